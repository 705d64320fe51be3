/*
 * When invoked, loads the activity's card list and the gather info's collected cards into the card
 * pick dialog, then shows it. Picking a card sends a signed change request through the activity's
 * presenter. The request concatenates the card id, an MD5 of the device id, the gather id, the
 * user id and a millisecond timestamp, then CBC-encrypts the result with the shared key.
 */
package com.yw.benefit.ui.activity

import com.yw.benefit.dialog.GatherCardPickDialog
import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.entity.common.GatherInfo
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

internal class GatherCardFinishedTaskAction(private val gatherCardActivity: GatherCardActivity) : () -> Unit {
    override operator fun invoke() : Unit {
        val pickingDialog : GatherCardPickDialog = gatherCardActivity.cardCoverDialog
        val cardList : ArrayList<GatherCard> = gatherCardActivity.datasGatherCard
        // Throws if gatherInfo is still null, so this must run only after gather info is loaded.
        val gatherInfoEntity : GatherInfo = gatherCardActivity.gatherInfo!!
        val collectCardList : ArrayList<GatherCard> = gatherInfoEntity.collectCardList
        // Runs once per pick, and the timestamp is read inside it. Each pick therefore signs a
        // fresh value and also sends that same string as its own argument.
        val onPickedListener : (GatherCard) -> Unit = { gatherCard ->
            val timestamp : String = "" + System.currentTimeMillis()
            val encryptText : String = "" + gatherCard.id + CommonUtil.string2MD5(Utils.getDeviceId(gatherCardActivity)) + gatherCardActivity.gatherId + CommonInfo.userId() + timestamp
            val encryptedSign : String = Utils.CBCEncrypt(encryptText, CommonUtil.AECKEY)
            gatherCardActivity.presenter.changeNormalCard(gatherCardActivity.gatherId, "" + gatherCard.id, encryptedSign, timestamp, gatherCardActivity)
        }
        pickingDialog.loadCards(cardList, collectCardList, onPickedListener)
        gatherCardActivity.cardCoverDialog.show()
    }
}
