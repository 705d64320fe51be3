/*
 * Click handler that copies the bound record's cdKey through Utils.copy using the row's context,
 * then shows a short Toast.
 */
package com.yw.benefit.ui.adapter

import android.view.View
import android.widget.Toast
import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.utils.Utils

internal class CopyClickListener(private val conver: CDKeyConver, private val holder: CDKeyConverAdapter.CDKeyConverViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.copy(conver.cdKey, holder.cdKeyView.context)
        Toast.makeText(holder.cdKeyView.context, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
