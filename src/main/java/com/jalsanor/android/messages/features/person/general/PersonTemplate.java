package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Every field is a resource ID set by a subclass constructor, so subclasses need not parcel any
 * field; the constructor rebuilds them on read.
 */
public abstract class PersonTemplate implements Parcelable {

    @StringRes
    public final int createPersonTitleResId;

    @StringRes
    public final int createPersonDescriptionResId;

    @DrawableRes
    public final int createPersonWindowBackgroundDrawable;

    @RawRes
    public final int personVideoResId;

    @RawRes
    public final int confirmationPersonTitleGifResId;

    @StringRes
    public final int confirmationPersonTitleResId;

    @StringRes
    public final int shortName;


    /**
     * All parameters are plain ints, so swapping two string IDs still compiles; keep this order in
     * every subclass call.
     */
    public PersonTemplate(@StringRes int createPersonTitleResId,
        @StringRes int createPersonDescriptionResId,
        @DrawableRes int createPersonWindowBackgroundDrawable,
        @RawRes int personVideoResId,
        @RawRes int confirmationPersonTitleGifResId,
        @StringRes int confirmationPersonTitleResId,
        @StringRes int shortName) {
        this.createPersonTitleResId = createPersonTitleResId;
        this.createPersonDescriptionResId = createPersonDescriptionResId;
        this.createPersonWindowBackgroundDrawable = createPersonWindowBackgroundDrawable;
        this.personVideoResId = personVideoResId;
        this.confirmationPersonTitleGifResId = confirmationPersonTitleGifResId;
        this.confirmationPersonTitleResId = confirmationPersonTitleResId;
        this.shortName = shortName;
    }


    /**
     * Maps by exact subclass. A subclass not listed here also yields Person.UNDEFINED, so each new
     * template needs its own branch.
     */
    @NonNull
    public final Person toDomain() {
        if (this instanceof PersonTemplate.Me) {
            return Person.Me;
        } else if (this instanceof PersonTemplate.Partner) {
            return Person.Partner;
        } else if (this instanceof PersonTemplate.Mom) {
            return Person.Mom;
        } else if (this instanceof PersonTemplate.Dad) {
            return Person.Dad;
        } else if (this instanceof PersonTemplate.Family) {
            return Person.Family;
        } else if (this instanceof PersonTemplate.Friend) {
            return Person.Friend;
        } else if (this instanceof PersonTemplate.Pet) {
            return Person.Pet;
        } else if (this instanceof PersonTemplate.Undefined) {
            return Person.UNDEFINED;
        }
        return Person.UNDEFINED;
    }

    /**
     * Dad template; only its own resources set it apart from the other relations.
     */
    public static final class Dad extends PersonTemplate {

        public static final Creator<PersonTemplate.Dad> CREATOR = new Creator<PersonTemplate.Dad>() {
            @NonNull
            @Override
            public PersonTemplate.Dad createFromParcel(@NonNull Parcel in) {
                // Consumes the single int from writeToParcel so the parcel stays aligned for later
                // reads.
                in.readInt();
                return new PersonTemplate.Dad();
            }

            @NonNull
            @Override
            public PersonTemplate.Dad[] newArray(int size) {
                return new PersonTemplate.Dad[size];
            }
        };

        public Dad() {
            super(R.string.label_create_dad_title,
                R.string.label_create_dad_description,
                R.drawable.bg_upsell_dad,
                R.raw.create_dad,
                R.raw.aimg_create_dad,
                R.string.label_created_dad_title,
                R.string.label_dad);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder payload; it must stay paired with the readInt in createFromParcel.
            dest.writeInt(1);
        }
    }

    /**
     * Shares every resource with Friend and Pet; only shortName, label_family, tells them apart.
     */
    public static final class Family extends PersonTemplate {
        public static final Creator<PersonTemplate.Family> CREATOR = new Creator<PersonTemplate.Family>() {
            @NonNull
            @Override
            public PersonTemplate.Family createFromParcel(@NonNull Parcel in) {
                // Reads back the one int from writeToParcel; its value is dropped because the
                // constructor restores every field.
                in.readInt();
                return new PersonTemplate.Family();
            }

            @NonNull
            @Override
            public PersonTemplate.Family[] newArray(int size) {
                return new PersonTemplate.Family[size];
            }
        };

        public Family() {
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_family);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Must match the single readInt above, or later reads from the same parcel shift.
            dest.writeInt(1);
        }
    }

    /**
     * Uses the same family_friend resources as Family and Pet; only shortName, label_friend, differs.
     */
    public static final class Friend extends PersonTemplate {
        public static final Creator<PersonTemplate.Friend> CREATOR = new Creator<PersonTemplate.Friend>() {
            @NonNull
            @Override
            public PersonTemplate.Friend createFromParcel(@NonNull Parcel in) {
                // Consumes the marker int so reads that follow in the same parcel stay aligned.
                in.readInt();
                return new PersonTemplate.Friend();
            }

            @NonNull
            @Override
            public PersonTemplate.Friend[] newArray(int size) {
                return new PersonTemplate.Friend[size];
            }
        };

        public Friend() {
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_friend);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // One int is written; createFromParcel must read exactly one back.
            dest.writeInt(1);
        }
    }

    /**
     * Me template; Undefined reuses all of these resources except shortName.
     */
    public static final class Me extends PersonTemplate {
        public static final Creator<PersonTemplate.Me> CREATOR = new Creator<PersonTemplate.Me>() {
            @NonNull
            @Override
            public PersonTemplate.Me createFromParcel(@NonNull Parcel in) {
                // Consumes the single int from writeToParcel; all fields come from the constructor.
                in.readInt();
                return new PersonTemplate.Me();
            }

            @NonNull
            @Override
            public PersonTemplate.Me[] newArray(int size) {
                return new PersonTemplate.Me[size];
            }
        };

        public Me() {
            super(R.string.label_create_me_title,
                R.string.label_create_me_description,
                R.drawable.bg_upsell_me,
                R.raw.create_me,
                R.raw.aimg_create_me,
                R.string.label_created_me_title,
                R.string.label_me);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder payload; it must stay paired with the readInt in createFromParcel.
            dest.writeInt(1);
        }
    }

    /**
     * Mom template; only its own resources set it apart from the other relations.
     */
    public static final class Mom extends PersonTemplate {
        public static final Creator<PersonTemplate.Mom> CREATOR = new Creator<PersonTemplate.Mom>() {
            @NonNull
            @Override
            public PersonTemplate.Mom createFromParcel(@NonNull Parcel in) {
                // Consumes the single int from writeToParcel so the parcel stays aligned for later
                // reads.
                in.readInt();
                return new PersonTemplate.Mom();
            }

            @NonNull
            @Override
            public PersonTemplate.Mom[] newArray(int size) {
                return new PersonTemplate.Mom[size];
            }
        };

        public Mom() {
            super(R.string.label_create_mom_title,
                R.string.label_create_mom_description,
                R.drawable.bg_upsell_mom,
                R.raw.create_mom,
                R.raw.aimg_create_mom,
                R.string.label_created_mom_title,
                R.string.label_mom);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder payload; it must stay paired with the readInt in createFromParcel.
            dest.writeInt(1);
        }
    }

    /**
     * Partner template; every resource here is specific to partner, and none is shared with another
     * relation.
     */
    public static final class Partner extends PersonTemplate {
        public static final Creator<PersonTemplate.Partner> CREATOR = new Creator<PersonTemplate.Partner>() {
            @NonNull
            @Override
            public PersonTemplate.Partner createFromParcel(@NonNull Parcel in) {
                // Reads back the one int from writeToParcel; its value is dropped because the
                // constructor restores every field.
                in.readInt();
                return new PersonTemplate.Partner();
            }

            @NonNull
            @Override
            public PersonTemplate.Partner[] newArray(int size) {
                return new PersonTemplate.Partner[size];
            }
        };

        public Partner() {
            super(R.string.label_create_partner_title,
                R.string.label_create_partner_description,
                R.drawable.bg_upsell_partner,
                R.raw.create_partner,
                R.raw.aimg_create_partner,
                R.string.label_created_partner_title,
                R.string.label_partner);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Must match the single readInt above, or later reads from the same parcel shift.
            dest.writeInt(1);
        }
    }

    /**
     * Uses the same family_friend resources as Family and Friend; only shortName, label_pet, differs.
     */
    public static final class Pet extends PersonTemplate {
        public static final Creator<PersonTemplate.Pet> CREATOR = new Creator<PersonTemplate.Pet>() {
            @NonNull
            @Override
            public PersonTemplate.Pet createFromParcel(@NonNull Parcel in) {
                // Consumes the marker int so reads that follow in the same parcel stay aligned.
                in.readInt();
                return new PersonTemplate.Pet();
            }

            @NonNull
            @Override
            public PersonTemplate.Pet[] newArray(int size) {
                return new PersonTemplate.Pet[size];
            }
        };

        public Pet() {
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_pet);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // One int is written; createFromParcel must read exactly one back.
            dest.writeInt(1);
        }
    }

    /**
     * Reuses every Me resource except shortName, which points at R.string.empty.
     */
    public static final class Undefined extends PersonTemplate {
        public static final Creator<PersonTemplate.Undefined> CREATOR = new Creator<PersonTemplate.Undefined>() {
            @NonNull
            @Override
            public PersonTemplate.Undefined createFromParcel(@NonNull Parcel in) {
                // Consumes the single int from writeToParcel; all fields come from the constructor.
                in.readInt();
                return new PersonTemplate.Undefined();
            }

            @NonNull
            @Override
            public PersonTemplate.Undefined[] newArray(int size) {
                return new PersonTemplate.Undefined[size];
            }
        };

        public Undefined() {
            super(R.string.label_create_me_title,
                R.string.label_create_me_description,
                R.drawable.bg_upsell_me,
                R.raw.create_me,
                R.raw.aimg_create_me,
                R.string.label_created_me_title,
                R.string.empty);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder payload; it must stay paired with the readInt in createFromParcel.
            dest.writeInt(1);
        }
    }
}
