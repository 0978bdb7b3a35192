/*
 * Extends BaseView to show an invite code, a result string, an error, or a SearchResult record.
 */
package live.ui;

import model.SearchResult;
import mvp.BaseView;

public interface InviteView extends BaseView {
    void showInviteCode(String result);

    void showInviteError(String error);

    void showInviteResult(String result);

    void showInviteRecord(SearchResult result);
}
