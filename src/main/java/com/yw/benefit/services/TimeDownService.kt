/*
 * Answers Messenger requests from bound clients. A client binds, then sends a message with what ==
 * requestWhat and a replyTo Messenger. It gets back a message with what == replyWhat whose obj is
 * a Bundle holding "timeKeepTitle" = "stc" and "timeKeepCont" = the current time in milliseconds.
 * onStartCommand adds nothing beyond the default.
 */
package com.yw.benefit.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log

class TimeDownService : Service() {

    private class IncomingHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages with any other what value are ignored, and a request without replyTo gets
            // no reply. Each request replaces the shared clientMessenger.
            if (msg.what == requestWhat) {
                val bundle = msg.obj as? Bundle
                clientMessenger = msg.replyTo
                if (clientMessenger == null) {
                    return
                }
                val contText = System.currentTimeMillis()
                val resMeg: Message = Message.obtain(null, replyWhat)
                val bundle1 = Bundle()
                bundle1.putString("timeKeepTitle", "stc")
                bundle1.putLong("timeKeepCont", contText)
                resMeg.obj = bundle1
                clientMessenger!!.send(resMeg)
            }
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, the
     * main thread, so requests are handled there one at a time.
     */
    private val handler = IncomingHandler()
    private val messenger = Messenger(handler)

    companion object {
        var replyWhat = 1
        var requestWhat = 2
        var clientMessenger: Messenger? = null
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return messenger.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        return super.onStartCommand(intent, flags, startId)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i("TDReceiver:", "onDestroy off")
    }

}
