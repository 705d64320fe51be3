/*
 * Wraps an Android Handler tied to a Dialog so callers can post delayed empty messages by id and
 * cancel them. init must run first, on a thread with a Looper, because the no-argument Handler
 * constructor binds to that thread's Looper. Until init runs, sendDelayed and cancelMessages do
 * nothing. Each delivered message goes to the DialogMessageCallback given to init.
 */
package com.yw.benefit.presenter

import android.app.Dialog
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 避免因为Handler造成内存溢出（OOM：Out Of Memery）这里将Handler设置为静态内部类,并持有弱引用
 */
open class DialogMessenger {

    open class DialogHandler(pageContext: Dialog,
                             iHandlerListener: DialogMessageCallback
    ) : Handler() {
        private val contextRef: WeakReference<Dialog> = WeakReference(pageContext)
        private val dialog: Dialog? = contextRef.get()
        /**
         * The callback is held strongly here, so it stays reachable for as long as the handler is.
         */
        private var listener: DialogMessageCallback? = null

        init {
            listener = iHandlerListener
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            listener?.onMessage(msg)
        }
    }

    interface DialogMessageCallback {
        fun onMessage(msg: Message)
    }


    private var handler: DialogHandler? = null
    private var released = false
    private var listener: DialogMessageCallback? = null
    fun sendDelayed(what: Int, delayMillis: Long) {
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(what, delayMillis)
        }
    }

    fun cancelMessages(what: Int) {
        if (handler != null) {
            handler!!.removeMessages(what)
        }
    }

    fun release() {
        released = true
        listener = null
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, whatever
            // its what value.
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    fun init(contextWrapper: Dialog, iHandlerListener: DialogMessageCallback) {
        this.handler = DialogHandler(contextWrapper, iHandlerListener)
    }

    companion object
}
