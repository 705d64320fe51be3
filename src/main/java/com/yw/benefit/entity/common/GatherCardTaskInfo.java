/*
 * Holds one task's taskId, name, count, status, description and icon; two entries with the same
 * taskId but different status count as one task in lists and hash collections.
 */
package com.yw.benefit.entity.common;

public class GatherCardTaskInfo {
    public int taskId;
    public String taskName;
    public int taskNum;
    /**
     * status and taskNum are plain ints with no range or meaning fixed here.
     */
    public int status;
    public String taskDes;
    public String taskIcon;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    /**
     * Equal when taskId matches, so list lookups (contains/indexOf) find the entry with the same taskId.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() excludes subclasses; a null argument gives false instead of
        // throwing.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return taskId == ((GatherCardTaskInfo) obj).taskId;
    }

    /**
     * Equal taskIds always hash alike, e.g. taskId 12 hashes to 12; because taskId is public and
     * mutable, changing it while the object sits in a HashSet or as a HashMap key makes lookups
     * miss.
     */
    @Override
    public int hashCode() {
        return taskId;
    }
}
