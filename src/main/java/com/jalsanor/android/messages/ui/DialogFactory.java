/*
 * Builds the app's standard AlertDialogs: a loading dialog with an inflated custom view, an info
 * dialog whose OK button dismisses it, an error dialog that adds a title to the info dialog, and a
 * titled option list. Every @StringRes overload resolves its text from resources and delegates to
 * the String version, so each dialog is set up in one place. Most methods return the Builder so
 * callers can add to it before showing. showErrorMessage shows the dialog at once, and
 * optionsDialog returns a dialog that is already created.
 */
package com.jalsanor.android.messages.ui;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalsanor.android.messages.fbmessenger.R;

import java.util.List;

public class DialogFactory {

    public static AlertDialog.Builder getLoadingDialog(@NonNull Context context, @NonNull String message) {
        // Inflated with no parent, since the dialog attaches the view itself; the message is set
        // on the inflated TextView before the builder receives the layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loader_layout, null, false);
        TextView dialogMessage = (TextView) layout.findViewById(com.jalsanor.android.messages.R.id.dialog_loader_loading_tv);
        dialogMessage.setText(message);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        return alertDialogBuilder.setView(layout);
    }

    public static AlertDialog.Builder getLoadingDialog(@NonNull Context context,  @StringRes int message) {
        return getLoadingDialog(context, context.getResources().getString(message));
    }

    public static AlertDialog.Builder getInfoDialog(@NonNull Context context, @NonNull String message) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
    }

    public static AlertDialog.Builder getInfoDialog(@NonNull Context context, @StringRes int message) {
        return getInfoDialog(context, context.getResources().getString(message));
    }

    public static AlertDialog.Builder getErrorDialog(@NonNull Context context, @NonNull String message) {
        // Reuses the info dialog, so an error dialog keeps the dismissing OK button and only gains
        // the error title.
        return getInfoDialog(context, message)
                .setTitle(R.string.error_title);
    }

    public static AlertDialog.Builder getErrorDialog(@NonNull Context context, @StringRes int message) {
        return getErrorDialog(context, context.getResources().getString(message));
    }

    public static void showErrorMessage(@NonNull Context context, String message){
        getErrorDialog(context, message).show();
    }

    public static void showErrorMessage(@NonNull Context context, @StringRes int message){
        showErrorMessage(context, context.getResources().getString(message));
    }

    public static AlertDialog optionsDialog(@NonNull Context context, @NonNull String title, @NonNull List<Integer> options,
                                            @NonNull DialogInterface.OnClickListener onClickListener) {
        // Each entry in options is a string resource id, resolved in list order, so the listener's
        // which argument is the position in options; for example, a tap on the second of two items
        // gives which = 1.
        String[] optionsAsStrings = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            optionsAsStrings[i] = context.getString(options.get(i));
        }

        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(optionsAsStrings, onClickListener)
                .create();
    }

}
