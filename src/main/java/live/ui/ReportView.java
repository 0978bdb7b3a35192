/*
 * Extends BaseView to show a reason, a result and a tip, and to report item choice, submission and
 * errors with codes.
 */
package live.ui;

import mvp.BaseView;

public interface ReportView extends BaseView {

    void showReportReason(String reason);

    void showReportResult(String result, String str);

    void showReportTip(String tip);

    void onReportItem(String item, int position);

    void onReportSubmit();

    void onReportError(String error, int code);
}
