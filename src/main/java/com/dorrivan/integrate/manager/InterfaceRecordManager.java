/*
 * Records which interface ids have been called, in a process-wide set guarded by the class lock;
 * adding an id twice keeps one entry, and nothing here removes ids.
 */
package com.dorrivan.integrate.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录游戏调用过的接口编号
 */
public class InterfaceRecordManager {

    private static final Set<Integer> records = new HashSet<>();

    public static synchronized void addRecord(int id) {
        records.add(id);
    }

    public static synchronized boolean hasRecord(int id) {
        return records.contains(id);
    }
}
