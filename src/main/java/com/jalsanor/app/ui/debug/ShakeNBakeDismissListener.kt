/*
 * Cancel-button handler for the restart prompt that only dismisses it.
 */
package com.jalsanor.app.ui.debug

import android.content.DialogInterface

class ShakeNBakeDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
