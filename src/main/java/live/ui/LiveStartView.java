/*
 * Extends BaseView with success and error pairs for init and start, plus a share method. Init
 * errors come as ApiError, start errors as a String.
 */
package live.ui;

import com.bridevia.dreamapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.net.ApiError;

import mvp.BaseView;

public interface LiveStartView extends BaseView {
    void onInitSuccess(LiveInitResult result);

    void onInitError(ApiError error);

    void onStartSuccess(StartLiveResult result);

    void onStartError(String error);

    void showShare(ShareInfo result, String type);
}
