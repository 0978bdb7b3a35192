/*
 * One row of the "mine" menu, built from a MenuItem whose key picks the layout, the initial hints,
 * the data shown and the click action. setEntity must come first: it inflates either the disturb
 * layout or the common one, caches the current user and app config, and calls bindViews. bindViews
 * looks up child views, loads the icon off the UI thread and installs the click handler. bindData
 * then fills in hints from a CoinInfo or fetches the do-not-disturb state. Clicks on the disturb
 * row go to updateDisturb, which shares disturbState, disturbSwitch and loadingDialog with
 * bindData.
 */
package com.bridevia.dreamapp.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dialog.LoadingDialog;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.BeautySetActivity;
import com.bridevia.dreamapp.module.mine.VipCenterActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import data.MineApi;
import data.UserManager;

import session.AppSession;

import model.AppConfig;
import model.BeautyConfig;
import model.CoinInfo;
import model.DisturbState;
import model.MenuItem;
import model.UserInfo2;

import util.ClickUtils;
import util.ToastUtil;

import app.route.Navigator;

import image.ImageLoader;

import action.ActionRouter;

import display.ScreenUtil;

import guide.GuideOverlay;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

public class MineBaseView extends FrameLayout {

    /**
     * Set by setEntity. Because inflate is given this view as the parent, it returns this view, so
     * findViewById calls on rootView search the inflated children.
     */
    public View rootView;

    public MineBaseView(Context context) {
        this(context, null);
    }

    public MineBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 控件
     */
    public TextView titleText;
    /**
     * These are looked up in bindViews. Each stays null when the inflated layout has no view with
     * that id, which is why titleText and disturbIcon are null-checked before use.
     */
    public TextView tipsText;
    public TextView taskTipsText;
    public View dotView;
    public RelativeLayout earningLabelLayout;
    public TextView earningLabelText;
    public ImageView disturbIcon;
    public ImageView disturbSwitch;

    /**
     * 数据
     */
    public MenuItem entity; //项菜单
    public UserInfo2 userInfo;  //用户信息
    public AppConfig beautyConfig; //配置
    /**
     * bindViews creates an empty placeholder for the disturb row. bindData replaces it with the
     * fetched state, and a successful updateDisturb changes its mode.
     */
    public DisturbState disturbState; //勿扰状态
    /**
     * Created only for the disturb row in bindViews, so updateDisturb can only run on that row.
     */
    public LoadingDialog loadingDialog; //加载弹框

    /**
     * Call this once, before bindData or any click. Each call inflates the layout again into this
     * view.
     */
    public void setEntity(MenuItem entity) {
        this.entity = entity;
        // The constant is compared first, so a null key picks the common layout here instead of
        // throwing.
        if (!"disturb".equals(entity.getKey())) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_common, this);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_disturb, this);
        }
        // This snapshot is read by bindViews (pay status) and onItemClick (verify status).
        // bindData replaces it with a fresh copy.
        userInfo = UserManager.getCurrentUser();
        beautyConfig = AppSession.getInstance().getConfig();
        bindViews();
    }

    /**
     * A click that ClickUtils reports as a fast repeat is dropped. Any key not listed falls to the
     * default branch, which passes the item's action to ActionRouter.
     */
    private void onItemClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String key = entity.getKey();
        switch (key) {
            case "face_auth":                  //实名认证
                // The verification screen opens only for status 0. Verified or pending users
                // clicking this row get no response.
                if (userInfo != null && userInfo.getRealVerifyStatus() == 0) {
                    Navigator.openFaceVerify(getContext());
                }
                break;
            case "vip":                        //VIP
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case "task":                       //任务中心
                Navigator.openWeb(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            case "pay":                        //充值中心
                Navigator.openPay(getContext());
                break;
            case "income":                     //我的收益
                Navigator.openWeb(getContext(), "https://app.example/pay/income.php", getContext().getString(com.jpushlib.R.string.my_earnings), true);
                break;
            case "invitation":                 //邀请佣金返现
                Navigator.openWeb(getContext(), "https://app.example/pay/share.php", getContext().getString(R.string.share), true);
                break;
            case "charge_set_up":              //通话充值设置
                Navigator.toChargeSetting(getContext());
                break;
            case "set_up":                     //通用设置
                Navigator.toSetting(getContext());
                break;
            case "privacy_set_up":             //隐私设置
                Navigator.openWeb(getContext(), "https://app.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                break;
            case "auto_say_hello":             //自动问候语
                Navigator.toAutoSayHello(getContext());
                break;
            case "my_say_hello":               //我的问候语
                Navigator.toMySayHello(getContext());
                break;
            case "send_kefu":                  //联系客服
                // The cast requires an Activity context. bindViews and showGuide make the same
                // cast.
                NimUIKit.startP2PSession((Activity) getContext(), "10000");
                break;
            case "setskin": //美颜设置
                // The beauty section of the app config decides the outcome: state "-1" shows a
                // toast and stops, and a null section does nothing.
                BeautyConfig beauty = beautyConfig.getBeautyConfig();
                if (beauty != null) {
                    if ("-1".equals(beauty.getState())) {
                        ToastUtil.show("美颜功能暂未开启");
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                }
                break;
            case "disturb":                    //勿扰设置
                // The current mode is inverted: mode 1 sends 2, and any other mode sends 1. Type
                // is passed as null.
                updateDisturb(null, disturbState.getMode() == 1 ? 2 : 1); //状态取反
                break;
            default:
                ActionRouter.route((Activity) getContext(), entity.getAction());
                break;
        }
    }

    /**
     * 控件绑定
     */
    public void bindViews() {
        titleText = rootView.findViewById(R.id.tv_left_title);
        disturbIcon = rootView.findViewById(R.id.iv_disturb);
        disturbSwitch = rootView.findViewById(R.id.call_switch);
        if (titleText != null) {
            titleText.setText(entity.getTitle());
        }
        // ImageLoader.loadDrawable is called directly on this background thread. The result is
        // then posted to the UI thread, because views may only be touched there.
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = ImageLoader.loadDrawable(entity.getIcon());
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // no icon to be had: the row stays without one
                        if (drawable == null) {
                            return;
                        }
                        // setCompoundDrawables draws using the drawable's bounds, so they must be
                        // set. The size is 34dp square; for example, dp2px gives 102px at density
                        // 3.
                        drawable.setBounds(0, 0, ScreenUtil.dp2px(getContext(), 34), ScreenUtil.dp2px(getContext(), 34));
                        // The title gets the icon on its left when the layout has tv_left_title.
                        // disturbIcon is used only when it does not.
                        if (titleText != null) {
                            titleText.setCompoundDrawables(drawable, null, null, null);
                        } else if (disturbIcon != null) {
                            disturbIcon.setImageDrawable(drawable);
                        }
                    }
                });
            }
        }.start();

        tipsText = rootView.findViewById(R.id.tv_right_tips);
        dotView = rootView.findViewById(R.id.dot_right_ll);
        earningLabelLayout = rootView.findViewById(R.id.rl_earning_label);
        earningLabelText = rootView.findViewById(R.id.tv_earning_label);
        taskTipsText = rootView.findViewById(R.id.tv_task_tips);
        String key = entity.getKey();
        // tipsText and dotView are used here without null checks, so the common layout must
        // contain them for every key except disturb.
        switch (key) {
            case "pay":                 //充值中心
                // The pay and income tips use opposite selected states. For example, payStatus 1
                // selects the pay tip and unselects the income tip.
                tipsText.setSelected(userInfo.getPayStatus() == 1);
                tipsText.setVisibility(VISIBLE);
                break;
            case "income":              //我的收益
                tipsText.setSelected(userInfo.getPayStatus() != 1);
                tipsText.setVisibility(VISIBLE);
                break;
            case "invitation":          //邀请佣金返现
                tipsText.setVisibility(VISIBLE);
                break;
            case "vip":                 //VIP
                tipsText.setVisibility(VISIBLE);
                break;
            case "task":                //任务中心
                dotView.setVisibility(VISIBLE);
                break;
            case "privacy_set_up":      //隐私设置
                tipsText.setVisibility(VISIBLE);
                break;
            case "charge_set_up":       //通话充值设置
                tipsText.setVisibility(VISIBLE);
                break;
            case "set_up":              //通用设置
                tipsText.setVisibility(VISIBLE);
                break;
            case "auto_say_hello":      //自动问候语设置
                if (rootView == null) return;
                // post delays showGuide until after the next layout pass, so the guide targets a
                // view that has been measured.
                rootView.post(this::showGuide);
                tipsText.setVisibility(VISIBLE);
                break;
            case "my_say_hello":        //我的问候语
                dotView.setVisibility(VISIBLE);
                break;
            case "face_auth":           //实名认证
                dotView.setVisibility(VISIBLE);
                break;
            case "setskin":             //美颜设置
                tipsText.setVisibility(VISIBLE);
                break;
            case "disturb":
                // This empty state lets onItemClick read a mode before bindData's fetch returns.
                disturbState = new DisturbState();
                loadingDialog = new LoadingDialog(getContext());
                break;
            default:
                tipsText.setVisibility(VISIBLE);
                break;
        }
        // Passing null still installs the handler, because the override below ignores its
        // argument.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Any listener a caller passes is discarded; every click on this row goes to onItemClick.
        super.setOnClickListener(v -> MineBaseView.this.onItemClick(v));
    }

    /**
     * Both ids must exist in the inflated layout, so call this only after setEntity.
     */
    public void showSpace() {
        findViewById(R.id.line_view).setVisibility(GONE);
        findViewById(R.id.space_view).setVisibility(VISIBLE);
    }

    /**
     * 绑定数据
     */
    public void bindData(CoinInfo coinInfo) {
        // The user is reloaded so the face_auth status reflects the latest value from UserManager.
        userInfo = UserManager.getCurrentUser();
        String key = entity.getKey();
        switch (key) {
            case "pay":                 //充值中心
                // An empty or null value becomes "", so Html.fromHtml always gets a non-null
                // string.
                setHtmlText(tipsText, TextUtils.isEmpty(coinInfo.coinNum) ? "" : coinInfo.coinNum);
                break;
            case "income":              //我的收益
                //用户收益信息
                if (coinInfo.earningInfo != null) {
                    setHtmlText(tipsText, TextUtils.isEmpty(coinInfo.earningInfo.tips) ? "" : coinInfo.earningInfo.tips);
                    //收益等级信息
                    if (coinInfo.earningInfo.label == null) {
                        earningLabelLayout.setSelected(false);
                    } else {
                        // A label counts as selected only if it is non-empty and does not contain
                        // "暂无". For example, an empty label or any label containing "暂无" is
                        // unselected and displayed as "无加速".
                        boolean isSelect = !(TextUtils.isEmpty(coinInfo.earningInfo.label) || coinInfo.earningInfo.label.contains("暂无"));
                        earningLabelLayout.setSelected(isSelect);
                    }
                    setHtmlText(earningLabelText,
                            (TextUtils.isEmpty(coinInfo.earningInfo.label) || coinInfo.earningInfo.label.contains("暂无")) ? "无加速" : coinInfo.earningInfo.label);
                } else {
                    earningLabelLayout.setSelected(false);
                    earningLabelText.setText("无加速");
                }
                earningLabelLayout.setVisibility(VISIBLE);
                break;
            case "vip":
                setHtmlText(tipsText, TextUtils.isEmpty(coinInfo.vipTips) ? "" : coinInfo.vipTips);
                break;
            case "task":
                // The tip shows only when taskFlag is exactly "1"; null or any other value hides
                // it.
                taskTipsText.setVisibility("1".equals(coinInfo.taskFlag) ? VISIBLE : GONE);
                break;
            case "auto_say_hello":      //自动设置问候语
                break;
            case "my_say_hello":        //我的问候语提示
                taskTipsText.setVisibility(1 == coinInfo.helloStatus ? VISIBLE : GONE);
                break;
            case "face_auth":           //实名认证
                // The default branch covers 0 and any unknown status: it shows the dot and hides
                // the tips text.
                int status = userInfo.getRealVerifyStatus();  //实名认证状态(0：未验证，1：已验证，2：审核中)
                switch (status) {
                    default://显示红点
                        tipsText.setVisibility(GONE);
                        dotView.setVisibility(VISIBLE);
                        break;
                    case 1://显示“已认证”
                        tipsText.setVisibility(VISIBLE);
                        dotView.setVisibility(GONE);
                        tipsText.setText("已认证");
                        break;
                    case 2://显示“审核中”
                        tipsText.setVisibility(VISIBLE);
                        dotView.setVisibility(GONE);
                        tipsText.setText("审核中");
                        break;
                }
                break;
            case "disturb":         //勿扰设置
                // The READ_CACHE preference (default false) decides whether cached data may be
                // used. onError disables the row, whose state is then unknown.
                MineApi.getDisturbState(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new SafeCallback<DisturbState>() {
                    @Override
                    public void onSafeNext(DisturbState disturbState) {
                        // The fetched state replaces the placeholder, so later toggles invert the
                        // server's mode. Re-enabling undoes an earlier error's disable. The switch
                        // is selected for any mode other than 1.
                        MineBaseView.this.disturbState = disturbState;
                        setEnabled(true);
                        disturbSwitch.setSelected(disturbState.getMode() != 1);
                    }

                    @Override
                    public void onError(String msg) {
                        setEnabled(false);
                    }
                });
                break;
        }
    }

    /**
     * API 24 and above use the overload that takes flags. content must be non-null.
     */
    public void setHtmlText(TextView text, String content) {
        if (Build.VERSION.SDK_INT >= 24) {
            text.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            text.setText(Html.fromHtml(content));
        }
    }

    /**
     * 显示引导
     */
    public void showGuide() {
        // The guide appears at most once per install, because the AUTO_SET_SAY_HELLO_GUIDE flag is
        // written true right after it is shown.
        if (getContext() != null && rootView != null) {
            if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false)) {
                GuideBuilder builder = new GuideBuilder();
                // The guide dims with alpha 150, stays until dismissed explicitly and blocks
                // touches outside. Both visibility callbacks are empty.
                builder.setTargetView(rootView)
                        .setAlpha(150)
                        .setAutoDismiss(false)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false)
                        .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onShown() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });

                GuideOverlay overlay = new GuideOverlay();
                builder.addComponent(overlay);

                Guide realGuideView = builder.createGuide();
                // The overlay is given the Guide it belongs to, which exists only once createGuide
                // has run.
                overlay.setGuide(realGuideView);
                realGuideView.show((Activity) getContext());
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, true);
            }
        }
    }

    //修改勿扰设置
    public void updateDisturb(Integer type, Integer value) {
        // loadingDialog exists only on the disturb row, so this must be called from that row.
        loadingDialog.show();
        MineApi.updateDisturbState(type, value, null, null).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String msg) {
                // The dialog is dismissed on both failure and success.
                ToastUtil.show(com.jpushlib.R.string.set_failed);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResultData result) {
                ToastUtil.show(com.jpushlib.R.string.set_success);
                // A null value leaves the local state untouched. Otherwise the mode is stored, the
                // switch is redrawn, and the host, which must be a MainActivity, is told the user
                // is online when the mode is 1.
                if (value != null) {
                    disturbState.setMode(value);
                    disturbSwitch.setSelected(disturbState.getMode() != 1);
                    ((MainActivity) getContext()).setOnlineStatus(disturbState.getMode() == 1);
                }
                loadingDialog.dismiss();
            }
        });
    }
}
