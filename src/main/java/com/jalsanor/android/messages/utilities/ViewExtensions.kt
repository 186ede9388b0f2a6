package com.jalsanor.android.messages.utilities

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its layout space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Hides the view and frees its layout space. */
fun View.hide() {
    visibility = View.GONE
}
