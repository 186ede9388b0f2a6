package com.jalsanor.android.messages.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.databinding.LinearProgressBarLayoutBinding;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;

import io.ktor.events.Events;

public class ProgressDialog
        extends DialogFragment {

    public LinearProgressBarLayoutBinding binding;
    public Events callbacks;

    public int progress;

    public final void onCancel(DialogInterface dialogInterface) {
    }

    /**
     * The binding root is set as the dialog's custom view. The percent label reads the progress
     * value at creation, so a progress of 42 shows "42%".
     */
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = LinearProgressBarLayoutBinding.inflate(getLayoutInflater(), (ViewGroup)null, false);
        Context ctx = requireContext();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        AlertController.AlertParams params = (AlertController.AlertParams) builder.array;
        params.mView = (View)binding.mRoot;
        binding.progressBar.setProgress(progress);
        TextView percentView = binding.progressPercent;
        StringBuilder percentText = (new StringBuilder()).append("");
        percentView.setText((CharSequence) percentText.append(progress).append('%').toString());
        return builder.create();
    }

    /**
     * Clears the export-in-progress flag on the fragment held by callbacks. When callbacks is
     * null, nothing is reset.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Events callbacks = this.callbacks;
        if (callbacks != null) {
            BaseShareAppsFragment frag = (BaseShareAppsFragment)callbacks.handlers;
            frag.mExportInProgress = false;
        }
    }
}
