/*
 * Singleton OnDismissListener that ActiveLessDialog registers in onViewCreated.
 */
package com.yw.benefit.dialog

import android.content.DialogInterface

object ActiveLessDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {

    }
}
