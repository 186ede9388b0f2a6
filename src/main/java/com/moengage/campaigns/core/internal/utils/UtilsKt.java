/*
 * Converts user-state change data into UserIdentifiers, but only for identity and unique-id
 * states. It also declares abstract float accessors that subclasses implement.
 */
package com.moengage.campaigns.core.internal.utils;

import com.facebook.login.LoginFragment$$ExternalSyntheticBUOutline0;
import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.model.network.UserIdentifiers;
import com.moengage.core.internal.notifier.userstate.UserState;
import com.moengage.core.internal.notifier.userstate.UserStateData;

import kotlin.collections.ArraysKt;

public abstract class UtilsKt {
  public static final UserIdentifiers mapToUserIdentifiers(UserStateData userStateData) {
    DataMapImpl dataMapImpl = userStateData.data;
    UserState userState = userStateData.state;
    // Only USER_IDENTITY_SET, USER_IDENTITY_UPDATED and USER_UNIQUE_ID_SET are mapped. For these,
    // the uid and both identity maps are read by key from the state's data.
    if (ArraysKt.contains(new UserState[]{UserState.USER_IDENTITY_SET, UserState.USER_IDENTITY_UPDATED, UserState.USER_UNIQUE_ID_SET}, userState)) {
      return new UserIdentifiers(dataMapImpl.getString("uid"), dataMapImpl.getMap("identities"), dataMapImpl.getMap("previousIdentities"));
    }
    LoginFragment$$ExternalSyntheticBUOutline0.m(userState, "Cannot map data with ", " to UserIdentifiers");
    // Every other state yields null, so callers must check the result before using it.
    return null;
  }

  public abstract float getValue(Object target);

  public abstract void setValue(Object target, float value);
}
