/*
 * Dismiss listener whose onDismiss does nothing when a dialog closes.
 */
package com.yw.benefit.dialog

import android.content.DialogInterface

object EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
