/*
 * Handles a click in the rating dialog, with the kind choosing what is saved. Kind 0 stores a hold
 * date, and every other kind sets the never-ask flag.
 */
package com.jalsanor.android.messages.utilities;

import android.content.DialogInterface;

import com.jalsanor.android.messages.data.ApplicationPreferences;

import java.util.Date;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {

    public final ApplicationPreferences preferences;
    public final int kind;

    public RateDialogClickListener(ApplicationPreferences preferences, int kind) {
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        switch (kind) {
            default: {
                // apply writes the preference asynchronously, without reporting failure.
                preferences.prefs.edit().putBoolean("JalsaNor.Prefs.RateApp.NeverAsk", true).apply();
                break;
            }
            case 0: {
                // The current date goes to DateUtils with time fields 0, 0, 0, and the result is
                // stored as epoch milliseconds.
                Date holdDate = DateUtils.getDateWithTimeChanged(new Date(), 0, 0, 0);
                preferences.prefs.edit().putLong("JalsaNor.Prefs.RateApp.HoldDate", holdDate.getTime()).apply();
                break;
            }
        }
    }

}
