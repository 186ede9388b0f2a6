/*
 * Rebuilds many unrelated Parcelable types from Parcels through one creator class, where the
 * integer given at construction picks the type. createFromParcel reads each type's fields in a
 * fixed order that must mirror how they were written. Several branches hand nested values such as
 * Jaw, Head, Identity, Subscription and Person to those types' own CREATOR instances, which read
 * from the same parcel. newArray uses the same id to allocate a typed array, so both methods must
 * agree on which id maps to which type. Ids 0 through 28 are matched explicitly, and every other
 * value falls through to PersonTemplate$Friend in both methods.
 */
package com.google.firebase.perf.util;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.AccountProviderType;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Identity;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Make;
import com.jalsanor.android.messages.data.domain.Make$Status;
import com.jalsanor.android.messages.data.domain.Make$Template;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.Subscription$Status;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.features.content.ContentViewStateParcelable;
import com.jalsanor.android.messages.features.content.ErrorViewState;
import com.jalsanor.android.messages.features.content.TagsViewState;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$PersonFlow$EcardRow;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$PersonFlow$Regular;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$PersonFlow$Video;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$Registration;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$Regular;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow$Video;
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo;
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity$TempHead;
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.general.PersonTemplate$Dad;
import com.jalsanor.android.messages.features.person.general.PersonTemplate$Family;
import com.jalsanor.android.messages.features.person.general.PersonTemplate$Friend;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Triple;

// Shared Parcelable creator; the class id selects which type is read or allocated.
public final class Timer$1 implements Parcelable.Creator {
   /**
    * Set at construction and read on every call; it selects the branch in both createFromParcel
    * and newArray, so one instance only ever produces one type.
    */
   public final int $r8$classId;

   /**
    * Any int is accepted; values outside 0..28 are not rejected and act like the default branch,
    * producing PersonTemplate$Friend.
    */
   public Timer$1(int classId) {
      this.$r8$classId = classId;
   }

   /**
    * Reads fields one after another from the parcel's current position, so each branch's read
    * order is its wire format; reading one field too many or too few shifts every later read,
    * including those of nested objects in the same parcel.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.$r8$classId) {
      case 0:
         // Start time is read first and elapsed time second, and both go to Timer in that order.
         long startTime = parcel.readLong();
         long elapsedTime = parcel.readLong();
         return new Timer(startTime, elapsedTime);
      case 1:
         // Reads the object header and returns the absolute parcel position where this object's
         // payload ends; the loop below stops there.
         int end = SafeParcelReader.validateObjectHeader(parcel);
         Bundle bundle = null;

         while(parcel.dataPosition() < end) {
            // Each field starts with a header int whose low 16 bits, taken by the char cast, hold
            // the field id; for example, a header of 0x00080002 gives id 2.
            int header = parcel.readInt();
            char fieldId = (char)header;
            // Only field 2 is kept, as the message bundle, and any other id is skipped using the
            // size in its header; if field 2 appears twice, the later bundle replaces the earlier
            // one.
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(header, parcel);
            } else {
               bundle = SafeParcelReader.createBundle(header, parcel);
            }
         }

         // Throws if the loop left the position anywhere other than the recorded end.
         SafeParcelReader.ensureAtEnd(end, parcel);
         // If field 2 never appeared, bundle is still null when RemoteMessage is built.
         return new RemoteMessage(bundle);
      case 2:
         return new Counter(parcel);
      case 3:
         return new Trace(parcel, false);
      case 4:
         return new PerfSession(parcel);
      case 5: {
         // The provider type is stored by enum constant name; a string matching no constant makes
         // valueOf throw IllegalArgumentException.
         AccountProviderType providerType = AccountProviderType.valueOf(parcel.readString());
         String first = parcel.readString();
         String second = parcel.readString();
         String third = parcel.readString();
         String fourth = parcel.readString();
         String fifth = parcel.readString();
         String sixth = parcel.readString();
         return new AccountProviderInfo(providerType, first, second, third, fourth, fifth, sixth);
      }
      case 6: {
         long id = parcel.readLong();
         String first = parcel.readString();
         String second = parcel.readString();
         // Booleans are stored as ints, and any nonzero value reads as true.
         boolean flag = parcel.readInt() != 0;
         // The nested Jaw is read inline by its own creator, so its fields sit between the first
         // flag and the serialized Date.
         Jaw jaw = Jaw.CREATOR.createFromParcel(parcel);
         // readSerializable may return null, and the cast passes that null on to Head.
         Date date = (Date)parcel.readSerializable();
         boolean flag1 = parcel.readInt() != 0;
         boolean flag2 = parcel.readInt() != 0;
         String third = parcel.readString();
         return new Head(id, first, second, flag, jaw, date, flag1, flag2, third);
      }
      case 7: {
         long id = parcel.readLong();
         String first = parcel.readString();
         String second = parcel.readString();
         String third = parcel.readString();
         return new Identity(id, first, second, third);
      }
      case 8: {
         long id = parcel.readLong();
         String first = parcel.readString();
         String second = parcel.readString();
         int firstInt = parcel.readInt();
         int secondInt = parcel.readInt();
         // The two ints are read last but passed first: a parcel holding 5, "a", "b", 10, 20
         // yields Jaw(10, 20, 5, "a", "b"), so changing either order alone would swap values.
         return new Jaw(firstInt, secondInt, id, first, second);
      }
      case 9: {
         String first = parcel.readString();
         // The status name must match a Make$Status constant exactly.
         Make$Status status = Make$Status.valueOf(parcel.readString());
         Make$Template template = Make$Template.CREATOR.createFromParcel(parcel);
         return new Make(first, status, template);
      }
      case 10: {
         String first = parcel.readString();
         String second = parcel.readString();
         return new Make$Template(first, second);
      }
      case 11: {
         long id = parcel.readLong();
         String first = parcel.readString();
         String second = parcel.readString();
         String third = parcel.readString();
         Date date = (Date)parcel.readSerializable();
         Date date1 = (Date)parcel.readSerializable();
         boolean flag = parcel.readInt() != 0;
         boolean flag1 = parcel.readInt() != 0;
         boolean flag2 = parcel.readInt() != 0;
         boolean flag3 = parcel.readInt() != 0;
         // Count-prefixed list: zero gives an empty list, and a negative count makes the ArrayList
         // constructor throw IllegalArgumentException before any Head is read.
         int headCount = parcel.readInt();
         ArrayList<Head> heads = new ArrayList<>(headCount);
         int index = 0;

         // Heads are decoded one by one, so the parcel must hold exactly headCount Head records
         // back to back.
         while(index != headCount) {
            heads.add(Head.CREATOR.createFromParcel(parcel));
            ++index;
         }

         return new Person(id, first, second, third, date, date1, flag, flag1, flag2, flag3, heads);
      }
      case 12: {
         long id = parcel.readLong();
         String first = parcel.readString();
         Subscription$Status status = Subscription$Status.valueOf(parcel.readString());
         boolean flag = parcel.readInt() != 0;
         String second = parcel.readString();
         Date date = (Date)parcel.readSerializable();
         return new Subscription(id, first, status, flag, second, date);
      }
      case 13: {
         long id = parcel.readLong();
         String first = parcel.readString();
         String second = parcel.readString();
         String third = parcel.readString();
         boolean flag = parcel.readInt() != 0;
         // Identities and then subscriptions are each count-prefixed lists; the second count is
         // read only after every Identity has been consumed.
         int identityCount = parcel.readInt();
         ArrayList<Identity> identities = new ArrayList<>(identityCount);
         int index = 0;

         while(index != identityCount) {
            identities.add(Identity.CREATOR.createFromParcel(parcel));
            ++index;
         }

         int subscriptionCount = parcel.readInt();
         ArrayList<Subscription> subscriptions = new ArrayList<>(subscriptionCount);
         index = 0;

         while(index != subscriptionCount) {
            subscriptions.add(Subscription.CREATOR.createFromParcel(parcel));
            ++index;
         }

         String fourth = parcel.readString();
         boolean flag1 = parcel.readInt() != 0;
         return new User(id, first, second, third, flag, identities, subscriptions, fourth, flag1);
      }
      case 14:
         // Java evaluates arguments left to right, so the reads follow argument order: string
         // list, long, three flags, then two optional nested objects, each preceded by a presence
         // int where 0 gives null and skips that creator.
         return new ContentViewStateParcelable(parcel.createStringArrayList(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() == 0 ? null : ErrorViewState.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : TagsViewState.CREATOR.createFromParcel(parcel));
      case 15: {
         String message = parcel.readString();
         // The message is read into a local first so that it comes before the int and flags read
         // inside the argument list.
         return new ErrorViewState(message, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
      }
      case 16: {
         int tagCount = parcel.readInt();
         ArrayList tags = new ArrayList(tagCount);
         int index = 0;

         while(index != tagCount) {
            // Each tag is a Parcelable stored with its class name and resolved through
            // TagsViewState's class loader; the int passed first to the constructor is read only
            // after all tags.
            tags.add(parcel.readParcelable(TagsViewState.class.getClassLoader()));
            ++index;
         }

         return new TagsViewState(parcel.readInt(), tags);
      }
      case 17: {
         String message = parcel.readString();
         // Same wire layout as the ErrorViewState branch above, but this builds the ErrorViewState
         // from the ecards package, a distinct type with the same simple name.
         return new com.jalsanor.android.messages.features.content.ecards.ErrorViewState(message, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
      }
      case 18:
         return new HeadCreationFlow$PersonFlow$EcardRow((PersonTemplate)parcel.readParcelable(HeadCreationFlow$PersonFlow$EcardRow.class.getClassLoader()));
      case 19: {
         PersonTemplate template = (PersonTemplate)parcel.readParcelable(HeadCreationFlow$PersonFlow$Regular.class.getClassLoader());
         // A presence int comes before the optional person id: 0 yields null and reads no long,
         // while a nonzero value reads the long.
         Long personId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
         return new HeadCreationFlow$PersonFlow$Regular(template, personId);
      }
      case 20: {
         PersonTemplate template = (PersonTemplate)parcel.readParcelable(HeadCreationFlow$PersonFlow$Video.class.getClassLoader());
         Long personId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
         return new HeadCreationFlow$PersonFlow$Video(template, personId);
      }
      case 21:
         // The int is read and discarded so the position moves past it, and the shared INSTANCE is
         // returned instead of a new object.
         parcel.readInt();
         return HeadCreationFlow$Registration.INSTANCE;
      case 22:
         parcel.readInt();
         return HeadCreationFlow$Regular.INSTANCE;
      case 23:
         parcel.readInt();
         return HeadCreationFlow$Video.INSTANCE;
      case 24: {
         Parcelable rect = parcel.readParcelable(RectF.class.getClassLoader());
         // The RectF is read before the float, because readFloat is evaluated as the second
         // argument.
         return new DetectedFaceInfo((RectF)rect, parcel.readFloat());
      }
      case 25: {
         JawCutActivity$TempHead head = new JawCutActivity$TempHead();
         head.photoUri = parcel.readString();
         // These enums are stored by ordinal, unlike the name-based enums above; an index outside
         // values() throws ArrayIndexOutOfBoundsException, and reordering the enum constants
         // changes which one is decoded.
         head.mask = Mask.values()[parcel.readInt()];
         head.photoSource = HeadSourceType.values()[parcel.readInt()];
         // This boolean is a single byte, not an int like the other flags in this method.
         head.isFacePositionCustom = parcel.readByte() != 0;
         return head;
      }
      case 26: {
         String first = parcel.readString();
         String second = parcel.readString();
         Triple triple = (Triple)parcel.readSerializable();
         boolean flag = parcel.readInt() != 0;

         Person person;
         // Presence int: 0 means no person, and then no Person data follows.
         if (parcel.readInt() == 0) {
            person = null;
         } else {
            person = Person.CREATOR.createFromParcel(parcel);
         }

         return new UpcomingDatesModel(first, second, triple, flag, person);
      }
      case 27:
         parcel.readInt();
         return new PersonTemplate$Dad();
      case 28:
         parcel.readInt();
         return new PersonTemplate$Family();
      default:
         // Any id not matched above ends here, returning PersonTemplate$Friend after discarding
         // one int.
         parcel.readInt();
         return new PersonTemplate$Friend();
      }
   }

   /**
    * Allocates an array whose element type matches the type createFromParcel builds for the same
    * id; size is passed straight through, so a negative size throws NegativeArraySizeException.
    */
   @Override
   public final Object[] newArray(int size) {
      Object[] array;
      switch(this.$r8$classId) {
      case 0:
         array = new Timer[size];
         break;
      case 1:
         array = new RemoteMessage[size];
         break;
      case 2:
         array = new Counter[size];
         break;
      case 3:
         array = new Trace[size];
         break;
      case 4:
         array = new PerfSession[size];
         break;
      case 5:
         array = new AccountProviderInfo[size];
         break;
      case 6:
         array = new Head[size];
         break;
      case 7:
         array = new Identity[size];
         break;
      case 8:
         array = new Jaw[size];
         break;
      case 9:
         array = new Make[size];
         break;
      case 10:
         array = new Make$Template[size];
         break;
      case 11:
         array = new Person[size];
         break;
      case 12:
         array = new Subscription[size];
         break;
      case 13:
         array = new User[size];
         break;
      case 14:
         array = new ContentViewStateParcelable[size];
         break;
      case 15:
         array = new ErrorViewState[size];
         break;
      case 16:
         array = new TagsViewState[size];
         break;
      case 17:
         array = new com.jalsanor.android.messages.features.content.ecards.ErrorViewState[size];
         break;
      case 18:
         array = new HeadCreationFlow$PersonFlow$EcardRow[size];
         break;
      case 19:
         array = new HeadCreationFlow$PersonFlow$Regular[size];
         break;
      case 20:
         array = new HeadCreationFlow$PersonFlow$Video[size];
         break;
      case 21:
         array = new HeadCreationFlow$Registration[size];
         break;
      case 22:
         array = new HeadCreationFlow$Regular[size];
         break;
      case 23:
         array = new HeadCreationFlow$Video[size];
         break;
      case 24:
         array = new DetectedFaceInfo[size];
         break;
      case 25:
         array = new JawCutActivity$TempHead[size];
         break;
      case 26:
         array = new UpcomingDatesModel[size];
         break;
      case 27:
         array = new PersonTemplate$Dad[size];
         break;
      case 28:
         array = new PersonTemplate$Family[size];
         break;
      // Matches createFromParcel's default, so unknown ids still pair Friend objects with a Friend
      // array.
      default:
         array = new PersonTemplate$Friend[size];
      }

      return array;
   }
}
