/*
 * A do-nothing Runnable whose shared instance is exposed to Java as a static field.
 */
package com.yw.benefit.ui.activity

internal class GatherCardNoOpRunnable : Runnable {
    override fun run() {}
    companion object {
        @JvmField
        val instance: GatherCardNoOpRunnable = GatherCardNoOpRunnable()
    }
}
