/*
 * Turns a Person into a display name and keeps a relation-to-color table. returnName gives fixed
 * labels for the me, mother and father relations, the person's own name when it is not empty, and
 * a string resource otherwise. Instances compare by value on the person and resources pair.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import com.jalsanor.android.messages.R;
import android.content.res.Resources;

import com.jalsanor.android.messages.data.domain.Person;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class NameUtils {
    // Color resource per person relation
    public static final Map<String, Integer> colorMap;
    public final Person person;
    public final Resources resources;

    static {
        // Seven relations map to color resources, and friend and relative share one color. A
        // lookup for any other relation gets null from the map.
        Pair[] pairs = new Pair[7];
        pairs[0] = new Pair("me", Integer.valueOf(R.color.person_me_color));
        pairs[1] = new Pair("father", Integer.valueOf(R.color.person_dad_color));
        pairs[2] = new Pair("mother", Integer.valueOf(R.color.person_mom_color));
        pairs[3] = new Pair("partner", Integer.valueOf(R.color.person_partner_color));
        pairs[4] = new Pair("friend", Integer.valueOf(R.color.person_friend_color));
        pairs[5] = new Pair("relative", Integer.valueOf(R.color.person_friend_color));
        pairs[6] = new Pair("pet", Integer.valueOf(R.color.person_pet_color));
        colorMap = MapsKt.mapOf(pairs);
    }

    public NameUtils(final Person person, final Resources resources) {
        this.person = person;
        this.resources = resources;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NameUtils)) {
            return false;
        }
        NameUtils other = (NameUtils) o;
        return person.equals(other.person) && resources.equals(other.resources);
    }

    @Override
    public final int hashCode() {
        // Equal person and resources give equal hashes, matching equals.
        return person.hashCode() * 31 + resources.hashCode();
    }

    public final String returnName() {
        String name = person.getName();
        // A switch on a String throws NullPointerException when getRelation returns null.
        switch (person.getRelation()) {
            case "me":
                return "Me";
            case "mother":
                return "Mom";
            case "father":
                return "Dad";
            default:
                break;
        }
        // Any relation outside the three fixed cases uses the name, so a friend named Sam gives
        // "Sam"; with an empty name it falls back to label_name. A null name throws here.
        boolean hasName = name.length() > 0;
        if (hasName) {
            return name;
        }
        return resources.getString(R.string.label_name);
    }

    @Override
    public final String toString() {
        return "NameUtils(person=" + person + ", resources=" + resources + ")";
    }
}
