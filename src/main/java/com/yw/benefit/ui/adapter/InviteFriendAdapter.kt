/*
 * Lists invited friends, and each row shows a nickname, an avatar and one formatted timestamp.
 * setFriendList adopts the caller's list and appendFriends adds to whatever list is current, and
 * both redraw all rows. bindFriendItem picks the active or creation time according to displayMode.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.yw.benefit.R
import com.yw.benefit.entity.common.InviteFriend
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.DateUtils
import com.yw.benefit.utils.ImageDisplay
import java.text.SimpleDateFormat
import java.util.Locale

class InviteFriendAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var friendList: ArrayList<InviteFriend> = ArrayList()
    private var inflatedView: View? = null
    //显示的时间 1-活跃时间  其他-创建时间
    private var displayMode: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFriendViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFriendItem(holder as InviteFriendViewHolder,position)
    }

    override fun getItemCount(): Int {
       return friendList.size
    }

    fun createFriendViewHolder(parent: ViewGroup,viewType: Int):InviteFriendViewHolder{
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_invite_mine_friend, parent, false)
        inflatedView = view
        return InviteFriendViewHolder(view)
    }

    fun getFriendList(): ArrayList<InviteFriend> {
       return friendList
    }

    fun appendFriends(info: ArrayList<InviteFriend>){
        // Adds to the current list object, which after setFriendList is the caller's own list, so
        // the caller sees these items too.
        friendList.addAll(info)
        notifyDataSetChanged()
    }

    fun setFriendList(info: ArrayList<InviteFriend>){
        // Keeps the caller's list itself rather than a copy, unlike the other adapters here.
        friendList = info
        notifyDataSetChanged()
    }

    /**
     * This requests no redraw, so rows already on screen keep their old time until they are bound
     * again. If it is called before setFriendList or appendFriends, the redraw those methods
     * trigger uses the new mode.
     */
    fun setDisplayMode(mode:Int){
        this.displayMode = mode
    }

    fun bindFriendItem(holder:InviteFriendViewHolder,position:Int){
        val info = friendList[position]

        holder.nick.text = info.nickname
        // Month-day and a 24-hour clock to the second, with no year, so friends from different
        // years can show the same text.
        val format = SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault())
        val time = DateUtils.millis2String((if (displayMode==1) info.activeTimestamp else info.createTimestamp), format)
        holder.time.text = time
        // An empty avatar falls back to the app-wide default avatar URL. Because of the !!, the
        // app config must already be available at that point, or binding throws a
        // NullPointerException.
        if(info.avatar.isEmpty()){
            val appConfig = CommonInfo.getAppConfig()
            ImageDisplay.display(holder.avatar,appConfig!!.avatarUrl,360)
        }else{
            ImageDisplay.display(holder.avatar,info.avatar,360)
        }

    }

    class InviteFriendViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var avatar:ImageView
        var nick:TextView
        var time:TextView
        private var line: View

        init {
            avatar = itemView.findViewById(R.id.invite_award_avatar)
            nick = itemView.findViewById(R.id.invite_award_nick)
            time = itemView.findViewById(R.id.invite_award_time)
            line = itemView.findViewById(R.id.invite_award_line)

        }


    }
}
