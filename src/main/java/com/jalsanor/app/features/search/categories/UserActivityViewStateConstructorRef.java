/*
 * Adapts a four-argument function call into a UserActivityViewState, passing the four lists to its
 * constructor in the order received.
 */
package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.features.useractivity.UserActivityViewState;

import java.util.List;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UserActivityViewStateConstructorRef extends FunctionReferenceImpl implements Function4 {
    public UserActivityViewStateConstructorRef(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object defaultTerms, Object recentSearches, Object draftItems, Object sentItems) {
        // Each argument is cast to List; a null passes the cast, and any non-List throws
        // ClassCastException.
        return new UserActivityViewState((List) defaultTerms, (List) recentSearches, (List) draftItems, (List) sentItems);
    }
}
