/*
 * Rebuilds objects from an android.os.Parcel and allocates typed arrays for thirty Parcelable
 * types, with each zzd instance serving one of them, chosen by the int passed to its constructor.
 * createFromParcel and newArray switch on the same stored $r8$classId, so a given id pairs a
 * type's reader with an array of that same type. Ids 1 to 14 hand the Parcel to the type's own
 * Parcel constructor. The other ids read a field-tagged layout in place: an end position from
 * validateObjectHeader, a loop of header ints whose low 16 bits pick the field, then ensureAtEnd
 * before the constructor runs. Any id outside 0 to 28 falls to GoogleSignInAccount.
 */
package com.google.android.gms.appset;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.identity.zbf;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.ReflectTypeEnhancementKt;

/**
 * Parcelable creator shared by several types; the class id chosen at construction
 * selects which type is read and which array type is created.
 */
public final class zzd implements Parcelable.Creator {
    /**
     * Set once by the constructor and never changed, so an instance keeps serving the same type
     * for every call. Both switches below read it, and no range check is made on it.
     */
    public final int $r8$classId;

    /**
     * Reads one object of the type selected by $r8$classId, starting at the Parcel's current data
     * position. For the tagged cases, fields may arrive in any order; each local starts at its
     * Java default and is overwritten only when its id is read.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Copied into a local once so the switch reads the field a single time per call.
        int classId = this.$r8$classId;
        switch (classId) {
            // Expects a string under id 1 and an int under id 2, then builds zzc from them in that
            // order.
            case 0: {
                // The returned value is the position where this object's fields end; the loop
                // below runs only while dataPosition is below it.
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field1 = null;
                int field2 = 0;
                // An object whose end equals the current position runs zero iterations, so zzc
                // receives null and 0.
                while (parcel.dataPosition() < validateObjectHeader) {
                    // Each field starts with a header int; the whole int is kept because every
                    // reader below receives it along with the Parcel.
                    int readInt = parcel.readInt();
                    // The cast keeps only the low 16 bits, so a header of 0x00050002 gives id 2
                    // and goes to the int reader.
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            // Ids other than 1 and 2 go to skipUnknownField instead of ending the
                            // loop, so fields after an unrecognised one are still read.
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                        } else {
                            field2 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                        }
                    } else {
                        // If id 1 appears twice, the later string overwrites the earlier, since
                        // the loop simply reassigns the local.
                        field1 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                    }
                }
                // Called with the same end value that bounded the loop, after every field has been
                // read and before any object is constructed.
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Fields absent from the Parcel reach the constructor as their initial values:
                // null for the string and 0 for the int.
                return new zzc(field1, field2);
            }
            // Ids 1 through 14 perform no header or field parsing here; the whole Parcel is handed
            // to each type's own Parcel constructor, which decides what it reads.
            case 1:
                return new ShareMediaContent(parcel);
            case 2:
                return new SharePhoto(parcel);
            case 3:
                return new SharePhotoContent(parcel);
            case 4:
                return new ShareStoryContent(parcel);
            case 5:
                return new ShareVideo(parcel);
            case 6:
                return new ShareVideoContent(parcel);
            case 7:
                return new Format(parcel);
            case 8:
                return new DrmInitData(parcel);
            case 9:
                return new DrmInitData.SchemeData(parcel);
            case 10:
                return new Metadata(parcel);
            case 11:
                return new ApicFrame(parcel);
            case 12:
                return new CommentFrame(parcel);
            case 13:
                return new TextInformationFrame(parcel);
            case 14:
                return new ColorInfo(parcel);
            // Reads up to eight fields with ids 1 to 8: three nested option objects, a string, a
            // boolean, an int, a fourth option object and a second boolean.
            case 15: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                boolean field4 = false;
                int field5 = 0;
                boolean field8 = false;
                BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = null;
                BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = null;
                String field3 = null;
                BeginSignInRequest.PasskeysRequestOptions passkeysRequestOptions = null;
                BeginSignInRequest.PasskeyJsonRequestOptions passkeyJsonRequestOptions = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    // Switching on the char value lets the escape-character labels below stand for
                    // small ids.
                    switch ((char) readInt) {
                        case 1:
                            // The nested object is read through the CREATOR of its own class,
                            // passed together with the header.
                            passwordRequestOptions = (BeginSignInRequest.PasswordRequestOptions) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, BeginSignInRequest.PasswordRequestOptions.CREATOR);
                            break;
                        case 2:
                            googleIdTokenRequestOptions = (BeginSignInRequest.GoogleIdTokenRequestOptions) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
                            break;
                        case 3:
                            field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 4:
                            field4 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        case 5:
                            field5 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                            break;
                        case 6:
                            passkeysRequestOptions = (BeginSignInRequest.PasskeysRequestOptions) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, BeginSignInRequest.PasskeysRequestOptions.CREATOR);
                            break;
                        case 7:
                            passkeyJsonRequestOptions = (BeginSignInRequest.PasskeyJsonRequestOptions) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, BeginSignInRequest.PasskeyJsonRequestOptions.CREATOR);
                            break;
                        // The escape '\b' has the value 8, so this label handles field id 8.
                        case '\b':
                            field8 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        default:
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            break;
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Argument order follows field ids 1 to 8; an option object absent from the Parcel
                // is passed as null, the int as 0 and both booleans as false.
                return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions, field3, field4, field5, passkeysRequestOptions, passkeyJsonRequestOptions, field8);
            }
            // Holds a single PendingIntent under id 1; every other id is skipped.
            case 16: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 1) {
                        ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                    } else {
                        pendingIntent = (PendingIntent) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // When id 1 never appears, BeginSignInResult is built with a null PendingIntent.
                return new BeginSignInResult(pendingIntent);
            }
            // Same shape as case 0 except that id 2 is read as a boolean rather than an int.
            case 17: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field1 = null;
                boolean field2 = false;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                        } else {
                            field2 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                        }
                    } else {
                        field1 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Missing fields give zbf a null string and false.
                return new zbf(field1, field2);
            }
            // Reads four strings under ids 1 to 4, a boolean under 5, an int under 6 and a list
            // under 7.
            case 18: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                ArrayList field7 = null;
                boolean field5 = false;
                int field6 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 2:
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 3:
                            field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 4:
                            field4 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 5:
                            field5 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        case 6:
                            field6 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                            break;
                        case 7:
                            // The list elements are built with zbf.CREATOR, and the result is
                            // stored in a raw ArrayList.
                            field7 = ReflectTypeEnhancementKt.createTypedList(parcel, readInt, zbf.CREATOR);
                            break;
                        default:
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            break;
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Argument order matches ids 1 to 7, so reordering fields here changes which value
                // each constructor parameter receives.
                return new GetSignInIntentRequest(field1, field2, field3, field4, field5, field6, field7);
            }
            // Nine fields with ids 1 to 9: three booleans, four strings, a string list and a list
            // built with zbf.CREATOR.
            case 19: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                boolean field1 = false;
                boolean field4 = false;
                boolean field7 = false;
                String field2 = null;
                String field3 = null;
                String field5 = null;
                ArrayList field6 = null;
                ArrayList field8 = null;
                String field9 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        case 2:
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 3:
                            field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 4:
                            field4 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        case 5:
                            field5 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 6:
                            // Id 6 is read as a list of strings, while id 8 below uses a typed
                            // list.
                            field6 = ReflectTypeEnhancementKt.createStringList(readInt, parcel);
                            break;
                        case 7:
                            field7 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                            break;
                        // '\b' is 8 and '\t' below is 9, covering the last two field ids.
                        case '\b':
                            field8 = ReflectTypeEnhancementKt.createTypedList(parcel, readInt, zbf.CREATOR);
                            break;
                        case '\t':
                            field9 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        default:
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            break;
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Arguments are passed in field-id order 1 to 9, with nulls for absent strings and
                // lists and false for absent booleans.
                return new BeginSignInRequest.GoogleIdTokenRequestOptions(field1, field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // A boolean under id 1 and a string under id 2.
            case 20: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                boolean field1 = false;
                String field2 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                        } else {
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                        }
                    } else {
                        field1 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                return new BeginSignInRequest.PasskeyJsonRequestOptions(field1, field2);
            }
            // Reads a boolean under id 1, a byte array under id 2 and a string under id 3.
            case 21: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                boolean field1 = false;
                byte[] field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            } else {
                                field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            }
                        } else {
                            field2 = ReflectTypeEnhancementKt.createByteArray(readInt, parcel);
                        }
                    } else {
                        field1 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // The constructor takes the byte array first and the boolean second, so the order
                // here differs from the field ids; with nothing read it gets null, false, null.
                return new BeginSignInRequest.PasskeysRequestOptions(field2, field1, field3);
            }
            // Holds a single boolean under id 1; with no fields the options are built with false.
            case 22: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 1) {
                        ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                    } else {
                        field1 = ReflectTypeEnhancementKt.readBoolean(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                return new BeginSignInRequest.PasswordRequestOptions(field1);
            }
            // A nested SignInPassword under id 1, a string under id 2 and an int under id 3.
            case 23: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                SignInPassword signInPassword = null;
                String field2 = null;
                int field3 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            } else {
                                field3 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                            }
                        } else {
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                        }
                    } else {
                        // The nested value is parsed through SignInPassword.CREATOR, independently
                        // of case 26 in this class.
                        signInPassword = (SignInPassword) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, SignInPassword.CREATOR);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                return new SavePasswordRequest(signInPassword, field2, field3);
            }
            // Same layout as case 16, but the PendingIntent is wrapped in SavePasswordResult.
            case 24: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 1) {
                        ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                    } else {
                        pendingIntent = (PendingIntent) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                return new SavePasswordResult(pendingIntent);
            }
            // Nine fields: strings at ids 1 to 4 and 6 to 8, a Uri at id 5 and a
            // PublicKeyCredential at id 9.
            case 25: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                Uri uri = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                PublicKeyCredential publicKeyCredential = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 2:
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 3:
                            field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 4:
                            field4 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 5:
                            // The Uri is read with Uri.CREATOR from the platform.
                            uri = (Uri) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, Uri.CREATOR);
                            break;
                        case 6:
                            field6 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 7:
                            field7 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case '\b':
                            field8 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case '\t':
                            publicKeyCredential = (PublicKeyCredential) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, PublicKeyCredential.CREATOR);
                            break;
                        default:
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            break;
                    }
                }
                // The end check runs before the nine-argument constructor, which receives values
                // in field-id order.
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                return new SignInCredential(field1, field2, field3, field4, uri, field6, field7, field8, publicKeyCredential);
            }
            // Two strings, under ids 1 and 2.
            case 26: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                        } else {
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                        }
                    } else {
                        field1 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Either string is null when its id does not appear.
                return new SignInPassword(field1, field2);
            }
            // Two ints under ids 1 and 2 and a Bundle under id 3.
            case 27: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                Bundle bundle = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            } else {
                                bundle = ReflectTypeEnhancementKt.createBundle(readInt, parcel);
                            }
                        } else {
                            field2 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                        }
                    } else {
                        field1 = ReflectTypeEnhancementKt.readInt(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // The constructor takes both ints first and the Bundle last; an absent Bundle is
                // passed as null.
                return new GoogleSignInOptionsExtensionParcelable(field1, field2, bundle);
            }
            // Recognises only ids 2 and 5; a field with id 1, like any other id, is handed to
            // skipUnknownField.
            case 28: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field2 = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 5) {
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                        } else {
                            googleSignInOptions = (GoogleSignInOptions) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, GoogleSignInOptions.CREATOR);
                        }
                    } else {
                        field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // Missing fields give SignInConfiguration a null string and null options.
                return new SignInConfiguration(field2, googleSignInOptions);
            }
            // Reached for every $r8$classId outside 0 to 28, including negative values, and reads
            // GoogleSignInAccount fields with ids 2 to 12; id 1 is skipped like any unknown id.
            default: {
                int validateObjectHeader = ReflectTypeEnhancementKt.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri uri = null;
                String field7 = null;
                String field9 = null;
                ArrayList scopes = null;
                String field11 = null;
                String field12 = null;
                // Id 8 is the only long in this layout and defaults to 0 when absent.
                long field8 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 3:
                            field3 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 4:
                            field4 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 5:
                            field5 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case 6:
                            uri = (Uri) ReflectTypeEnhancementKt.createParcelable(parcel, readInt, Uri.CREATOR);
                            break;
                        case 7:
                            field7 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case '\b':
                            field8 = ReflectTypeEnhancementKt.readLong(readInt, parcel);
                            break;
                        case '\t':
                            field9 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        // '\n' is 10 and '\f' below is 12; id 11 is written as a plain number.
                        case '\n':
                            // Elements of the scope list come from Scope.CREATOR.
                            scopes = ReflectTypeEnhancementKt.createTypedList(parcel, readInt, Scope.CREATOR);
                            break;
                        case 11:
                            field11 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        case '\f':
                            field12 = ReflectTypeEnhancementKt.createString(readInt, parcel);
                            break;
                        default:
                            ReflectTypeEnhancementKt.skipUnknownField(readInt, parcel);
                            break;
                    }
                }
                ReflectTypeEnhancementKt.ensureAtEnd(validateObjectHeader, parcel);
                // The eleven arguments follow field ids 2 to 12 in order, with the long in the
                // seventh position.
                return new GoogleSignInAccount(field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
            }
        }
    }

    /**
     * Stores the type selector with no validation; passing, for example, 99 gives an instance that
     * behaves as the GoogleSignInAccount creator in both methods.
     */
    public zzd(int i) {
        this.$r8$classId = i;
    }

    /**
     * Allocates an array of the concrete type for the same id that createFromParcel uses, with all
     * i slots null; a negative i makes the array creation throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The mapping from id to type here must stay identical to the one in createFromParcel, or
        // arrays would not match the objects read for that id.
        switch (this.$r8$classId) {
            case 0:
                return new zzc[i];
            case 1:
                return new ShareMediaContent[i];
            case 2:
                return new SharePhoto[i];
            case 3:
                return new SharePhotoContent[i];
            case 4:
                return new ShareStoryContent[i];
            case 5:
                return new ShareVideo[i];
            case 6:
                return new ShareVideoContent[i];
            case 7:
                return new Format[i];
            case 8:
                return new DrmInitData[i];
            case 9:
                return new DrmInitData.SchemeData[i];
            case 10:
                return new Metadata[i];
            case 11:
                return new ApicFrame[i];
            case 12:
                return new CommentFrame[i];
            case 13:
                return new TextInformationFrame[i];
            case 14:
                return new ColorInfo[i];
            case 15:
                return new BeginSignInRequest[i];
            case 16:
                return new BeginSignInResult[i];
            case 17:
                return new zbf[i];
            case 18:
                return new GetSignInIntentRequest[i];
            case 19:
                return new BeginSignInRequest.GoogleIdTokenRequestOptions[i];
            case 20:
                return new BeginSignInRequest.PasskeyJsonRequestOptions[i];
            case 21:
                return new BeginSignInRequest.PasskeysRequestOptions[i];
            case 22:
                return new BeginSignInRequest.PasswordRequestOptions[i];
            case 23:
                return new SavePasswordRequest[i];
            case 24:
                return new SavePasswordResult[i];
            case 25:
                return new SignInCredential[i];
            case 26:
                return new SignInPassword[i];
            case 27:
                return new GoogleSignInOptionsExtensionParcelable[i];
            case 28:
                return new SignInConfiguration[i];
            // As in createFromParcel, every id outside 0 to 28 yields GoogleSignInAccount arrays.
            default:
                return new GoogleSignInAccount[i];
        }
    }
}
