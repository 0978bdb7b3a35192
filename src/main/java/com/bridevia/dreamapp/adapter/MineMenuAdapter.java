/*
 * Drives the profile menu. Each MenuItem row gets its title and icon, and a row click is
 * dispatched by the item's key to a screen, a web page or a chat; any other key goes to the item's
 * own action. The "disturb" row also has a switch: its state is fetched into the shared settings
 * field, and updateDisturbMode sends changes while loadingDialog is up. On success,
 * updateDisturbMode updates MainActivity's online status and posts an OnlineEvent. The
 * "auto_say_hello" row shows a one-time guide anchored on itself. Switch clicks need a "disturb"
 * row to have been bound first, since settings and loadingDialog are only created there.
 */
package com.bridevia.dreamapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import dialog.LoadingDialog;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.BeautySetActivity;
import com.bridevia.dreamapp.module.mine.NotifySettingNewActivity;
import com.bridevia.dreamapp.module.mine.VipCenterActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import app.route.Navigator;

import data.MineApi;
import data.UserManager;

import session.AppSession;

import model.AppConfig;
import model.BeautyConfig;
import model.DisturbState;
import model.MenuItem;
import model.OnlineEvent;
import model.UserInfo2;

import util.ClickUtils;
import util.ToastUtil;

import image.ImageLoader;

import action.ActionRouter;

import com.pingan.baselibs.utils.rxbus2.AppEventBus;

import guide.GuideOverlay;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

public class MineMenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    /**
     * Created anew each time the disturb row is bound; updateDisturbMode shows it and both of its
     * callbacks dismiss it.
     */
    public LoadingDialog loadingDialog;

    /** 勿扰设置 */
    public DisturbState settings;

    /** 用户认证信息 */
    public UserInfo2 verifyInfo = UserManager.getCurrentUser();

    /**
     * Config snapshot taken at construction; only the setskin branch reads it.
     */
    public AppConfig userSession = AppSession.getInstance().getConfig();

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    @Override
    public void convert(BaseViewHolder helper, MenuItem item) {
        helper.setText(R.id.menu_tv, item.getTitle());
        ImageLoader.load(item.getIcon(), (ImageView) helper.getView(R.id.logo_iv));
        // Only the disturb row shows its switch: the others have no state behind it.
        helper.setGone(R.id.call_switch, "disturb".equals(item.getKey()));

        if ("disturb".equals(item.getKey())) {
            // Until the fetch returns, a toggle reads this empty state's mode instead of finding
            // settings null.
            settings = new DisturbState();
            loadingDialog = new LoadingDialog(getContext());
            initDisturbSwitch(helper.getView(R.id.call_switch));
        }

        if ("auto_say_hello".equals(item.getKey())) {
            // Posted so the guide runs after the current pass, when the row view has been laid out
            // and can serve as the target.
            helper.itemView.post(() -> showAutoSayHelloGuide(helper));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClick(v, item);
            }
        });
        // Set on every row, but only the disturb row makes the switch visible and tappable.
        helper.getView(R.id.call_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在状态1与2之间切换
                updateDisturbMode(v, null, settings.getMode() == 1 ? 2 : 1);
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    private void showAutoSayHelloGuide(BaseViewHolder helper) {
        showSayHelloGuide(helper.itemView);
    }

    /**
     * Returns early with no context or no anchor, or once the AUTO_SET_SAY_HELLO_GUIDE flag is
     * stored as true. The flag is written right after show, so the guide appears only once.
     */
    public void showSayHelloGuide(View anchor) {
        if (getContext() == null || anchor == null) {
            return;
        }

        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false)) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Alpha 150 dims the screen around the target. Auto-dismiss and outside touches are off,
        // so taps elsewhere do not close the guide.
        builder.setTargetView(anchor)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        GuideOverlay guideOverlay = new GuideOverlay();
        builder.addComponent(guideOverlay);
        Guide guide = builder.createGuide();
        // The component gets the guide only after createGuide, because the guide does not exist
        // before that call.
        guideOverlay.setGuide(guide);
        // The cast requires the adapter's context to be an Activity.
        guide.show((Activity) getContext());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, true);
    }

    public void initDisturbSwitch(final View view) {
        // The stored READ_CACHE flag, false when absent, is passed through to the request.
        MineApi.getDisturbState(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribe(new SafeCallback<DisturbState>() {
                    @Override
                    public void onSafeNext(DisturbState disturbState) {
                        settings = disturbState;
                        view.setEnabled(true);
                        // Mode 1 maps to an unselected switch and any other mode to a selected
                        // one. The switch is enabled once a state arrives and disabled when the
                        // request fails.
                        view.setSelected(settings.getMode() != 1);
                    }

                    @Override
                    public void onError(String msg) {
                        view.setEnabled(false);
                    }
                });
    }

    /**
     * Needs loadingDialog to exist, which only a disturb-row bind guarantees. userId may be null,
     * as the switch passes it.
     */
    public void updateDisturbMode(final View view, Integer userId, Integer mode) {
        loadingDialog.show();
        MineApi.updateDisturbState(userId, mode, null, null).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String msg) {
                ToastUtil.show(com.jpushlib.R.string.set_failed);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show(com.jpushlib.R.string.set_success);
                // A null mode leaves local state unchanged. Otherwise mode 1 means online:
                // toggling from 2 sends 1, the switch turns unselected, MainActivity gets
                // online=true, and an OnlineEvent with online=true and refresh=false is posted.
                if (mode != null) {
                    settings.setMode(mode);
                    view.setSelected(settings.getMode() != 1);
                    ((MainActivity) getContext()).setOnlineStatus(settings.getMode() == 1);

                    OnlineEvent event = new OnlineEvent();
                    event.online = settings.getMode() == 1;
                    event.refresh = false;
                    AppEventBus.getDefault().post(event);
                }
                loadingDialog.dismiss();
            }
        });
    }

    public void onMenuItemClick(View view, MenuItem menu) {
        // Taps that ClickUtils judges too fast are dropped before any navigation.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String name = menu.getKey();
        // A null key throws here, as any Java switch on a null String does.
        switch (name) {
            case "charge_set_up":
                Navigator.toChargeSetting(getContext());
                break;
            case "pay":
                Navigator.openPay(getContext());
                break;
            case "set_up":
                Navigator.toSetting(getContext());
                break;
            case "task":
                Navigator.openWeb(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            case "invitation":
                Navigator.openWeb(getContext(), "https://app.example/pay/share.php", getContext().getString(R.string.share), true);
                break;
            case "income":
                Navigator.openWeb(getContext(), "https://app.example/pay/income.php", getContext().getString(com.jpushlib.R.string.my_earnings), true);
                break;
            case "offline":
                Navigator.startActivity(mContext, NotifySettingNewActivity.class);
                break;
            case "setskin":
                // Beauty settings open only when a BeautyConfig exists and its state is not "-1".
                // With no config, the tap does nothing.
                BeautyConfig beautyConfig = userSession.getBeautyConfig();
                if (beautyConfig != null) {
                    if ("-1".equals(beautyConfig.getState())) {
                        ToastUtil.show("美颜功能暂未开启");
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                }
                break;
            case "face_auth":
                // Face verification opens only for a non-null snapshot user whose real-verify
                // status is 0. A null user or any other status shows the already-verified toast.
                if (verifyInfo != null && verifyInfo.getRealVerifyStatus() == 0) {
                    Navigator.openFaceVerify(getContext());
                } else {
                    ToastUtil.show("你已认证过了");
                }
                break;
            case "send_kefu":
                // Opens a NIM peer chat and requires the context to be an Activity.
                NimUIKit.startP2PSession((Activity) getContext(), "10000");
                break;
            case "my_say_hello":
                Navigator.toMySayHello(getContext());
                break;
            case "auto_say_hello":
                Navigator.toAutoSayHello(getContext());
                break;
            case "privacy_set_up":
                Navigator.openWeb(getContext(), "https://app.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                break;
            case "vip":
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            default:
                // Keys not listed above fall back to the item's own action, routed with the
                // context cast to Activity.
                ActionRouter.route((Activity) getContext(), menu.getAction());
                break;
        }
    }
}
