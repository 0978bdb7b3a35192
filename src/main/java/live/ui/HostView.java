/*
 * Extends AvCallView, so implementers also handle all call events. It adds host ready, start, end,
 * left, error, action and share methods.
 */
package live.ui;

import com.bridevia.dreamapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.data.model.live.StartLiveResult;

import action.SessionAction;

public interface HostView extends AvCallView {
    void onHostReady();

    void showHostAction(SessionAction action);

    void onHostLeft();

    void onHostStart(StartLiveResult result);

    void onHostEnd();

    void onHostError(String error);

    void showHostShare(ShareInfo result, String type);
}
