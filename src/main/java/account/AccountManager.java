package account;

import android.content.Context;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import app.AppContext;
import app.route.Navigator;
import callback.ResultCallback;
import callback.ResultData;
import data.UserManager;

/**
 * The account's session.
 */
public class AccountManager {

    /**
     * Ends the session on the server, then forgets the user here and goes back to the start
     * screen; the local part runs even when the server cannot be reached.
     *
     * @param type why the session ends, sent to the server (0: the user logged out)
     */
    public static void logout(int type) {
        ApiGenerator.<ResultData>post(ApiEndpoints.logoutUrl, ResultData.class, "type", type)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data) {
                        endSession();
                    }

                    @Override
                    public void onError(String msg) {
                        endSession();
                    }
                });
    }

    static void endSession() {
        UserManager.clearUser();
        Context context = AppContext.getTopActivity() != null ? AppContext.getTopActivity() : AppContext.getContext();
        Navigator.toLogin(context);
    }
}
