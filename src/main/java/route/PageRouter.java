package route;

import android.app.Activity;
import android.content.Intent;

import com.bridevia.dreamapp.module.home.SearchActivity;
import com.google.gson.JsonObject;

/**
 * Opens the home tab's feature screens. Screens of other parts of the app are named by class.
 */
public class PageRouter {

    public static void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * Quick match (速配): the fast video call screen. The home tab starts a new match, with no
     * room and state of a match under way.
     */
    public static void openMatch(Activity activity, String roomId, String state) {
        activity.startActivity(new Intent().setClassName(activity, "com.bridevia.dreamapp.module.fastav.FastVideoActivity"));
    }

    /**
     * The live room of the id: the app's room screen (the voice club room), which takes the room
     * as JSON in "data". The password and host flag are not part of it.
     */
    public static void openLive(Activity activity, String liveId, String password, boolean host) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", liveId);
        activity.startActivity(new Intent().setClassName(activity, "com.bridevia.dreamapp.module.club.activity.ClubAvPublicActivity")
                .putExtra("data", room.toString()));
    }

    /**
     * Video verification: the real-person verification screen.
     */
    public static void openVideoVerify(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.bridevia.dreamapp.module.face.RealVerifyAct"));
    }
}
