/*
 * Singleton dialog callback that dismisses whatever Dialog it is given.
 */
package com.yw.benefit.ui.activity

import android.app.Dialog

internal object SerchConverActivityOnClick1 : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
