package com.jalsanor.android.messages.features.account;

/**
 * Stateless event; callers share INSTANCE instead of creating new ones.
 */
public final class AccountViewModel$UpgradeEvent$ShowJoinActivity extends AccountViewModel$UpgradeEvent {
    public static final AccountViewModel$UpgradeEvent$ShowJoinActivity INSTANCE =
            new AccountViewModel$UpgradeEvent$ShowJoinActivity();
}
