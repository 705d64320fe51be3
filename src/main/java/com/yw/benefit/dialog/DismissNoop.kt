/*
 * Dismiss listener with an empty body, which SignSkinDialog registers in onViewCreated.
 */
package com.yw.benefit.dialog

import android.content.DialogInterface

object DismissNoop : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {}
}
