package com.yw.benefit

import android.app.Activity
import android.os.Looper
import com.yw.benefit.dialog.LoadingDialog
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    /** Each show (as NBaseMVPActivity.showLoading does) puts the 15 s auto-dismiss off anew. */
    @Test
    fun aNewShowPutsOffTheAutoDismiss() {
        val dialog = LoadingDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        dialog.dismissDelayed()
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        dialog.dismissDelayed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(dialog.isShowing)
    }
}
