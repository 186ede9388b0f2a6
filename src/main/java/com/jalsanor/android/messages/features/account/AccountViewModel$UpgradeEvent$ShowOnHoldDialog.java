package com.jalsanor.android.messages.features.account;

/**
 * Stateless event; callers share INSTANCE instead of creating new ones.
 */
public final class AccountViewModel$UpgradeEvent$ShowOnHoldDialog extends AccountViewModel$UpgradeEvent {
    public static final AccountViewModel$UpgradeEvent$ShowOnHoldDialog INSTANCE =
            new AccountViewModel$UpgradeEvent$ShowOnHoldDialog();
}
