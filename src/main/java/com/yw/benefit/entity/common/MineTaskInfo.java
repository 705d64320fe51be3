/*
 * Holds one task's progress pair, currentValue and targetValue, with a coin count, name,
 * description, type, status, icon and a long taskId; nothing here links progress to status.
 */
package com.yw.benefit.entity.common;

public class MineTaskInfo {
    public int currentValue;
    /**
     * Nothing keeps currentValue at or below targetValue. As ints, a ratio needs a cast: 3 / 5 is
     * 0, while 3 / (float) 5 is 0.6; int division by a targetValue of 0 throws
     * ArithmeticException.
     */
    public int targetValue;
    public int coinnum;
    public String taskName;
    public String taskDes;
    public int type;
    public int status;
    public String taskIcon;
    /**
     * A long here, whereas GatherCardTaskInfo uses an int taskId, so copying between them needs a
     * narrowing cast that drops high bits.
     */
    public long taskId;

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getCoinnum() {
        return coinnum;
    }

    public void setCoinnum(int coinnum) {
        this.coinnum = coinnum;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
