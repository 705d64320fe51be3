/*
 * Plain data holder for one record with an id, an end time, gift details, a power value, card
 * counts, and lists of cards, task entries and awards. Every field is public and also has a getter
 * and setter, so callers and serializers can use either route. No method checks or links the
 * values, so counts such as totalCardNum are not derived from the lists.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class GatherInfo {
   public int mainId;
   public long endTime;
   public String giftId;
   public String giftName;
   public String giftImg;
   public int power;
   public String attendMsg;
   public int powerfulCardNum;
   public int totalCardNum;
   /**
    * All five list fields start out null and stay null until a setter or serializer fills them.
    * Their getters return the stored reference as is, so callers must check for null.
    */
   public ArrayList<GatherCard> cardInfo;
   public ArrayList<GatherCard> collectCardList;
   /**
    * taskInfo and userTaskInfos share the element type GatherCardTaskInfo, just as cardInfo and
    * collectCardList share GatherCard. Nothing here ties either pair together.
    */
   public ArrayList<GatherCardTaskInfo> taskInfo;
   public ArrayList<GatherCardTaskInfo> userTaskInfos;
   public ArrayList<GatherAward> giftInfo;

   public int getPowerfulCardNum() {
      return powerfulCardNum;
   }

   public void setPowerfulCardNum(int powerfulCardNum) {
      this.powerfulCardNum = powerfulCardNum;
   }


   public String getGiftName() {
      return giftName;
   }

   public void setGiftName(String giftName) {
      this.giftName = giftName;
   }

   /**
    * Unlike the other getters, this one never returns null: a missing image gives the empty
    * string, so UI code can pass it on without a check. Reading the public field directly skips
    * this default.
    */
   public String getGiftImg() {
      if (giftImg==null) {
         return "";
      }
      return giftImg;
   }

   public void setGiftImg(String giftImg) {
      this.giftImg = giftImg;
   }

   public String getGiftId() {
      return giftId;
   }

   public void setGiftId(String giftId) {
      this.giftId = giftId;
   }

   public int getMainId() {
      return mainId;
   }

   public void setMainId(int mainId) {
      this.mainId = mainId;
   }

   public long getEndTime() {
      return endTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public String getAttendMsg() {
      return attendMsg;
   }

   public void setAttendMsg(String attendMsg) {
      this.attendMsg = attendMsg;
   }

   public int getPower() {
      return power;
   }

   public void setPower(int power) {
      this.power = power;
   }

   public int getTotalCardNum() {
      return totalCardNum;
   }

   public void setTotalCardNum(int totalCardNum) {
      this.totalCardNum = totalCardNum;
   }

   public ArrayList<GatherCard> getCardInfo() {
      return cardInfo;
   }

   public void setCardInfo(ArrayList<GatherCard> cardInfo) {
      this.cardInfo = cardInfo;
   }

   public ArrayList<GatherAward> getGiftInfo() {
      return giftInfo;
   }

   public void setGiftInfo(ArrayList<GatherAward> giftInfo) {
      this.giftInfo = giftInfo;
   }

   public ArrayList<GatherCardTaskInfo> getTaskInfo() {
      return taskInfo;
   }

   public void setTaskInfo(ArrayList<GatherCardTaskInfo> taskInfo) {
      this.taskInfo = taskInfo;
   }

   public ArrayList<GatherCard> getCollectCardList() {
      return collectCardList;
   }

   public void setCollectCardList(ArrayList<GatherCard> collectCardList) {
      this.collectCardList = collectCardList;
   }

   public ArrayList<GatherCardTaskInfo> getUserTaskInfos() {
      return userTaskInfos;
   }

   public void setUserTaskInfos(ArrayList<GatherCardTaskInfo> userTaskInfos) {
      this.userTaskInfos = userTaskInfos;
   }
}
