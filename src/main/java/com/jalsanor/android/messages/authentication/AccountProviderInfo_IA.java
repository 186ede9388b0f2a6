/*
 * An empty final class with no members, so it holds no state or behaviour.
 */
package com.jalsanor.android.messages.authentication;

public final class AccountProviderInfo_IA {
}
