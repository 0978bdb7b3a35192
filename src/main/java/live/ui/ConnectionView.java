/*
 * Extends BaseView with methods for a ConnectResult, a ChatUserInfo result and a closed
 * connection.
 */
package live.ui;

import model.ConnectResult;
import mvp.BaseView;

public interface ConnectionView extends BaseView {
    void onConnectResult(ConnectResult mConnectLiveInfo);

    void onUserResult(model.ChatUserInfo connectResultLeave);

    void onConnectClosed();
}
