/*
 * Callback that receives the outcome of an authentication as a boolean, three strings and a
 * FacebookException.
 */
package com.jalsanor.android.messages.managers;

import com.facebook.FacebookException;

public interface FacebookManager$AuthCompleteCallback {
    void authenticateComplete(boolean z, String str, String str2, String str3, FacebookException facebookException);
}
