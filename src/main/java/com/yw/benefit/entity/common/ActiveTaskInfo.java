/*
 * Holds one task from the list showActivityTasks returns: an id, texts for name, description,
 * toast and logo, and int counters and states. Fields are public and also reached through getters
 * and setters over the same storage, so code may use either. Unset ints read 0 and unset strings
 * null, and no setter checks or bounds its value.
 */
package com.yw.benefit.entity.common;

public class ActiveTaskInfo {
    /**
     * The id is a String, so it is kept and passed on as text, not as a number.
     */
    public String taskId;
    public int status;
    public int num;
    public String desc;
    public String taskName;
    public String taskToast;
    public String taskLogo;
    /**
     * currentNum and totalNum are set independently; nothing here keeps currentNum within
     * totalNum.
     */
    public int currentNum;
    public int totalNum;
    public int taskHandle;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskToast() {
        return taskToast;
    }

    public void setTaskToast(String taskToast) {
        this.taskToast = taskToast;
    }

    public String getTaskLogo() {
        return taskLogo;
    }

    public void setTaskLogo(String taskLogo) {
        this.taskLogo = taskLogo;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTaskHandle() {
        return taskHandle;
    }

    public void setTaskHandle(int taskHandle) {
        this.taskHandle = taskHandle;
    }
}
