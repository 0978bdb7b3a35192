package ga;

import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

/** A reason to report a user: its code for the report screen and its text. */
public class ReportType {

    public int type;
    public String name;

    public ReportType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** The reasons in list order, coded from 1. */
    public static List<ReportType> list() {
        String[] names = AppContext.getContext().getResources().getStringArray(R.array.report_types);
        List<ReportType> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new ReportType(i + 1, names[i]));
        }
        return list;
    }

    /** The text the reason list shows. */
    @Override
    public String toString() {
        return name;
    }
}
