/*
 * Binds ConversionInfo rows into the item_conver layout for a selectable list, adding a checkbox
 * driven by isSelect and avatars of users taken from each item. Callers fill the public items list
 * directly and then refresh the adapter. onBindViewHolder passes each position to bindItem, which
 * sets text, images and the action button and then calls bindUsers for the avatar slots. The
 * action button's state compares the balance of CommonInfo's current user with the item price, so
 * a user must exist before any row binds. When a listener is set, taps on the action area, the
 * collect icon and the whole row all go to its onItemAction with the bound position.
 */
package com.yw.benefit.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.User
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.ImageDisplay

class SelectableConversionAdapter : RecyclerView.Adapter<SelectableConversionAdapter.SelectableViewHolder>() {

    /**
     * Settable directly or through setOnEditChangeListener; it is read at bind time, so a listener
     * set later affects only rows bound afterwards.
     */
    var listener: OnEditChangeListener? = null
    private var lastInflatedView: View? = null
    /**
     * Callers change this list in place, and no method in this class notifies the adapter, so
     * whoever changes it must trigger the refresh.
     */
    val items = arrayListOf<ConversionInfo>()
    private val selectedItems = arrayListOf<ConversionInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun createItemHolder(parent: ViewGroup, i: Int): SelectableViewHolder {
        // Inflated with no parent, so the row's root layout attributes are not resolved against a
        // container, and the RecyclerView attaches the view once the holder is used.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conver, null)
        lastInflatedView = view
        return SelectableViewHolder(view)
    }

    fun setOnEditChangeListener(iEditContentChangeListener: OnEditChangeListener) {
        listener = iEditContentChangeListener
    }

    private fun bindItem(holder: SelectableViewHolder, position: Int) {
        val info = items[position]
        holder.name.text = info.title
        ImageDisplay.display(holder.logo, info.arcImg, 1)

        if (info.arcType == 0) {
            holder.type.visibility = View.GONE
        } else {
            holder.type.visibility = View.VISIBLE
            ImageDisplay.display(holder.type, info.arcType,4)
        }


        // Always shows the raw count, with no ten-thousand grouping.
        holder.num.text = "已兑换" + info.hasChange + "件"
        holder.price.text = "" + info.needIcons
        // A zero original price hides the struck-through price entirely.
        if (info.originCoin == 0) {
            holder.linePrice.visibility = View.GONE
        } else {
            holder.linePrice.text = "" + info.originCoin
            holder.linePrice.visibility = View.VISIBLE
            holder.linePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The checkbox is reset from isSelect on every bind, so a recycled holder does not carry
        // an earlier row's state.
        holder.check.setChecked(info.isSelect)

        val users = info.users
        bindUsers(holder, users)

        // Throws if CommonInfo has no user, so a user must be set before any row is bound.
        val user = CommonInfo.getUser()!!
        // There is no hasSigned exemption here: any balance below needIcons shows the earn-coins
        // state and the handle icon, and otherwise the icon is hidden.
        if (user.totalCoins < info.needIcons) {
            holder.handleLayout.setBackgroundResource(R.drawable.bg_tab_item_dot_toast)
            holder.handleIcon.visibility = View.VISIBLE
            holder.handleToast.text = "赚金币"
        } else {
            holder.handleLayout.setBackgroundResource(R.drawable.shape_bg_tab_selected)
            holder.handleIcon.visibility = View.GONE
            holder.handleToast.text = "立即兑换"
        }

        // This runs after the earlier visibility choice, so for arcType 1 to 3 the type icon ends
        // up hidden even though its image was requested.
        when (info.arcType) {
            0 -> holder.type.visibility = View.GONE
            1 -> holder.type.visibility = View.GONE
            2 -> holder.type.visibility = View.GONE
            3 -> holder.type.visibility = View.GONE
            else -> {
            }
        }
        if (info.isCollect == 1) {
            holder.collect.setImageResource(R.drawable.icon_m_clear)
        } else {
            holder.collect.setImageResource(R.drawable.icon_m_clear)
        }
        // All three targets report through the same callback, and the listener tells them apart by
        // the view argument: the action area, the collect icon or the whole row.
        if (this.listener != null) {
            holder.handleLayout.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    this@SelectableConversionAdapter.listener!!.onItemAction(
                        holder.handleLayout,
                        position
                    )
                }
            })
            holder.collect.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@SelectableConversionAdapter.listener!!.onItemAction(holder.collect, position)
                }
            })
            holder.layout.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    this@SelectableConversionAdapter.listener!!.onItemAction(holder.layout, position)
                }
            })
        }
    }

    // Shows up to three avatars of users who exchanged this item
    private fun bindUsers(holder: SelectableViewHolder, users: List<User>) {
        // Sizes other than 1, 2 or 3, including an empty list or more than three users, hide all
        // three avatars.
        if (users.size == 3) {
            holder.userOne.visibility = View.VISIBLE
            holder.userTwo.visibility = View.VISIBLE
            holder.userThree.visibility = View.VISIBLE
            ImageDisplay.display(holder.userOne, users[0].useHeader,360)
            ImageDisplay.display(holder.userTwo, users[1].useHeader,360)
            ImageDisplay.display(holder.userThree, users[2].useHeader,360)
        } else if (users.size == 2) {
            holder.userOne.visibility = View.VISIBLE
            holder.userTwo.visibility = View.VISIBLE
            // Slots beyond the list size are hidden without loading an image into them.
            holder.userThree.visibility = View.GONE
            ImageDisplay.display(holder.userOne, users[0].useHeader,360)
            ImageDisplay.display(holder.userTwo, users[1].useHeader,360)
        } else if (users.size == 1) {
            holder.userOne.visibility = View.VISIBLE
            holder.userTwo.visibility = View.GONE
            holder.userThree.visibility = View.GONE
            ImageDisplay.display(holder.userOne, users[0].useHeader,360)
        } else {
            holder.userOne.visibility = View.GONE
            holder.userTwo.visibility = View.GONE
            holder.userThree.visibility = View.GONE
        }
    }


    /**
     * Reads the same item_conver views as ConversionAdapter, plus the row container, the second
     * and third avatar slots and the checkbox.
     */
    class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.item_mine_cover_layout)
        val logo: ImageView = itemView.findViewById(R.id.item_mine_cover_logo)
        val handleIcon: View = itemView.findViewById(R.id.item_cover_handle_icon)
        val collect: ImageView = itemView.findViewById(R.id.item_cover_collect)
        val type: ImageView = itemView.findViewById(R.id.item_cover_type)
        val name: TextView = itemView.findViewById(R.id.item_mine_cover_name)
        val userOne: ImageView = itemView.findViewById(R.id.item_mine_cover_user_one)
        val userTwo: ImageView = itemView.findViewById(R.id.item_cover_user_two)
        val userThree: ImageView = itemView.findViewById(R.id.item_cover_user_three)
        val num: TextView = itemView.findViewById(R.id.item_cover_num)
        val price: TextView = itemView.findViewById(R.id.item_mine_cover_price)
        val linePrice: TextView = itemView.findViewById(R.id.item_cover_line_price)
        val handleLayout: LinearLayout = itemView.findViewById(R.id.item_cover_handle_layout)
        val handleToast: TextView = itemView.findViewById(R.id.item_cover_handle_toast)
        val check: CheckBox = itemView.findViewById(R.id.item_mine_cover_check)


        /**
         * Forces the checkbox visible for every holder built here, whatever the layout itself
         * sets.
         */
        init {
            check.visibility = View.VISIBLE
        }
    }

    /**
     * Receives the tapped view (action area, collect icon or row container) and the position
     * captured at bind time.
     */
    interface OnEditChangeListener {
        fun onItemAction(view: View, position: Int)
    }
}
