/*
 * Implements NavigatorApi so that code which only knows that interface can reach app screens,
 * dialogs and text helpers. Most methods forward directly to Navigator, ActionRouter,
 * TextSpanUtils, DialogLauncher or the event bus. The rest look up live activities through
 * ActivityStack. getRecentContacts reads the contact list from MainActivity's message fragment.
 * openMainIfAbsent starts MainActivity only when none is on the stack, and finishBrowserActivity
 * closes a BrowserActivity if one exists. createBrowserView and showErrorDialog guard their inputs
 * before building views.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import androidx.fragment.app.FragmentActivity;

import com.bridevia.dreamapp.dialog.ErrorCode207Dialog;
import com.bridevia.dreamapp.dialog.gift.SendGiftDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.face.RealVerifyAct;
import com.bridevia.dreamapp.module.mine.ManagePhotoActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.bridevia.dreamapp.web.BrowserView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import sheet.BottomSheetBuilder;
import model.PopupItem;
import model.UserInfo2;

import util.ScreenUtils;
import utils.StringUtils;

import action.ActionRouter;
import helper.TextSpanUtils;

import stack.ActivityStack;
import com.pingan.baselibs.utils.rxbus2.AppEventBus;
import launcher.DialogLauncher;
import navigation.NavigatorApi;

import java.util.List;

public class AppNavigatorImpl implements NavigatorApi {
    @Override
    public void openWebPageWithAction(Context context, String url, String title, boolean hasShareBtn, GoBackCustomAction customAction) {
        // Forwards to Navigator.openWebPage with the caller's arguments and false as the final
        // flag.
        Navigator.openWebPage(context, url, title, hasShareBtn, customAction, false);
    }

    @Override
    public void openFaceVerify(Activity activity) {
        Navigator.startActivity(activity, RealVerifyAct.class);
    }

    @Override
    public boolean isBrowserActivity(Context context) {
        return context instanceof BrowserActivity;
    }

    @Override
    public void startP2PChat(Context context, String account) {
        SessionHelper.startP2PSession(context, account);
    }

    @Override
    public void postEvent(Object event) {
        AppEventBus.getDefault().post(event);
    }

    /**
     * Any exception during the lookup is swallowed and null is returned. This covers no
     * MainActivity on the stack, a failed cast, or a missing fragment, so callers must handle
     * null.
     */
    @Override
    public List<RecentContact> getRecentContacts() {
        List<RecentContact> recentContacts = null;
        try {
            Activity activity = ActivityStack.getInstance().getActivity(MainActivity.class);
            recentContacts = ((MainActivity) activity).findMainMsgFragment().getRecentContactItem();
        } catch (Exception e) {

        }
        return recentContacts;

    }

    @Override
    public void openUrlPage(Activity mActivity, String url) {
        Navigator.openUrl(mActivity, url);
    }

    @Override
    public void openMessageCenter(Context context) {
        new DialogLauncher().openMessageCenter(context);
    }

    @Override
    public void openProfilePage(Activity activity, String uid) {
        Navigator.openUserProfile(activity, uid);
    }

    @Override
    public void openRechargePage(Activity activity) {
        Navigator.openPay(activity);
    }

    @Override
    public void openHelpCenter(Activity activity) {
        Navigator.openHelpCenter(activity);
    }

    @Override
    public void openAccountPage(Activity activity) {
        Navigator.openAccountPage(activity);
    }

    @Override
    public void openTabPage(Activity activity) {
        Navigator.openMainTab(activity, 2);
    }

    @Override
    public void openSplash(Activity activity) {
        Navigator.openSplash(activity);
    }

    @Override
    public boolean tryOpenLink(Activity activity, String url) {
        // Returns ActionRouter.route's boolean unchanged.
        return ActionRouter.route(activity, url);
    }

    @Override
    public boolean isBrowserActivityReady(Context activity) {
        // The cast is unchecked, so the caller must pass a BrowserActivity, for example after
        // isBrowserActivity has returned true.
        BrowserActivity browserActivity = (BrowserActivity) activity;
        return browserActivity.isReady();
    }

    @Override
    public void openMainIfAbsent(Activity activity) {
        // Checked first so that repeated calls never start a second MainActivity.
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            return;
        }
        Navigator.startMain(activity);
    }

    @Override
    public void finishBrowserActivity() {
        Activity activity = ActivityStack.getInstance().getActivity(BrowserActivity.class);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public View createBrowserView(Activity activity, String url) {
        // Returns null for a null or finishing activity or an empty url. Otherwise it builds a
        // full-width BrowserView 32dp tall with a 15dp bottom margin, loads the url, and makes the
        // view not focusable in touch mode.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return null;
        }
        BrowserView browserView = new BrowserView(activity);
        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 32));
        layoutParams.bottomMargin = ScreenUtils.dp2px(activity, 15);
        browserView.setLayoutParams(layoutParams);
        browserView.loadUrl(url);
        browserView.setFocusableInTouchMode(false);
        return browserView;
    }


    @Override
    public void showPopupMenu(Activity activity, UserInfo2 userInfo2, List<PopupItem> popupItems) {
        new BottomSheetBuilder(activity).setData(userInfo2, popupItems).show();
    }

    @Override
    public void openBindPhone(Activity activity) {
        Navigator.openBindPhone(activity);
    }

    @Override
    public CharSequence buildLinkText(String text, int color, String url) {
        return TextSpanUtils.buildLinkText(text, color, url);
    }

    @Override
    public SpannableString buildEmojiText(Context context, String text, boolean isSmaller, int color) {
        return TextSpanUtils.buildEmojiText(context, text, isSmaller, color);
    }

    public void showSendGiftDialog(Context ctx, Gift gift, MsgUserInfo fromInfo, GiftChatMsg msg, GiftShopListener listener) {
        new SendGiftDialog().setGift(gift).setReceiver(fromInfo).setPendingMsg(msg).setMultiAmount(0)
                .setRemark(fromInfo.userid)
                .setListener(listener)
                .show(((FragmentActivity) (ctx)).getSupportFragmentManager(), null);
    }

    @Override
    public void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorDialogInfo) {
        // A null info shows nothing. Any exception thrown while building or showing the dialog is
        // printed and dropped, so the caller never sees it.
        if (errorDialogInfo != null) {
            try {
                new ErrorCode207Dialog()
                        .setDialogInfo(errorDialogInfo)
                        .show(activity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openManagePhotoAlbum(Activity activity, String from) {
        // Opens ManagePhotoActivity, passing the "album_photo" key with the value that
        // StringUtils.parse returns for from.
        Navigator.open(activity, ManagePhotoActivity.class, "album_photo",
                StringUtils.parse(from)
        );
    }

    @Override
    public void showTipPopup(View anchorView, Context context) {
        // Delegates to a fresh DialogLauncher, which gets the anchor view and context it needs to
        // place the popup.
        new DialogLauncher().showTipPopup(anchorView, context);
    }
}
