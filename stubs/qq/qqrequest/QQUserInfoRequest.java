// Stand-in for the QQ open SDK's user-info request (UserInfo.getUserInfo), which no registry serves.
package qqrequest;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import qqauth.QQSession;
import qqsdk.QQListener;
import qqsdk.QQOpenApi;
import qqsdk.UiError;

/**
 * Answers {ret, msg, nickname, gender, figureurl_qq_2} for the session's user (no picture); a
 * session without a token is refused.
 */
public class QQUserInfoRequest {

    public final QQSession session;

    public QQUserInfoRequest(Context context, QQSession session) {
        this.session = session;
    }

    public void execute(QQListener listener) {
        if (session.accessToken == null || session.openId == null) {
            QQOpenApi.answerError(listener, new UiError(100016, "access token missing", null));
            return;
        }
        try {
            QQOpenApi.answer(listener, new JSONObject()
                    .put("ret", 0)
                    .put("msg", "")
                    .put("nickname", "QQ用户" + session.openId.substring(session.openId.length() - 4))
                    .put("gender", "男")
                    .put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            QQOpenApi.answerError(listener, new UiError(-2, e.getMessage(), null));
        }
    }
}
