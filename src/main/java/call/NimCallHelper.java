package call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Starts one-to-one calls, and opens the call screen when a call rings this device.
 */
public class NimCallHelper {

    private static final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            Context context = app.AppContext.getContext();
            Intent intent = new Intent(context, NertcCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("account", data.getAccount());
            intent.putExtra("callType", data.getChatType().name());
            intent.putExtra("chatId", data.getChatId());
            context.startActivity(intent);
        }
    };

    /**
     * Opens the call screen ringing the account.
     */
    public static void startAVChat(Activity activity, String account, AVChatType type) {
        Intent intent = new Intent(activity, NertcCallActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("callType", type.name());
        activity.startActivity(intent);
    }

    /**
     * Calls that ring this device open the call screen (once the IM is logged in).
     */
    public static void observeIncomingCall() {
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }
}
