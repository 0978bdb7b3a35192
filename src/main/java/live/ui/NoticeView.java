/*
 * Extends BaseView with one method that shows a notice passed as a String.
 */
package live.ui;

import mvp.BaseView;

public interface NoticeView extends BaseView {
    void showNotice(String result);
}
