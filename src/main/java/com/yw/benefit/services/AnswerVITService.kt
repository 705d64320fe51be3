/*
 * Keeps one restartable countdown on the main thread. Each start command first cancels any pending
 * restore, then either stops the service or posts the restore again. So at most one restore is
 * ever pending, and every start pushes it a full VIT_INTERVAL away.
 */
package com.yw.benefit.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.yw.benefit.entity.event.CommonEvent
import org.greenrobot.eventbus.EventBus

/**
 * Stamina (VIT) timer of the quiz home. VITType 0 (screen opened) and 1 (a point was just restored)
 * start the countdown again; when it ends, AnswerVITEvent(9) asks QuestionNewActivity to restore one
 * point. VITType -1 or stopService cancels it.
 */
class AnswerVITService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val restore = Runnable { EventBus.getDefault().post(CommonEvent.AnswerVITEvent(9)) }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacks(restore)
        // A null intent or a missing extra never reads as -1, so both restart the countdown.
        if (intent?.getIntExtra("VITType", 0) == -1) {
            stopSelf()
        } else {
            handler.postDelayed(restore, VIT_INTERVAL)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Drops a restore still pending, so no event is posted after the service is gone.
        handler.removeCallbacks(restore)
        super.onDestroy()
    }

    companion object {
        /** 每5分钟恢复1点体力 */
        const val VIT_INTERVAL = 5 * 60 * 1000L
    }
}
