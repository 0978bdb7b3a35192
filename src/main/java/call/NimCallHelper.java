package call;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * Starts one-to-one calls.
 */
public class NimCallHelper {

    /**
     * Opens the call screen ringing the account. The screen is started by its name until it is in
     * the build.
     */
    public static void startAVChat(Activity activity, String account, AVChatType type) {
        Intent intent = new Intent().setClassName(activity, "com.netease.nim.nertc.view.NertcCallActivity");
        intent.putExtra("account", account);
        intent.putExtra("callType", type.name());
        activity.startActivity(intent);
    }
}
