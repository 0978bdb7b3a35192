package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.login.CompleteInfoActivity;
import com.bridevia.dreamapp.module.login.CompleteSexAvatarInfoActivity;
import com.bridevia.dreamapp.module.login.LoginPhoneActivity;
import com.bridevia.dreamapp.module.mine.AboutActivity;
import com.bridevia.dreamapp.module.mine.FeedbackActivity;
import com.bridevia.dreamapp.module.mine.NotifySettingActivity;
import com.bridevia.dreamapp.module.mine.SettingsActivity;
import com.bridevia.dreamapp.module.mine.TeenagerModeCloseActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.bridevia.dreamapp.ui.activity.PriceItemActivity;
import com.bridevia.dreamapp.ui.activity.PriceSettingActivity;
import com.quyx.dream.R;

import api.VipApi;
import callback.ResultCallback;
import model.OrderInfo;
import pay.PayClient;
import util.ToastUtil;

/**
 * Opens the app's screens.
 */
public class Navigator {

    /**
     * The posts of a topic.
     */
    public static void openTopic(Activity activity, String topicId, String name) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.blogs.TopicDynamicActivity.class)
                .putExtra("id", topicId).putExtra("name", name));
    }

    /**
     * All topics: recent ones and the user's own.
     */
    public static void openMoreTopics(Activity activity) {
        startActivity(activity, com.bridevia.dreamapp.module.blogs.BlogTopicActivity.class);
    }

    /**
     * One post (as JSON) with its comments; position is its place in the caller's list.
     */
    public static void openBlogDetail(Activity activity, String json, int position) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.blogs.BlogDetailActivity.class)
                .putExtra("data", json).putExtra("position", position));
    }

    /**
     * The user's own posts and, from there, the interaction notices.
     */
    public static void openBlogMine(Context context) {
        startActivity(context, com.bridevia.dreamapp.module.blogs.BlogMineActivity.class);
    }

    /**
     * Publishing a post; type 0 one picked item (a video), 1 up to nine pictures, 2 a fresh start.
     */
    public static void startPublish(Activity activity, int type) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.dynamic.PostImgDynamicActivity.class)
                .putExtra("type", type));
    }

    /**
     * Publishing a post, its result coming back under requestCode.
     */
    public static void startPublish(Activity activity, int requestCode, int type) {
        activity.startActivityForResult(new Intent(activity, com.bridevia.dreamapp.module.dynamic.PostImgDynamicActivity.class)
                .putExtra("type", type), requestCode);
    }

    /**
     * Plays a video full screen.
     */
    public static void playVideo(Activity activity, String url) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.blogs.BlogVideoPreviewActivity.class)
                .putExtra("data", url));
    }

    /**
     * The recorder and album picker, returning its choice (result 99: one video, 100: pictures;
     * the list in PropertiesUtil's SELECT_PIC). sourceType picks its first page (0 video, 1 photo).
     */
    public static void openMediaSelector(Activity activity, int sourceType) {
        activity.startActivityForResult(new Intent(activity,
                com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity.class)
                .putExtra("type", sourceType).putExtra("RESULT", true).putExtra("jump_tag", com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity.TYPE_VIDEO_CODE), 1);
    }

    /**
     * The recorder (type 0 video, 1 photo), going on where jumpTag says when the clip is done:
     * 200 back to the caller, 201 video verification, 202 the preview that publishes it.
     */
    public static void startForResult(Activity activity, int jumpTag, int type) {
        activity.startActivityForResult(new Intent(activity,
                com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity.class)
                .putExtra("type", type).putExtra("jump_tag", jumpTag), jumpTag);
    }

    /**
     * The preview that publishes a recorded clip (type 0 recorded here, so dropped on leaving).
     */
    public static void startMediaPreview(Activity activity, String path, int type) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.mine.ImageVideoActivity.class)
                .putExtra("video_path", path).putExtra("from_tag", type));
    }

    /**
     * Video verification has no screen of its own in the app: the clip goes back to the screen
     * that started the recorder.
     */
    public static void startVideoAuth(Activity activity, String path, boolean nameAuth) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("video_path", path)
                .putExtra("name_auth", nameAuth));
    }

    /**
     * Ends a step of the recorder's flow with a result for the screen that started it.
     */
    public static void notifyResult(Activity activity, int resultCode, int type) {
        activity.setResult(resultCode, new Intent().putExtra("type", type));
    }

    public static void startActivity(Context context, Class<?> type) {
        Intent intent = new Intent(context, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a web page in the app's browser screen, with its title (null: the page's own) and,
     * when share is true, a share button.
     */
    public static void openWeb(Context context, String url, String title, boolean share) {
        Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .putExtra(BrowserActivity.EXTRA_TITLE, title)
                .putExtra(BrowserActivity.EXTRA_SHARE, share);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toSetting(Context context) {
        startActivity(context, SettingsActivity.class);
    }

    public static void openAbout(Context context) {
        startActivity(context, AboutActivity.class);
    }

    public static void openFeedback(Context context) {
        startActivity(context, FeedbackActivity.class);
    }

    public static void openNotifySettings(Context context) {
        startActivity(context, NotifySettingActivity.class);
    }

    /**
     * A user's profile (FriendDetailsActivity, named by class so this class does not need it to
     * build).
     */
    public static void openUserProfile(Context context, String userId) {
        Intent intent = new Intent().setClassName(context, "com.bridevia.dreamapp.module.home.FriendDetailsActivity")
                .putExtra("friendid", userId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The profile of a user with a video: the same screen, which plays it at its top.
     */
    public static void openVideoProfile(Context context, String userId) {
        openUserProfile(context, userId);
    }

    /**
     * The owner's management of the club of the room: its members.
     */
    public static void toClubManage(Activity activity, String roomId) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.club.activity.ClubMemberActivity.class)
                .putExtra("data", roomId));
    }

    /**
     * The club owner's requests to join the club of the room.
     */
    public static void toApplyList(Activity activity, String roomId) {
        activity.startActivity(new Intent(activity, com.bridevia.dreamapp.module.club.activity.ClubApplyActivity.class)
                .putExtra("data", roomId));
    }

    /**
     * The profile of the room's host, the club's owner (first of the member list).
     */
    public static void openHostInfo(final Activity activity, String roomId) {
        data.ClubApi.getMemberList(roomId).subscribe(new ResultCallback<java.util.List<com.dalretec.modellib.data.model.MsgUserInfo>>() {
            @Override
            public void onSuccess(java.util.List<com.dalretec.modellib.data.model.MsgUserInfo> members) {
                if (!members.isEmpty() && !activity.isFinishing()) {
                    openUserProfile(activity, members.get(0).userid);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The one-to-one chat with the user.
     */
    public static void startChat(Activity activity, String userId) {
        com.netease.nim.demo.session.SessionHelper.startP2PSession(activity, userId);
    }

    /**
     * The prize screen of the blind box of a chat message.
     */
    public static void openRandomBox(Context context, com.netease.nimlib.sdk.msg.model.IMMessage message) {
        Intent intent = new Intent(context, com.bridevia.dreamapp.ui.activity.RandomBoxPrizeActivity.class)
                .putExtra("message", message);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen with one string extra.
     */
    public static void open(Activity activity, Class<?> type, String key, String value) {
        activity.startActivity(new Intent(activity, type).putExtra(key, value));
    }

    /**
     * Starts a screen that is not in the build yet by its class name.
     */
    static void startByName(Context context, String className, Intent extras) {
        Intent intent = extras.setClassName(context, className);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Real-person (face) verification.
     */
    public static void openFaceVerify(Context context) {
        startActivity(context, com.bridevia.dreamapp.module.face.RealVerifyAct.class);
    }

    /**
     * The editor of the user's own profile.
     */
    public static void openEditInfo(Context context) {
        startActivity(context, com.bridevia.dreamapp.ui.activity.UserEditInfoActivity.class);
    }

    public static void toEditInfo(Activity activity) {
        openEditInfo(activity);
    }

    /**
     * The user's intro video, full screen (the video detail screen, named by class until it is in
     * the build).
     */
    public static void toUserVideo(Context context, String userId) {
        startByName(context, "com.bridevia.dreamapp.module.video.VideoDetailsActivity", new Intent().putExtra("userId", userId));
    }

    /**
     * Reporting a user for the reason chosen (ga.ReportType's code): the server's report page.
     */
    public static void toReport(Activity activity, String userId, int type) {
        openWeb(activity, com.dalretec.modellib.net.ApiEndpoints.reportUrl + "?uid=" + userId + "&type=" + type,
                activity.getString(R.string.tip_off), false);
    }

    public static void toMySayHello(Context context) {
        startActivity(context, com.bridevia.dreamapp.module.mine.SetSayHelloActivity.class);
    }

    public static void toAutoSayHello(Context context) {
        startActivity(context, com.bridevia.dreamapp.module.mine.SetSayHelloActivity.class);
    }

    /**
     * Coin top-up.
     */
    public static void openPay(Context context) {
        startActivity(context, ChargeCoinActivity.class);
    }

    /**
     * Pays for a good: the server makes an unpaid order and the payment service is asked to pay
     * it; the server grants the good once the payment has come. The other arguments are options
     * of a payment screen, which this payment has none of.
     */
    public static void startPay(final Context context, String goodsId, String payType, boolean showDialog, String extra, boolean isVip) {
        VipApi.createOrder(goodsId).subscribe(new ResultCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo order) {
                PayClient.pay((Activity) context, order.orderNo, new PayClient.PayCallback() {
                    @Override
                    public void onPayResult(boolean paid) {
                        ToastUtil.show(paid ? R.string.pay_paid : R.string.pay_unpaid);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The prices of calls and chat.
     */
    public static void toChargeSetting(Context context) {
        startActivity(context, PriceSettingActivity.class);
    }

    /**
     * The price tiers of video (type 0), voice (1) or chat (2).
     */
    public static void openPriceItem(Activity activity, int type) {
        activity.startActivity(new Intent(activity, PriceItemActivity.class).putExtra(PriceItemActivity.TYPE_KEY, type));
    }

    /**
     * The phone login screen (password or SMS code).
     */
    public static void startPhoneLogin(Activity activity) {
        startActivity(activity, LoginPhoneActivity.class);
    }

    /**
     * The main screen, closing every other screen.
     */
    public static void startMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * The main screen after a sign-up, with the server's target page (may be null).
     */
    public static void toMain(Activity activity, String target) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("target", target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Profile completion, first step (gender and avatar); the third-party user (may be null)
     * brings its nickname and picture.
     */
    public static void startFillInfo(Activity activity, TPUserInfo userInfo) {
        activity.startActivity(new Intent(activity, CompleteSexAvatarInfoActivity.class)
                .putExtra(CompleteSexAvatarInfoActivity.USER_INFO_KEY, userInfo));
    }

    /**
     * Profile completion, second step (nickname, birthday, invite code).
     */
    public static void toNextRegisterStep(Activity activity, TPUserInfo userInfo, int gender, String avatarUrl) {
        activity.startActivity(new Intent(activity, CompleteInfoActivity.class)
                .putExtra(CompleteInfoActivity.USER_INFO, userInfo)
                .putExtra(CompleteInfoActivity.USER_INFO_SEX, gender)
                .putExtra(CompleteInfoActivity.USER_INFO_HEAD_URL, avatarUrl));
    }

    /**
     * After a login by phone: profile completion (with no third-party user).
     */
    public static void toCodeRequestedPage(Context context, TPUserInfo userInfo) {
        context.startActivity(new Intent(context, CompleteSexAvatarInfoActivity.class)
                .putExtra(CompleteSexAvatarInfoActivity.USER_INFO_KEY, userInfo));
    }

    /**
     * After a login by phone: the main screen.
     */
    public static void toCodeErrorPage(Context context) {
        startMain(context);
    }

    /**
     * After a login by phone while teenager mode is on: its screen, where the guardian password
     * turns it off (type 1 for a user with a profile to complete, 2 for one bound for main).
     */
    public static void toVerifyPage(Context context, int type, TPUserInfo userInfo) {
        startActivity(context, TeenagerModeCloseActivity.class);
    }

    /**
     * After a third-party or one-tap login of a user whose call switch is on: on to profile
     * completion (type 1) or the main screen (type 2).
     */
    public static void startDisturb(Activity activity, int type, TPUserInfo userInfo) {
        if (type == 1) {
            startFillInfo(activity, userInfo);
        } else {
            startMain(activity);
        }
    }

    /**
     * Leaving sign-up by its back arrow: the login landing screen.
     */
    public static void goHome(Activity activity) {
        toLogin(activity);
    }

    /**
     * Leaving sign-up by the back key: the phone login it came from.
     */
    public static void exitRegister(Activity activity) {
        startPhoneLogin(activity);
    }

    /**
     * Back to the login screen (the app's launcher), closing every other screen.
     */
    public static void toLogin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    /**
     * A web page whose "back" runs the given action (null: the usual back). The last flag is
     * false at its only call and asks nothing of this browser screen.
     */
    public static void openWebPage(Context context, String url, String title, boolean share,
                                   com.pingan.baselibs.web.GoBackCustomAction action, boolean flag) {
        Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .putExtra(BrowserActivity.EXTRA_TITLE, title)
                .putExtra(BrowserActivity.EXTRA_SHARE, share)
                .putExtra(BrowserActivity.EXTRA_BACK_ACTION, action);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An action link (web page or app link).
     */
    public static void openUrl(Activity activity, String url) {
        action.ActionRouter.route(activity, url);
    }

    /**
     * The main screen on the tab of that index (bar order).
     */
    public static void openMainTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The app's start screen (the launcher, which is the login screen here), closing the others.
     */
    public static void openSplash(Context context) {
        toLogin(context);
    }

    /**
     * Help: the feedback screen is the app's help page.
     */
    public static void openHelpCenter(Context context) {
        openFeedback(context);
    }

    /**
     * The user's coin account (top-up).
     */
    public static void openAccountPage(Context context) {
        openPay(context);
    }

    /**
     * Binding a phone number: the phone screen with its SMS code.
     */
    public static void openBindPhone(Activity activity) {
        startPhoneLogin(activity);
    }
}
