package com.dalretec.modellib.data.model;

/**
 * The server's schedule of camera snapshots in a fast call (counts in timer ticks): status "1"
 * turns it on; key names the uploads.
 */
public class InitConfig_Screenshot {
    public String status;
    public String key;
    public String startCount;
    public String earlyInterval;
    public String lateInterval;
    public String maxCount;

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getStartCount() {
        return startCount;
    }

    public String getEarlyInterval() {
        return earlyInterval;
    }

    public String getLateInterval() {
        return lateInterval;
    }

    public String getMaxCount() {
        return maxCount;
    }
}
