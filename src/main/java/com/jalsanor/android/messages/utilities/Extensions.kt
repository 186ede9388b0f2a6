package com.jalsanor.android.messages.utilities

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.jalsanor.android.messages.ui.DialogFactory

/** Unshown info dialog with an OK button, built by DialogFactory. */
fun Context.getInfoDialog(message: String): AlertDialog.Builder = DialogFactory.getInfoDialog(this, message)

fun Context.getInfoDialog(@StringRes message: Int): AlertDialog.Builder = DialogFactory.getInfoDialog(this, message)

/** Unshown loading dialog showing the given text, built by DialogFactory. */
fun Context.getLoadingDialog(@StringRes message: Int): AlertDialog.Builder = DialogFactory.getLoadingDialog(this, message)

/** Turns a `when` into an expression, so the compiler checks that it covers every case. */
val <T> T.safe: T
    get() = this
