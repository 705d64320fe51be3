/*
 * Dismiss listener with an empty body, installed by the coin dialog.
 */
package com.yw.benefit.dialog

import android.content.DialogInterface

/**
 * 对 DialogInterface.OnDismissListener 的简单实现，空操作。
 */
object NoopDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
