/*
 * Provides the loading page for the layout it is given. It forwards attach and detach events to an
 * optional listener obtained from a creator set at class level, so onChangeListenerCreator must be
 * set before an instance is built.
 */
package com.yw.benefit.netreq.callback

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadingCallBack(private var layoutId: Int) : Callback(){
    var onChangeListener : OnViewChangeListener? = null
    init {
        onChangeListener = onChangeListenerCreator?.onCreateListener()
    }

    override fun onCreateView(): Int {
        return layoutId
    }


    /**
     * Always returns true, whatever the context or view.
     */
    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        return true
    }

    override fun onAttach(context: Context?, view: View?) {
        onChangeListener?.onAttach(context,view)
    }

    override fun onDetach() {
        onChangeListener?.onDetach()
    }
    companion object {
        var onChangeListenerCreator: OnChangeListenerCreator? = null
    }
    interface OnChangeListenerCreator {
        fun onCreateListener(): OnViewChangeListener
    }

    interface OnViewChangeListener {
        fun onDetach()

        fun onAttach(context: Context?, view: View?)
    }

}
