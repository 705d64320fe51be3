/*
 * Provides the no-network page for the given layout; the reload result is fixed per instance and
 * defaults to false.
 */
package com.yw.benefit.netreq.callback

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback

class NoNetCallBack(private var layoutId : Int, private var reloadEvent : Boolean = false) : Callback(){

    override fun onCreateView(): Int = layoutId

    override fun onReloadEvent(context: Context?, view: View?): Boolean = reloadEvent

}
