/*
 * Shows a Material alert dialog with a linear progress bar and a percent label, and reports cancel
 * and dismiss to optional Callbacks. Progress may be set before the dialog exists: it is stored,
 * and onCreateDialog inflates the binding and then shows the stored value.
 */
package com.jalsanor.android.messages.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.databinding.LinearProgressBarLayoutBinding;

public class ProgressDialog
        extends DialogFragment {

    public interface Callbacks {
        void onProgressDialogCancelled();

        void onProgressDialogDismissed();
    }

    /**
     * Null until onCreateDialog inflates it; showProgress dereferences it, so it must not run
     * before then.
     */
    public LinearProgressBarLayoutBinding binding;
    public Callbacks callbacks;

    /**
     * Shown unclamped with a "%" suffix, so 42 shows as "42%".
     */
    public int progress;

    /**
     * Callbacks is optional; with none set, a cancel is only handled by DialogFragment.
     */
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (callbacks != null) {
            callbacks.onProgressDialogCancelled();
        }
    }

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = LinearProgressBarLayoutBinding.inflate(getLayoutInflater(), (ViewGroup)null, false);
        Context ctx = requireContext();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        builder.setView(binding.getRoot());
        // Must follow inflation, so a value set earlier through setProgress appears when the
        // dialog first shows.
        showProgress();
        return builder.create();
    }

    /**
     * Stores the progress and, once the dialog's views exist, shows it on the bar and the label.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (binding != null) {
            showProgress();
        }
    }

    /**
     * Writes the same stored value to the bar and the label, keeping the two in step.
     */
    private void showProgress() {
        binding.progressBar.setProgress(progress);
        TextView percentView = binding.progressPercent;
        percentView.setText(progress + "%");
    }

    /**
     * Tells the callbacks the dialog is gone. When callbacks is null, nothing is reset.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onProgressDialogDismissed();
        }
    }
}
