/*
 * Runs the home screen: a tab strip over a view pager of channel pages, a popup for new chat
 * messages, and rows that prompt for video verification, overlay permission and a call-mode
 * switch. Channels come first from a cached config row read in onCreate; if there are none,
 * loadChannels requests them, and both paths feed the inner pager adapter and the tab data. An IM
 * receive-message observer and an app event bus subscription are added in onCreate and removed in
 * onDestroy. onResume and onHiddenChanged share the hidden flag and currentPage to pass visibility
 * to the current child page and to refresh the state rows through refreshState.
 */
package com.bridevia.dreamapp.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.base.BaseMainFragment;
import com.bridevia.dreamapp.dialog.BeautyTipsConfirmDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoManager;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.rxbus2.AppEventBus;
import com.pingan.baselibs.utils.rxbus2.Subscribe;
import com.pingan.baselibs.utils.rxbus2.ThreadMode;
import com.pingan.baselibs.widget.MyIconTabLayout;
import com.quyx.dream.R;

import route.PageRouter;

import dialog.LoadingDialog;

import data.ChannelApi;
import data.MineApi;
import data.UserManager;

import model.AppConfig;
import model.ChannelTab;
import model.DisturbState;
import model.OnlineEvent;
import model.UserInfo2;

import session.AppSession;

import com.flyco.tablayout.listener.OnTabSelectListener;

import io.realm.Realm;

import util.ImmersiveUtil;
import util.LoginChecker;
import utils.NavigationUtil;
import util.ToastUtil;

import action.ActionRouter;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MyIconTabLayout tabLayout;
    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;

    /**
     * Stays null until a config supplies channels; null or empty at initView makes the fragment
     * request them from the network.
     */
    private List<ChannelTab> channels = null;
    private HomeTabAdapter adapter;
    /**
     * Index of the last selected page, starting at 0; its title is shrunk back to 16sp when
     * another page is selected.
     */
    private int currentPage;
    /**
     * True only when the config carries verify info whose status is "1".
     */
    private boolean verified;
    /**
     * Replaced by each loadChannels or updateVideoSetting call; their callbacks dismiss whatever
     * dialog this field holds when they run.
     */
    private LoadingDialog loadingDialog;

    @BindView(R.id.pop_msg_view)
    PopNewMsgView pop_msg_view;

    @BindView(R.id.iv_rank)
    View iv_rank;

    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.btn_supei)
    View btn_supei;


    @BindView(R.id.rl_video_setting)
    RelativeLayout rl_video_setting;
    /**
     * Latest disturb state; its mode drives the toggle in onViewClicked, where mode 1 becomes 2
     * and any other mode becomes 1.
     */
    private DisturbState videoSetting;

    @BindView(R.id.rl_alert_setting)
    RelativeLayout rl_alert_setting;

    @BindView(R.id.layout_video_verify_tip)
    View layoutVideoVerifyTip;

    /**
     * Stores the flag that makes later taps on the video-setting row skip this dialog and go
     * straight to the mode switch, then closes the dialog.
     */
    public static void saveNotifySetting(BeautyTipsConfirmDialog dialog) {
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, true);
        dialog.dismiss();
    }

    @OnClick(value = {
            R.id.iv_rank, R.id.btn_search, R.id.btn_supei, R.id.action_drag_iv,
            R.id.tv_fail_tips,
            R.id.rl_video_setting,
            R.id.rl_alert_setting,
            R.id.layout_video_verify_tip
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rank: {
                ActionRouter.route(((Activity) getContext()), rankUrl);
            }
            break;

            case R.id.btn_supei:
                PageRouter.openMatch(getActivity(), null, null);
                break;
            case R.id.btn_search:
                PageRouter.openSearch(getActivity());
                Analytics.onEvent(getContext(), "SearchBtn_Click");
                break;
            case R.id.action_drag_iv:
                PageRouter.openLive(getActivity(), user.getLiveId(), null, true);
                break;
            case R.id.rl_alert_setting: {
                NavigationUtil.openOverlaySettings(getActivity());
            }
            break;
            case R.id.rl_video_setting:
                // The beauty-tips dialog appears only while the flag is unset, the context is an
                // Activity, a current user exists and its beautyTipsState is 2; for example, state
                // 1 goes straight to the mode toggle.
                boolean notified = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, false);
                UserInfo2 userInfo = UserManager.getCurrentUser();
                if (!notified && getContext() instanceof Activity && userInfo != null && userInfo.getBeautyTipsState() == 2) {
                    BeautyTipsConfirmDialog dialog = new BeautyTipsConfirmDialog();
                    dialog.setListener(() -> saveNotifySetting(dialog));
                    BaseDialogFragment.showDialogFragment((FragmentActivity) getContext(), dialog);
                } else {
                    //更改音视频设置
                    updateVideoSetting(null, videoSetting.getMode() == 1 ? 2 : 1);
                }
                break;
            case R.id.tv_fail_tips:
                // Retries the channel request after a failed or empty load.
                loadChannels();
                break;
            case R.id.layout_video_verify_tip:
                // The verify screen opens only after the video permissions are granted; on refusal
                // the toast names what was refused, using msg.
                LoginChecker.checkVideoPermission(getActivity(), new LoginChecker.PermissionCallback() {

                    @Override
                    public void onRequestFail(String msg) {
                        ToastUtil.show(String.format("请同意%s，用于采集音视频数据", msg));
                    }

                    @Override
                    public void onRequestSuccess() {
                        PageRouter.openVideoVerify(getActivity());
                    }

                });

                break;
        }
    }

    /**
     * Registered for incoming messages in onCreate; only the first message of each batch is
     * checked, so a batch triggers at most one popup.
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages.size() > 0) {
                IMMessage msg = messages.get(0);
                // A first message from any of these fixed session ids suppresses the popup for the
                // whole batch.
                if (msg.getSessionId().equals("1000") || msg.getSessionId().equals("10000")
                        || msg.getSessionId().equals("10001") || msg.getSessionId().equals("10003")) {
                    return;
                }
                // Only one-to-one chat messages show the popup, keyed by the sender account.
                if (msg.getSessionType().equals(SessionTypeEnum.P2P)) {
                    String account = msg.getFromAccount();
                    showNewMessage(account);
                }
            }
        }
    };

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean shouldShowTitle() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive mode is set on the host activity before the layout is built.
        ImmersiveUtil.setImmersive(true, getActivity());
        Realm realm = Realm.getDefaultInstance();
        user = realm.where(AppConfig.class).findFirst();
        if (user != null) {
            // copyFromRealm detaches the row so user and its channels stay readable after
            // realm.close() below.
            user = realm.copyFromRealm(user);
        }
        if (user != null) {
            channels = user.getChannels();
            verified = user.getVerifyInfo() != null && "1".equals(user.getVerifyInfo().getStatus());
        }
        realm.close();
        //monitor
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        // Guarded so the fragment is not added to the bus a second time.
        if (!AppEventBus.getDefault().isRegistered(this)) {
            AppEventBus.getDefault().register(this);
        }
    }

    @Override
    public void initDo() {
        // In limited mode both the rank icon and the match button are hidden; otherwise both are
        // shown.
        boolean limited = AppSession.getInstance().isLimitedMode();
        iv_rank.setVisibility(limited ? View.GONE : View.VISIBLE);
        btn_supei.setVisibility(!limited ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // The adapter exists before any load starts, so the loadChannels callback can call setData
        // on it.
        adapter = new HomeTabAdapter();
        adapter.setData(channels);
        viewPager.setAdapter(adapter);
        if (channels == null || channels.isEmpty()) {
            loadChannels();
        } else {
            tv_fail_tips.setVisibility(View.GONE);
            // A limit equal to the channel count keeps every page alive; with 4 channels all 4
            // fragments stay created.
            viewPager.setOffscreenPageLimit(channels.size());
            ArrayList<MyIconTabLayout.IconTab> tabs = new ArrayList<>();
            for (ChannelTab channel : channels) {
                // Each channel's icon is used for both the selected and unselected state.
                tabs.add(new MyIconTabLayout.IconTab(channel.getTitle(), channel.getIcon(), channel.getIcon()));
            }
            tabLayout.setTabData(viewPager, tabs);
        }
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                // The base listener runs first so its page-visibility handling still happens.
                super.onPageSelected(position);
                // 恢复上一个
                if (currentPage == 0)
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                tabLayout.getTitleView(currentPage).setTextSize(2, 16f);
                // 选中当前
                tabLayout.getTitleView(position).setTextSize(2, 18f);
                currentPage = position;
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap resizes titles at once, but currentPage is updated later, when the pager
                // reports onPageSelected.
                tabLayout.getTitleView(currentPage).setTextSize(2, 16f);
                tabLayout.getTitleView(position).setTextSize(2, 18f);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setViewPager(viewPager);
        // Styles the first title as selected: 18sp and bold. Any exception here, such as before
        // tab data is set on the loading path, is only logged.
        tabLayout.setCurrentTab(0);

        tabLayout.setSelected(true);
        try {
            TextView textView = tabLayout.getTitleView(0);
            textView.setTextSize(2, 18f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A default state until refreshState's response replaces it.
        videoSetting = new DisturbState();
        UserManager.getCurrentUser();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer with false, matching the registration in onCreate, so no popups
        // arrive after destruction.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        SingleVideoManager.getInstance().onDestroy();

        AppEventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored before anything else so refreshState and onResume see the new visibility.
        this.hidden = hidden;
        // Passes the change on to the page now shown, if the adapter has one.
        if (adapter != null && adapter.getItem(currentPage) != null) {
            adapter.getItem(currentPage).onHiddenChanged(hidden);
        }
        if (!hidden) {
            refreshState();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
            }
        }
        if (pop_msg_view != null) {
            // The popup treats the home screen as active only while this fragment is visible.
            pop_msg_view.inMain = !hidden;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pop_msg_view != null) {
            pop_msg_view.inMain = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work is skipped while hidden; only the overlay row below is updated either way.
        if (!hidden) {
            refreshState();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
                pop_msg_view.inMain = true;
            }
            // Reloads the config from the session; a live entry of "1" shows the drag button, any
            // other value hides it.
            user = AppSession.getInstance().getConfig();
            if (user != null && action_drag_iv != null) {
                if ("1".equals(user.getLiveEntry())) {
                    action_drag_iv.setVisibility(View.VISIBLE);
                } else {
                    action_drag_iv.setVisibility(View.GONE);
                }
            }
            // Resumes only the page under the current tab, and only once the adapter holds
            // fragments.
            if (adapter != null && adapter.getmFragmentList() != null && adapter.getmFragmentList().size() > 0) {
                adapter.getItem(tabLayout.getCurrentTab()).onResume();
            }
        }
        updateAlertSetting();

    }

    @SuppressLint("CheckResult")
    private void refreshState() {
        // The main tab refresh runs only when visible, while the rows below update regardless.
        if (!hidden) {
            refreshMainTab();
        }

        UserInfo2 userInfo = UserManager.getCurrentUser();
        if (userInfo != null && layoutVideoVerifyTip != null) {
            // The verify tip shows only when the verify status is 0 and the tip flag is 1; any
            // other status or flag hides it.
            if (userInfo.getVideoVerifyStatus() != 0) {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            } else if (userInfo.getVideoVerifyTip() == 1) {
                layoutVideoVerifyTip.setVisibility(View.VISIBLE);
            } else {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            }
        }

        // Mode 2 shows the video-setting row and leaves the overlay row alone; any other mode, or
        // a missing state, hides the row and updates the overlay row.
        MineApi.getDisturbState(false).subscribeWith(new SafeCallback<DisturbState>() {
            @Override
            public void onSafeNext(DisturbState tempState) {
                videoSetting = tempState;
                if (null != rl_video_setting && null != videoSetting) {
                    rl_video_setting.setVisibility(videoSetting.getMode() == 2 ?
                            View.VISIBLE : View.GONE);
                    if (videoSetting.getMode() != 2) {
                        updateAlertSetting();
                    }
                } else {
                    updateAlertSetting();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // A failed request still updates the overlay-permission row.
                updateAlertSetting();
            }

        });
    }

    private void loadChannels() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        ChannelApi.getInstance().requestConfig(new ResultCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig result) {
                // A null view means the layout is gone, so only the dialog is closed.
                if (tv_fail_tips == null) {
                    loadingDialog.dismiss();
                    return;
                }
                if (result != null) {
                    channels = result.getChannels();
                    verified = result.getVerifyInfo() != null && "1".equals(result.getVerifyInfo().getStatus());
                }
                // Assigned even when result is null; channels then keep their earlier value, so an
                // empty list still shows the failure tip.
                user = result;
                if (channels == null || channels.isEmpty()) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(channels);
                    // The adapter is notified after new data so pages are rebuilt before tabs are
                    // attached.
                    adapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                    viewPager.setOffscreenPageLimit(channels.size());

                    ArrayList<MyIconTabLayout.IconTab> tabs = new ArrayList<>();
                    for (ChannelTab channel : channels) {
                        tabs.add(new MyIconTabLayout.IconTab(channel.getTitle(), channel.getIcon(), channel.getIcon()));
                    }
                    tabLayout.setTabData(viewPager, tabs);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                if (tv_fail_tips != null) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }
        });
    }

    public void refreshMainTab() {
        // Only a MainActivity host gets the ad refresh; other hosts are ignored.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshWebAd();
        }
    }

    private boolean hidden;
    private AppConfig user;
    private final String rankUrl = "mimilive://webview?url=https://app.example/user/topusers.php";

    private void updateAlertSetting() {
        // The overlay check exists only from API 23; the row shows when drawing over other apps is
        // not allowed and hides when it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rl_alert_setting != null) {
                rl_alert_setting.setVisibility(Settings.canDrawOverlays(getActivity()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Builds one page per channel, using the host activity and this fragment's child fragment
     * manager.
     */
    public class HomeTabAdapter extends BaseFragmentPagerAdapter<ChannelTab> {

        public HomeTabAdapter() {
            super(getActivity(), getChildFragmentManager());
        }


        @Override
        public Fragment generateFragment(int position, ChannelTab channel) {
            // Page 0 uses NewFriendListFragment and is the preloaded one; the rest use
            // FriendListFragment. The arguments are the channel key, type 3 when "discovery" ends
            // with the key (for example key "discovery") or 2 otherwise, the one-based position,
            // and the extra.
            boolean isPreloadPage = position == 0;
            return BasePagerFragment.newInstance(mContext,
                    position == 0 ? NewFriendListFragment.class : FriendListFragment.class,
                    FriendListFragment.createArguments(channel.getKey(),
                            "discovery".endsWith(channel.getKey()) ? 3 : 2, position + 1, channel.getExtra()),
                    isPreloadPage);
        }

        @Override
        public ChannelTab getData(int position) {
            return super.getData(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes straight from the channel at that position.
            return getData(position).getTitle();
        }
    }

    /**
     * On success the row is hidden and an OnlineEvent is posted, so refreshOnline in other
     * subscribers sees the same state. A screen left meanwhile is not touched.
     */
    public void updateVideoSetting(Integer voiceValue, Integer callValue) {
        // The click handler passes null for voiceValue and a toggled callValue; the dialog stays
        // up until either callback runs.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        MineApi.updateDisturbState(voiceValue, callValue, null, null).subscribe(new ResultCallback<ResultData>() {

            @Override
            public void onSuccess(ResultData result) {
                ToastUtil.show(com.jpushlib.R.string.set_success);
                if (rl_video_setting != null) {
                    rl_video_setting.setVisibility(View.GONE);
                }
                updateAlertSetting();
                loadingDialog.dismiss();
                // Marks the host online only when the context is MainActivity.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).setOnlineStatus(true);
                }
                OnlineEvent event = new OnlineEvent();
                event.online = true;
                AppEventBus.getDefault().post(event);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(com.jpushlib.R.string.set_failed);
                loadingDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOnline(OnlineEvent event) {
        // An online event hides the video-setting row; an offline event shows it.
        if (event != null && rl_video_setting != null) {
            rl_video_setting.setVisibility(event.online ? View.GONE : View.VISIBLE);
        }
    }


    @BindView(R.id.action_drag_iv)
    View action_drag_iv;

    public void showNewMessage(String account) {
        // Sender details come from the IM user service; an unknown account produces no popup.
        UserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info == null) {
            return;
        }
        String avatar = info.getAvatar();
        String name = info.getName();
        // The lookup is posted to the calling thread's looper, and the popup is then updated on
        // the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                // The count falls back to 1 when no recent session exists; otherwise it is the
                // session's unread count.
                int messageNum = 1;
                if (recentContact != null) {
                    messageNum = recentContact.getUnreadCount();
                }
                RecentInfo recentInfo = new RecentInfo(avatar, name, messageNum, account);
                // Skipped once the fragment is detached, since there is no activity to run the
                // update on.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pop_msg_view.addNewMessage(recentInfo);
                        }
                    });
                }

            }
        });
    }
}
