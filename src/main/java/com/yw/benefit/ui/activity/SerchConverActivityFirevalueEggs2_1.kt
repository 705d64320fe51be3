/*
 * Shared no-argument callback; calling it has no effect.
 */
package com.yw.benefit.ui.activity

internal object SerchConverActivityFirevalueEggs2_1 : () -> Unit{
    override fun invoke() {
        // No-op callback
    }
}
