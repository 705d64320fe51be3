/*
 * Keeps one shared ContextHandler in companion state, so any caller can post or cancel delayed
 * empty messages by id without holding an instance. Each call to init replaces the shared handler,
 * and before the first call sendDelayed and cancelMessages do nothing. The handler holds both the
 * context and the MessageCallback only through weak references. A delivered message therefore
 * reaches the callback only while some other object still holds that callback.
 */
package com.yw.benefit.presenter

import android.content.ContextWrapper
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 避免因为Handler造成内存溢出（OOM：Out Of Memery）这里将Handler设置为静态内部类,并持有弱引用
 */
open class MessageHolder() {
    companion object{
        open class ContextHandler(pageContext: ContextWrapper,
                                  iHandlerListener: MessageCallback
        ) : Handler() {
            private val contextRef: WeakReference<ContextWrapper> = WeakReference(pageContext)
            private val context: ContextWrapper? get() = contextRef.get()
            private var listener: WeakReference<MessageCallback>? = null

            init {
                listener = WeakReference(iHandlerListener)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // If the callback has been collected, get() yields null and the message is dropped
                // without error.
                listener?.get()?.onMessage(msg)
            }
        }

        var handler: ContextHandler? = null
        var enabled : Boolean = false
        var listener: MessageCallback? = null
        private var instance = MessageHolder()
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
            enabled = true
            listener = null
            if (handler != null) {
                // A null token removes every pending message and runnable on the shared handler.
                handler!!.removeCallbacksAndMessages(null)
            }
        }

        fun init(contextWrapper: ContextWrapper, iHandlerListener: MessageCallback){
            handler = ContextHandler(contextWrapper, iHandlerListener)

        }

        interface MessageCallback {
            fun onMessage(msg: Message)
        }
    }
}
