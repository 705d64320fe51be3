/*
 * Stateless singleton callback whose invoke does nothing and returns.
 */
package com.yw.benefit.ui.activity

internal object SerchConverActivityGetCoin4 : () ->Unit{
    override fun invoke() {
        // No-op callback
    }
}
