/*
 * Holds two lists of GatherCardTaskInfo, each null until its setter runs. Since that type is equal
 * by taskId, checking one list for an element of the other succeeds whenever the taskIds match,
 * even if status or taskNum differ.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class CardTask {
    public ArrayList<GatherCardTaskInfo> gatherCardTaskInfos;
    public ArrayList<GatherCardTaskInfo> gatherCardTaskeds;

    public ArrayList<GatherCardTaskInfo> getGatherCardTaskInfos() {
        return gatherCardTaskInfos;
    }

    public void setGatherCardTaskInfos(ArrayList<GatherCardTaskInfo> gatherCardTaskInfos) {
        this.gatherCardTaskInfos = gatherCardTaskInfos;
    }

    public ArrayList<GatherCardTaskInfo> getGatherCardTaskeds() {
        return gatherCardTaskeds;
    }

    public void setGatherCardTaskeds(ArrayList<GatherCardTaskInfo> gatherCardTaskeds) {
        this.gatherCardTaskeds = gatherCardTaskeds;
    }
}
