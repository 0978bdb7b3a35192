// Stand-in for Tencent Bugly's CrashReport: the real SDK sends reports to its own service, which
// no run here may reach; this one keeps the reports in memory. Called members only.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {

    /** Reports are kept once the reporter is started, and only by the upload process. */
    public static UserStrategy strategy;
    public static final List<Throwable> reports = new ArrayList<>();

    public static class UserStrategy {
        public boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static void postCatchedException(Throwable e) {
        if (strategy != null && strategy.uploadProcess) {
            reports.add(e);
        }
    }
}
