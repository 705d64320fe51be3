/*
 * Screen where the user picks one reward from a two-column grid, enters a contact string and
 * submits the choice. The presenter delivers the list through onInviteAwards, which replaces
 * inviteAwards and passes it to the adapter. Taps toggle a single selection, whose index is kept
 * in selectedPosition. Submitting sends the contact text and the chosen reward's id to handleGift.
 * The success callback then locks the form and shows the chosen reward's image. Both submitting
 * and showSubmitted index inviteAwards with selectedPosition.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yw.benefit.R
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.entity.common.InviteAward
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.InviteAwardAdapter
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils

class MineInviteAwardActivity: NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.InviteAwardListener>(), View.OnClickListener
    , ApiCallbacks.InviteAwardListener{

    private val adapter =InviteAwardAdapter()

    // -1 means nothing is selected. Any other value is an index into inviteAwards, and submitting
    // is refused while it is -1.
    var selectedPosition =-1

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_award
    }

    var inviteAwards= ArrayList<InviteAward>()

    override fun initView() {
        presenter =BenefitApiPresenter()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The spacer view gets the status bar's height, so the content starts below the status
        // bar, which uses light-mode icons.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.invite_award_status).layoutParams = layoutParams

        window!!.decorView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        findViewById<RecyclerView>(R.id.invite_award_recycler).layoutManager=GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.invite_award_recycler).adapter=adapter
        // The adapter starts with the empty list, and onInviteAwards swaps in the loaded one.
        adapter.setAwardList(inviteAwards)
        findViewById<ImageView>(R.id.invite_award_back).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_award_commit).setOnClickListener(this)

        loadAwards()

        bindLoadSir(findViewById<ScrollView>(R.id.invite_award_scroll))

        adapter.setItemClickListener(object : InviteAwardAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // Only one item can be selected. For example, with item 2 selected, tapping 5
                // clears item 2 and redraws it, marks item 5 and sets selectedPosition to 5.
                // Tapping 5 again clears it and sets selectedPosition back to -1.
                if (i==selectedPosition){
                    inviteAwards[i].isSelect=false
                    selectedPosition=-1
                }else{
                    if (selectedPosition!=-1){
                        adapter.getAwardList().get(selectedPosition).isSelect=false
                        adapter.notifyItemChanged(selectedPosition)
                    }
                    inviteAwards[i].isSelect=true
                    selectedPosition=i
                }
                adapter.notifyItemChanged(i)
            }

        })

    }

    fun loadAwards(){
        presenter.loadGiftList(this)
    }

    fun showSubmitted(){
        findViewById<RecyclerView>(R.id.invite_award_recycler).visibility=View.GONE
        findViewById<ImageView>(R.id.invite_award_logo).visibility=View.VISIBLE
        findViewById<EditText>(R.id.invite_award_contact).isEnabled=false
        findViewById<TextView>(R.id.invite_award_commit).isEnabled=false
        findViewById<TextView>(R.id.invite_award_commit).text="已提交"
        // The image shown is that of the item still selected when the submission was made.
        ImageDisplay.display(findViewById<ImageView>(R.id.invite_award_logo),inviteAwards[selectedPosition].imgUrl,12)
    }


    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.invite_award_back->finish()
            R.id.invite_award_commit->{
                val id=findViewById<EditText>(R.id.invite_award_contact).text.toString()
                // The contact field must be non-empty before the selection is checked.
                if (TextUtils.isEmpty(id)){
                    Utils.showLong("请填写QQ信息方便我们联系您")
                    return
                }
                if (selectedPosition==-1){
                    Utils.showLong("请选择您喜欢的道具奖励")
                    return
                }
                // The selected reward's id is sent as the gift type.
                val type=inviteAwards[selectedPosition].id
                presenter.handleGift(id,type,this)
            }
        }
    }

    override fun onReload2() {
        showLoading()
        // The loading indicator closes after a fixed 1200 ms, however long loadAwards takes to
        // answer.
        findViewById<ImageView>(R.id.invite_award_back).postDelayed(Runnable {
            dismissLoading()
        }, 1200L)
        loadAwards()
    }

    override fun onInviteAwards(datas: java.util.ArrayList<InviteAward>) {
        inviteAwards=datas
        adapter.setAwardList(inviteAwards)
    }

    // This runs when handleGift reports success, and it disables further submissions.
    override fun onObject(data: Any) {
        Utils.showLong("提交成功")
        showSubmitted()
    }

}
