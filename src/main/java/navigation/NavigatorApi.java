/*
 * Declares the calls that library-side code makes into the app: opening screens, showing dialogs
 * and popups, building styled text, posting events and reading recent chats. It lets that code do
 * these things without depending on the app's classes. Callers reach the implementation through
 * the static Holder.api field, which is null until the application assigns it, so every call must
 * come after that assignment.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.web.GoBackCustomAction;

import java.util.List;

import model.PopupItem;
import model.UserInfo2;

/**
 * What library-side code asks of the app: its screens, dialogs and helpers. The app sets its
 * implementation once at start.
 */
public interface NavigatorApi {

    /** Where library-side code finds the app's implementation (set by the application). */
    class Holder {
        /**
         * Public, static and not final: callers read it on each use, and whatever was last
         * assigned is the one they get.
         */
        public static NavigatorApi api;
    }

    void openWebPageWithAction(Context context, String url, String title, boolean hasShareBtn, GoBackCustomAction customAction);

    void openFaceVerify(Activity activity);

    boolean isBrowserActivity(Context context);

    void startP2PChat(Context context, String account);

    void postEvent(Object event);

    List<RecentContact> getRecentContacts();

    void openUrlPage(Activity mActivity, String url);

    void openMessageCenter(Context context);

    void openProfilePage(Activity activity, String uid);

    void openRechargePage(Activity activity);

    void openHelpCenter(Activity activity);

    void openAccountPage(Activity activity);

    void openTabPage(Activity activity);

    void openSplash(Activity activity);

    boolean tryOpenLink(Activity activity, String url);

    boolean isBrowserActivityReady(Context activity);

    void openMainIfAbsent(Activity activity);

    void finishBrowserActivity();

    Class getMainActivityClass();

    View createBrowserView(Activity activity, String url);

    /**
     * Takes the user and the rows to show, the same pair that BottomSheetBuilder.setData takes.
     */
    void showPopupMenu(Activity activity, UserInfo2 userInfo2, List<PopupItem> popupItems);

    void openBindPhone(Activity activity);

    CharSequence buildLinkText(String text, int color, String url);

    SpannableString buildEmojiText(Context context, String text, boolean isSmaller, int color);

    /**
     * Needs a FragmentActivity rather than a plain Activity.
     */
    void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorDialogInfo);

    void openManagePhotoAlbum(Activity activity, String from);

    void showTipPopup(View anchorView, Context context);
}
