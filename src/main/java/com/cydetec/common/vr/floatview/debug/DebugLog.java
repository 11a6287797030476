/*
 * Keeps a debug log through the single NET constant. addLog appends to an in-memory list and
 * writes the whole list to SPCrossingProcessUtil under "mLogs". getLogs builds a new list from
 * that stored array, or from an empty array when nothing is stored.
 */
package com.cydetec.common.vr.floatview.debug;

import com.cydetec.common.vr.bridge.SafeList;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;

public enum DebugLog{
    NET;
    /**
     * Starts empty in each process, and each addLog replaces the stored array with this list.
     */
    private SafeList<String> logs = new SafeList<>();

    public SafeList<String> getLogs() {
        return new SafeList<>((String[]) SPCrossingProcessUtil.get("mLogs", new String[0]));
    }

    public void addLog(String log) {
        logs.add(log);
        SPCrossingProcessUtil.put("mLogs",logs.toTypedArray(String.class));
    }
}
