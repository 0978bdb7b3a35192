// Stand-in for the QQ open SDK's union-id request (UnionInfo.getUnionId), which no registry serves.
package qqrequest;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import qqauth.QQSession;
import qqsdk.QQListener;
import qqsdk.QQOpenApi;
import qqsdk.UiError;

/**
 * Answers {client_id, openid, unionid} for the session's user; a session without a token is
 * refused.
 */
public class QQUserInfoByTokenRequest {

    public final QQSession session;

    public QQUserInfoByTokenRequest(Context context, QQSession session) {
        this.session = session;
    }

    public void execute(QQListener listener) {
        if (session.accessToken == null || session.openId == null) {
            QQOpenApi.answerError(listener, new UiError(100016, "access token missing", null));
            return;
        }
        try {
            QQOpenApi.answer(listener, new JSONObject()
                    .put("client_id", session.appId)
                    .put("openid", session.openId)
                    .put("unionid", "UID_" + session.openId));
        } catch (JSONException e) {
            QQOpenApi.answerError(listener, new UiError(-2, e.getMessage(), null));
        }
    }
}
