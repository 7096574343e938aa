/*
 * Mutable pair of long start and end times, both 0 until set; nothing checks that the end comes
 * after the start.
 */
package com.pritedor.imlibs.bean;

public class TimeInfo {
    private long startTime;
    private long endTime;

    /*
        开始时间
     */

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    /*
        结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }
}
