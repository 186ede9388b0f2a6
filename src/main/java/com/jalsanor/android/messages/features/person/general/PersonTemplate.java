package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Person;
import java.util.function.IntFunction;
import java.util.function.Supplier;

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

    /**
     * Family, Friend and Pet share the other six ids and differ only here; Undefined passes
     * R.string.empty.
     */
    @StringRes
    public final int shortName;


    /**
     * All seven ids are stored as given; the annotations only let lint check the resource type at
     * call sites, and nothing is checked at run time.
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


    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes one placeholder int; the subclass's {@link #creator} reads it back, so later reads from
     * the same parcel stay aligned.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The value 1 carries no meaning: createFromParcel discards whatever int it reads.
        dest.writeInt(1);
    }

    /**
     * The creator every subclass shares: it consumes the placeholder int and rebuilds the template
     * from its constructor.
     */
    static <T extends PersonTemplate> Creator<T> creator(Supplier<T> make, IntFunction<T[]> newArray) {
        // Each call captures its own pair of functions, so each subclass gets a Creator that
        // builds and sizes arrays of its own type.
        return new Creator<T>() {
            @NonNull
            @Override
            public T createFromParcel(@NonNull Parcel in) {
                // The int must be consumed even though it is discarded; without this read it would
                // stay in the parcel and shift every later read of data written after this
                // template.
                in.readInt();
                return make.get();
            }

            @NonNull
            @Override
            public T[] newArray(int size) {
                // Delegates to the array constructor reference; for example, Dad[]::new with size
                // 3 returns a Dad[3] whose slots are all null.
                return newArray.apply(size);
            }
        };
    }

    /**
     * Final, so subclasses cannot change the mapping; the subclasses are tested in order and the
     * first match is returned.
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
            // The explicit Undefined branch and the fallback give the same value, so any subclass
            // not listed here, including one declared elsewhere, also maps to UNDEFINED.
            return Person.UNDEFINED;
        }
        return Person.UNDEFINED;
    }

    /**
     * The template of a person's relation, the reverse of {@link #toDomain()}; null for a relation
     * no template stands for.
     */
    public static PersonTemplate from(@NonNull Person person) {
        // Matching is by relation string rather than by identity, so any Person whose relation
        // equals Person.Mom's yields a Mom template; branches are tried in order and the first
        // equal string wins.
        String relation = person.getRelation();
        if (relation.equals(Person.Me.getRelation())) {
            return new PersonTemplate.Me();
        } else if (relation.equals(Person.Partner.getRelation())) {
            return new PersonTemplate.Partner();
        } else if (relation.equals(Person.Mom.getRelation())) {
            return new PersonTemplate.Mom();
        } else if (relation.equals(Person.Dad.getRelation())) {
            return new PersonTemplate.Dad();
        } else if (relation.equals(Person.Family.getRelation())) {
            return new PersonTemplate.Family();
        } else if (relation.equals(Person.Friend.getRelation())) {
            return new PersonTemplate.Friend();
        } else if (relation.equals(Person.Pet.getRelation())) {
            return new PersonTemplate.Pet();
        } else if (relation.equals(Person.UNDEFINED.getRelation())) {
            return new PersonTemplate.Undefined();
        }
        return null;
    }

    public static final class Dad extends PersonTemplate {

        /**
         * Parcelable requires a public static CREATOR on each concrete class; this one rebuilds a
         * Dad through its no-argument constructor.
         */
        public static final Creator<PersonTemplate.Dad> CREATOR =
            creator(PersonTemplate.Dad::new, PersonTemplate.Dad[]::new);

        public Dad() {
            super(R.string.label_create_dad_title,
                R.string.label_create_dad_description,
                R.drawable.bg_upsell_dad,
                R.raw.create_dad,
                R.raw.aimg_create_dad,
                R.string.label_created_dad_title,
                R.string.label_dad);
        }
    }

    public static final class Family extends PersonTemplate {
        public static final Creator<PersonTemplate.Family> CREATOR =
            creator(PersonTemplate.Family::new, PersonTemplate.Family[]::new);

        public Family() {
            // Family, Friend and Pet pass the same family-friend title, description, background,
            // video and confirmation ids.
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_family);
        }
    }

    public static final class Friend extends PersonTemplate {
        public static final Creator<PersonTemplate.Friend> CREATOR =
            creator(PersonTemplate.Friend::new, PersonTemplate.Friend[]::new);

        public Friend() {
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_friend);
        }
    }

    public static final class Me extends PersonTemplate {
        public static final Creator<PersonTemplate.Me> CREATOR =
            creator(PersonTemplate.Me::new, PersonTemplate.Me[]::new);

        public Me() {
            super(R.string.label_create_me_title,
                R.string.label_create_me_description,
                R.drawable.bg_upsell_me,
                R.raw.create_me,
                R.raw.aimg_create_me,
                R.string.label_created_me_title,
                R.string.label_me);
        }
    }

    public static final class Mom extends PersonTemplate {
        public static final Creator<PersonTemplate.Mom> CREATOR =
            creator(PersonTemplate.Mom::new, PersonTemplate.Mom[]::new);

        public Mom() {
            super(R.string.label_create_mom_title,
                R.string.label_create_mom_description,
                R.drawable.bg_upsell_mom,
                R.raw.create_mom,
                R.raw.aimg_create_mom,
                R.string.label_created_mom_title,
                R.string.label_mom);
        }
    }

    public static final class Partner extends PersonTemplate {
        public static final Creator<PersonTemplate.Partner> CREATOR =
            creator(PersonTemplate.Partner::new, PersonTemplate.Partner[]::new);

        public Partner() {
            super(R.string.label_create_partner_title,
                R.string.label_create_partner_description,
                R.drawable.bg_upsell_partner,
                R.raw.create_partner,
                R.raw.aimg_create_partner,
                R.string.label_created_partner_title,
                R.string.label_partner);
        }
    }

    public static final class Pet extends PersonTemplate {
        public static final Creator<PersonTemplate.Pet> CREATOR =
            creator(PersonTemplate.Pet::new, PersonTemplate.Pet[]::new);

        public Pet() {
            super(R.string.label_create_family_friend_title,
                R.string.label_create_family_friend_description,
                R.drawable.bg_upsell_family_friend,
                R.raw.create_family_friend,
                R.raw.aimg_create_family_friend,
                R.string.label_created_family_friend_title,
                R.string.label_pet);
        }
    }

    public static final class Undefined extends PersonTemplate {
        public static final Creator<PersonTemplate.Undefined> CREATOR =
            creator(PersonTemplate.Undefined::new, PersonTemplate.Undefined[]::new);

        public Undefined() {
            // Undefined reuses every id of Me except the last, which is R.string.empty.
            super(R.string.label_create_me_title,
                R.string.label_create_me_description,
                R.drawable.bg_upsell_me,
                R.raw.create_me,
                R.raw.aimg_create_me,
                R.string.label_created_me_title,
                R.string.empty);
        }
    }
}
