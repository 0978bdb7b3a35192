package model;

import java.util.ArrayList;
import java.util.List;

/** A reason to report a user: its code (sent to the server) and the text shown. */
public class ReportReason {

    /** The reasons the server gave (ReportReason.update), shown in the report list. */
    public static final List<ReportReason> reasons = new ArrayList<>();

    public String code;
    public String name;

    public static List<ReportReason> getList() {
        return reasons;
    }

    public static void update(List<ReportReason> list) {
        reasons.clear();
        if (list != null) {
            reasons.addAll(list);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
