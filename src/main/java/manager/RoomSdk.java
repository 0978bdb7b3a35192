package manager;

import callback.ResultCallback;
import data.ChannelApi;
import model.AppConfig;
import session.AppSession;

/**
 * What a club room needs before it shows its messages: the app config, whose icons the room's
 * level and member tags name. Asked for only when the session has none yet.
 */
public class RoomSdk {

    public static void prepare() {
        if (AppSession.getInstance().getConfig() != null) {
            return;
        }
        ChannelApi.getInstance().requestConfig(new ResultCallback<AppConfig>() {
            @Override
            public void onError(String msg) {
            }
        });
    }
}
