/*
 * Parcelable values that tell the head-creation code which flow it is in, so the choice can be
 * written to a Parcel and rebuilt from it. The three stateless flows (Registration, Regular,
 * Video) have no fields: they write a marker int, and their shared creator reads it back and
 * returns the class's INSTANCE. The PersonFlow subclasses carry a PersonTemplate, and two of them
 * also carry an optional person id. Each of those writes its own fields in a fixed order, and its
 * CREATOR must read them back in exactly that order.
 */
package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Root of the parcelable head-creation flows. Each concrete flow defines its own CREATOR; the
 * flows with state also their own parcel layout.
 */
public abstract class HeadCreationFlow implements Parcelable {

    /**
     * 0 means the parcel holds no file descriptors; the person flows redefine this with the same
     * value.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The stateless flows write a single int of 1 and nothing else; the flows with state override this.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }

    /**
     * The creator the stateless flows share: it consumes the single int and hands back the flow's
     * INSTANCE (a supplier, because CREATOR is initialised before INSTANCE).
     */
    static <T extends HeadCreationFlow> Parcelable.Creator<T> statelessCreator(Supplier<T> instance, IntFunction<T[]> newArray) {
        return new Parcelable.Creator<T>() {
            public T createFromParcel(Parcel parcel) {
                // The int is read only to move past it and is never checked, so any value in that
                // slot yields the singleton.
                parcel.readInt();
                return instance.get();
            }

            public T[] newArray(int size) {
                return newArray.apply(size);
            }
        };
    }

    /**
     * Stateless flow with no fields; unparcelling always yields INSTANCE, whichever Registration
     * object was written.
     */
    public static final class Registration extends HeadCreationFlow {

        public static final Parcelable.Creator<HeadCreationFlow.Registration> CREATOR =
            statelessCreator(() -> HeadCreationFlow.Registration.INSTANCE, HeadCreationFlow.Registration[]::new);

        public static final HeadCreationFlow.Registration INSTANCE = new HeadCreationFlow.Registration();
    }

    /**
     * Stateless like Registration; its CREATOR returns this class's own INSTANCE, not the
     * PersonFlow.Regular of the same simple name.
     */
    public static final class Regular extends HeadCreationFlow {

        public static final Parcelable.Creator<HeadCreationFlow.Regular> CREATOR =
            statelessCreator(() -> HeadCreationFlow.Regular.INSTANCE, HeadCreationFlow.Regular[]::new);

        public static final HeadCreationFlow.Regular INSTANCE = new HeadCreationFlow.Regular();
    }

    /**
     * Stateless like Registration; distinct from PersonFlow.Video, which carries a template and an
     * id.
     */
    public static final class Video extends HeadCreationFlow {

        public static final Parcelable.Creator<HeadCreationFlow.Video> CREATOR =
            statelessCreator(() -> HeadCreationFlow.Video.INSTANCE, HeadCreationFlow.Video[]::new);

        public static final HeadCreationFlow.Video INSTANCE = new HeadCreationFlow.Video();
    }

    /**
     * Flows tied to a person template; callers can read the template through getPersonTemplate
     * without knowing which subclass they hold.
     */
    public static abstract class PersonFlow extends HeadCreationFlow {

        public abstract PersonTemplate getPersonTemplate();

        public static final class EcardRow extends HeadCreationFlow.PersonFlow {

            /**
             * The layout is only the template parcelable, read with this class's loader so that
             * the template's class can be resolved.
             */
            public static final Parcelable.Creator<HeadCreationFlow.PersonFlow.EcardRow> CREATOR = new Parcelable.Creator<HeadCreationFlow.PersonFlow.EcardRow>() {
                public HeadCreationFlow.PersonFlow.EcardRow createFromParcel(Parcel parcel) {
                    return new HeadCreationFlow.PersonFlow.EcardRow((PersonTemplate) parcel.readParcelable(HeadCreationFlow.PersonFlow.EcardRow.class.getClassLoader()));
                }

                public HeadCreationFlow.PersonFlow.EcardRow[] newArray(int size) {
                    return new HeadCreationFlow.PersonFlow.EcardRow[size];
                }
            };

            public final PersonTemplate personTemplate;

            public EcardRow(PersonTemplate personTemplate) {
                this.personTemplate = personTemplate;
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes no marker int, unlike the stateless flows; the creator expects the template
             * first and nothing after it.
             */
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeParcelable(this.personTemplate, flags);
            }

            public PersonTemplate getPersonTemplate() {
                return this.personTemplate;
            }
        }

        public static final class Regular extends HeadCreationFlow.PersonFlow {

            public static final Parcelable.Creator<HeadCreationFlow.PersonFlow.Regular> CREATOR = new Parcelable.Creator<HeadCreationFlow.PersonFlow.Regular>() {
                public HeadCreationFlow.PersonFlow.Regular createFromParcel(Parcel parcel) {
                    PersonTemplate template = (PersonTemplate) parcel.readParcelable(HeadCreationFlow.PersonFlow.Regular.class.getClassLoader());
                    // A flag int, then an optional long: 0 means no id and no long follows, and
                    // any other value means a long follows. For example, personId 42 is written as
                    // template, 1, 42, and null is written as template, 0.
                    Long personId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                    return new HeadCreationFlow.PersonFlow.Regular(template, personId);
                }

                public HeadCreationFlow.PersonFlow.Regular[] newArray(int size) {
                    return new HeadCreationFlow.PersonFlow.Regular[size];
                }
            };

            public final PersonTemplate personTemplate;

            /**
             * Null when there is no person id; the flag in the parcel keeps null distinct from
             * every real id, including 0.
             */
            public final Long personId;

            public Regular(PersonTemplate personTemplate, Long personId) {
                this.personTemplate = personTemplate;
                this.personId = personId;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeParcelable(this.personTemplate, i);
                Long personId = this.personId;
                // The flag must come after the template and before the long, matching the read
                // order in createFromParcel; writing them in another order would misread every
                // field that follows.
                if (personId == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(personId);
                }
            }

            public PersonTemplate getPersonTemplate() {
                return this.personTemplate;
            }

            public Long getPersonId() {
                return this.personId;
            }
        }

        /**
         * Same fields and the same parcel layout as PersonFlow.Regular; the two differ only in
         * type, so the CREATOR that reads the parcel decides which of them comes back.
         */
        public static final class Video extends HeadCreationFlow.PersonFlow {

            public static final Parcelable.Creator<HeadCreationFlow.PersonFlow.Video> CREATOR = new Parcelable.Creator<HeadCreationFlow.PersonFlow.Video>() {
                public HeadCreationFlow.PersonFlow.Video createFromParcel(Parcel parcel) {
                    PersonTemplate template = (PersonTemplate) parcel.readParcelable(HeadCreationFlow.PersonFlow.Video.class.getClassLoader());
                    // Same flag-then-long decoding as PersonFlow.Regular; a 0 flag leaves personId
                    // null.
                    Long personId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                    return new HeadCreationFlow.PersonFlow.Video(template, personId);
                }

                public HeadCreationFlow.PersonFlow.Video[] newArray(int size) {
                    return new HeadCreationFlow.PersonFlow.Video[size];
                }
            };

            public final PersonTemplate personTemplate;

            public final Long personId;

            public Video(PersonTemplate personTemplate, Long personId) {
                this.personTemplate = personTemplate;
                this.personId = personId;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeParcelable(this.personTemplate, i);
                Long personId = this.personId;
                if (personId == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(personId);
                }
            }

            public PersonTemplate getPersonTemplate() {
                return this.personTemplate;
            }

            public Long getPersonId() {
                return this.personId;
            }
        }
    }
}
