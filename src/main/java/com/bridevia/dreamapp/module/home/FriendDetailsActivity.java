/*
 * Profile screen for any user, including the logged-in one. initDo reads the target ID, sets
 * isSelf and shows cached FriendInfo, then loadFriendInfo fetches the profile, binds it through
 * bindUserInfo, and chains a gift-list request for the info page. The userInfo field holds the
 * last loaded profile; follow, chat, gift, call, greeting, WeChat, report and block actions read
 * it and return early or skip while it is null. The pendingRefresh and returnFromCall flags make
 * onResume reload the profile. The muted, looping header video player is built in initView, fed a
 * URL once by bindUserInfo, paused and resumed with the screen, and released in onDestroy.
 */
package com.bridevia.dreamapp.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.blogs.FriendBlogView;
import com.bridevia.dreamapp.module.home.adapter.FriendUserTagAdapter;
import com.bridevia.dreamapp.module.mine.adapter.MineInfoAdapter;
import com.bridevia.dreamapp.utils.AppBarStateChangeListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.decoration.SpacesItemDecoration;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.TitleLayout;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.ApiError;

import dialog.LoadingDialog;

import session.AppSession;

import model.AppConfig;
import ga.FriendEvent;
import entity.FriendInfo;
import model.GiftRecord;
import ga.LevelInfo;
import ga.ReportType;
import ga.ResultInfo;
import model.UserInfo2;

import api.DynamicApi;
import api.GiftApi;
import data.UserManager;

import image.ImageLoader;
import util.ImmersiveUtil;
import util.VideoProxy;
import util.ScreenUtils;
import util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.ResultObserver;
import io.reactivex.ObservableSource;

import app.route.Navigator;

import com.pingan.baselibs.utils.rxbus2.AppEventBus;

import call.NimCallHelper;

import dialog.AlertDialogBuilder;
import p0.ErrorDialogBuilder;
import p0.RetryDialogBuilder;
import p0.TipDialogBuilder;

import display.ScreenUtil;

import popup.CustomPopup;

import io.reactivex.functions.Function;

import callback.ResultCallback;
import callback.ResultData;

import analytics.Analytics;

/**
 * 好友页（可查看别人也可查看自己）
 */

public class FriendDetailsActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener {
    /**
     * Intent extra key for the ID of the user to show. initDo closes the screen when it is missing
     * or empty.
     */
    public static final String EXTRA_FRIEND_ID = "friendid";
    /**
     * Boolean intent extra. When true, the chat buttons just finish this screen instead of opening
     * a new P2P session.
     */
    public static final String EXTRA_ISP2P_JUMP = "ISP2P_JUMP";
    @BindView(R.id.fl_video_head)
    FrameLayout flVideoHead;
    @BindView(R.id.tags_rv)
    RecyclerView tags_rv;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindString(com.jpushlib.R.string.gender_male)
    String male;
    @BindString(com.jpushlib.R.string.gender_female)
    String female;
    /**
     * The two gender icons get 11dp square bounds and the chat and video icons 24dp bounds in
     * initView. setCompoundDrawables uses each drawable's bounds as they are, so they must be set
     * before use.
     */
    Drawable maleIcon;
    Drawable femaleIcon;
    Drawable chatIcon;
    Drawable videoIcon;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender_age)
    TextView tvGenderAge;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    @BindView(R.id.tv_audio_price)
    TextView tvAudioPrice;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.vGlobAnim)
    GlobalAnimView vGlobAnim;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.bottom_bar)
    View mBottomBar;
    @BindView(R.id.btn_follow)
    View mBtnFollow;
    @BindView(R.id.btn_chat)
    Button mBtnChat;
    @BindView(R.id.btn_chat_new)
    View mBtnChatNew;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.flag2_layout)
    LinearLayout flag2Layout;
    @BindView(R.id.level_iv)
    ImageView level_iv;
    @BindView(R.id.online_ll)
    View online_ll;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.line_tv)
    TextView line_tv;
    @BindView(R.id.verify_tv)
    TextView verify_tv;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.video_rl)
    View video_rl;
    @BindView(R.id.friend_info_recyclerview)
    RecyclerView friend_info_recyclerview;
    @BindView(R.id.ll_blog_send)
    View ll_blog_send;

    @BindView(com.jpushlib.R.id.scrollView)
    JudgeNestedScrollView scrollView;
    // 标题栏
    @BindView(com.jpushlib.R.id.title_bar)
    TitleLayout mTitleBar;
    @BindView(com.jpushlib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set from the loaded UserInfo2 in bindUserInfo and sent by requestDetail, so it stays null
     * until the first profile bind.
     */
    private String userId;
    /**
     * Index of the tab whose title is enlarged. onPageSelected reads it to shrink the old title
     * before enlarging the new one.
     */
    private int selectedTab = 0;

    // 我的资料界面
    private FriendAboutView aboutView;
    // 我的动态界面
    private FriendBlogView blogView;

    private String infoTabTitle;
    private String feedTabTitle;
    /**
     * Rebuilt on every showWeCodeDialog call that shows a popup. The button listeners dismiss it
     * through this field, so it always points at the latest popup.
     */
    private CustomPopup wePopup;
    private LoadingDialog loadingDialog;
    private CustomPopup reverifyPopup;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Created in initView and attached to flVideoHead only when bindUserInfo gets a video URL.
     * onDestroy releases it and sets it to null.
     */
    private MyKSYTextureView videoPlayer;

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * True when the shown ID equals the logged-in user's ID. It chooses the edit or more title
     * action, hides the bottom bar, shows the publish entry, picks getSelfInfo over getUserInfo,
     * and gates pendingRefresh in onResume.
     */
    private boolean isSelf;
    private String friendId = null;
    /**
     * Cached summary from AppSession, shown before the network result arrives. onDestroy removes
     * the cache entry only when one was found here.
     */
    private FriendInfo friendInfo;
    private UserInfo2 currentUser;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        ImmersiveUtil.setStatusBarColor(this, 0);
        ImmersiveUtil.setStatusBarMode(true, this);
        return R.layout.activity_friend_details;
    }


    @Override
    public void initDo() {
        // Every later request needs the ID, so an empty or missing extra shows a parameter error
        // and finishes before anything else is set up.
        Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra(EXTRA_FRIEND_ID);
        }
        if (TextUtils.isEmpty(friendId)) {
            ToastUtil.show(com.jpushlib.R.string.param_error);
            finish();
            return;
        }
        currentUser = UserManager.getCurrentUser();
        // Without a logged-in user the method stops here. isSelf stays false, loadingDialog is not
        // created, and no profile request is made.
        if (currentUser == null) {
            return;
        }
        isSelf = friendId.equals(currentUser.getUserId());
        // title
        if (isSelf) {
            // The self profile gets an edit text action and others get the more image. onClick
            // tells them apart by view ID.
            mTitleBar.setRightText(R.string.edit, this);
        } else {
            mTitleBar.setRightImage(com.jpushlib.R.mipmap.ic_more_option, this);
            // Asks the NIM user info provider to fetch the other user's data in the background.
            // The null callback means nothing here waits for the result.
            NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);
        }

        // bottom bar
        mBottomBar.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The publish entry is shown only on one's own profile, the opposite of the bottom action
        // bar.
        ll_blog_send.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        // 将缓存的好友信息展示出来
        friendInfo = AppSession.getInstance().getFriendInfo(friendId);
        // Cached values appear straight away. loadFriendInfo later overwrites the same views with
        // fresh UserInfo2 data. bindFriendInfo uses the drawables prepared in initView.
        if (friendInfo != null) {
            bindFriendInfo(friendInfo);
        }
        // The dialog has to exist before loadFriendInfo, which shows it first thing.
        loadingDialog = new LoadingDialog(this);
        loadFriendInfo();
    }

    /**
     * Level switch from the app config's user config. Only 1 shows level_iv and loads a level
     * icon. Any other value, including the default 0 when the config or user config is missing,
     * hides it.
     */
    private int selfLevel;

    @Override
    public void initView() {

        Analytics.getInstance().setPage("detail", null);
        AppConfig appConfig = AppSession.getInstance().getConfig();
        if (appConfig != null) {
            if (appConfig.getUserConfig() != null) {
                this.selfLevel = appConfig.getUserConfig().getShowLevel();
            }
        }

        isStatusBarTextBlack = false;
        maleIcon = ContextCompat.getDrawable(this, R.drawable.ic_sex_male);
        if (null != maleIcon) {
            maleIcon.setBounds(0, 0, ScreenUtil.dp2px(this, 11), ScreenUtil.dp2px(this, 11));
        }
        femaleIcon = ContextCompat.getDrawable(this, R.drawable.ic_sex_female);
        if (null != femaleIcon) {
            femaleIcon.setBounds(0, 0, ScreenUtil.dp2px(this, 11), ScreenUtil.dp2px(this, 11));
        }
        chatIcon = ContextCompat.getDrawable(this, R.drawable.ic_friend_chat);
        if (null != chatIcon) {
            chatIcon.setBounds(0, 0, ScreenUtil.dp2px(this, 24), ScreenUtil.dp2px(this, 24));
        }
        videoIcon = ContextCompat.getDrawable(this, R.drawable.ic_friend_video);
        if (null != videoIcon) {
            videoIcon.setBounds(0, 0, ScreenUtil.dp2px(this, 24), ScreenUtil.dp2px(this, 24));
        }
        mTitleBar.setLeftButton(0, R.mipmap.ic_back_white_round, this);
        mTitleBar.setTitleVisibility(0);
        // The player is built in code and kept out of the layout until bindUserInfo has a video
        // URL. It loops with both volumes at 0, and this activity receives its prepared, error and
        // info callbacks.
        videoPlayer = new MyKSYTextureView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setLooping(true);
        videoPlayer.setVolume(0, 0);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setVideoScalingMode(2);

        // Height equals screen width, so the header image is square at its full width.
        ivHead.getLayoutParams().height = ScreenUtils.screenWidth;
        setSupportActionBar(toolbar);

        scrollView.setNeedScroll(false);
        // Only the fully collapsed state switches to the opaque title bar with dark icons.
        // Expanded and intermediate states both use the transparent bar with white icons.
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    updateTitleBar(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    updateTitleBar(true);
                } else {
                    //中间状态
                    updateTitleBar(false);
                }
            }
        });

        btnVideo.setVisibility(View.VISIBLE);
        mBtnChat.setCompoundDrawables(null, chatIcon, null, null);
        btnVideo.setCompoundDrawables(null, videoIcon, null, null);

        // Page order is fixed: index 0 is aboutView and index 1 is blogView. getPageTitle, the tab
        // title writes in bindUserInfo and the bold and size handling all depend on this order.
        List<View> list = new ArrayList<>();
        aboutView = new FriendAboutView(this);
        blogView = new FriendBlogView(this);
        infoTabTitle = "信息";
        feedTabTitle = "动态";

        // Titles are read from the fields on each call. Position 0 gets infoTabTitle and every
        // other position gets feedTabTitle.
        pagerAdapter = new ViewPagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return infoTabTitle;
                } else {
                    return feedTabTitle;
                }
            }
        };
        list.add(aboutView);
        list.add(blogView);
        pagerAdapter.setData(list, null);
        vp_content.setAdapter(pagerAdapter);

        tabLayout.setViewPager(vp_content);
        updateTitleBar(false);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only tab 0 is made bold at start-up, so its bold face is dropped only when the
                // selection leaves it. For example, swiping from 0 to 1 makes tab 0 normal weight
                // at 16sp and tab 1 18sp, then stores 1.
                if (selectedTab == 0) {

                    // 将 SlidingTabLayout 中的第一个选项卡的字体设置为非加粗
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
                // 获取之前选中的选项卡并恢复其字体大小为默认值
                tabLayout.getTitleView(selectedTab).setTextSize(16);

                // 放大当前选中选项卡的字体
                tabLayout.getTitleView(position).setTextSize(18);
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap only resizes the titles and does not change selectedTab. selectedTab is updated in
        // onPageSelected.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 获取之前选中的选项卡并恢复其字体大小为默认值
                tabLayout.getTitleView(selectedTab).setTextSize(16);

                // 放大当前选中选项卡的字体
                tabLayout.getTitleView(position).setTextSize(18);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);
        // Start-up state: tab 0 is enlarged to 18sp and bold. A failure to get its title view is
        // only logged.
        try {
            TextView tabTextView = tabLayout.getTitleView(0);
            tabTextView.setTextSize(18);

            // 将字体加粗
            tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Horizontal list of the user's tags. bindUserInfo replaces its data on every bind.
        tags_rv.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
        tagAdapter = new FriendUserTagAdapter();
        tags_rv.setAdapter(tagAdapter);
    }

    private FriendUserTagAdapter tagAdapter;
    /**
     * Both refresh flags are cleared first, so a reload triggered by onResume does not repeat on
     * the next resume. The profile request (self or other endpoint, chosen by isSelf) is bound
     * inside flatMap. The gift request for the same ID then follows with arguments 6 and 0. The
     * loading dialog is dismissed on either outcome of the chain.
     */
    private void loadFriendInfo() {
        pendingRefresh = false;
        returnFromCall = false;
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        loadingDialog.show();
        (isSelf ? UserManager.getSelfInfo(friendId) : UserManager.getUserInfo(friendId))
                .flatMap(new Function<UserInfo2, ObservableSource<List<GiftRecord>>>() {
                    @Override
                    public ObservableSource<List<GiftRecord>> apply(UserInfo2 userInfo) throws Exception {
                        // bindUserInfo updates views from inside this step, so the profile
                        // observable has to emit on the main thread. An exception while binding
                        // ends the chain in onError and the gift request is not made.
                        bindUserInfo(userInfo);
                        return GiftApi.getGiftList(friendId, 6, 0);
                    }
                })
                .subscribe(new ResultCallback<List<GiftRecord>>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<GiftRecord> list) {
                        // Gifts go only to the info page.
                        if (aboutView != null) {
                            aboutView.updateGifts(list);
                        }
                        loadingDialog.dismiss();
                    }
                });
    }





    /**
     * Fills the header from the cached summary. Gender 1 gets the male icon and any other value
     * the female one. The video price view is hidden when empty. Both icon rows use the unfiltered
     * fillers.
     */
    private void bindFriendInfo(FriendInfo friendInfo) {
        ImageLoader.load(friendInfo.getAvatar(), ivHead);
        tvVideoPrice.setVisibility(TextUtils.isEmpty(friendInfo.getVideoPrice()) ? View.GONE : View.VISIBLE);
        tvVideoPrice.setText(friendInfo.getVideoPrice());
        tvName.setText(friendInfo.getNickname());

        tvGenderAge.setBackgroundResource(R.drawable.bg_age);
        tvGenderAge.setCompoundDrawables(friendInfo.getGender() == 1 ? maleIcon : femaleIcon, null, null, null);
        tvGenderAge.setText(String.valueOf(friendInfo.getAge()));
        fillFlagIcons(friendInfo.getFlagIcons());
        fillFlag2Icons(friendInfo.getCertIcons());
    }

    /**
     * 填充标签icons
     */
    private void fillFlagIcons(List<IconInfo> icons) {
        // Existing icons are removed first, so the cached bind and the later network bind do not
        // stack icons in the same row.
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo iconInfo = icons.get(i);
            if (iconInfo != null) {
                ImageView iconView = new ImageView(this);
                // Example: a 60 by 20 icon gives 60 * 16 / 20 = 48dp wide at 16dp high. Unlike
                // fillFlagIconsFiltered, entries with zero width or height are not skipped here.
                int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.getWidth() * 16 / iconInfo.getHeight(), metrics);// 按高度16dp等比缩放宽度
                int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                // Each icon has a 5dp gap on its right.
                layoutParams.rightMargin = ScreenUtils.dp2px(5);
                iconView.setLayoutParams(layoutParams);
                ImageLoader.load(iconInfo.getUrl(), iconView);
                flagLayout.addView(iconView);
            }

        }
    }

    /**
     * Last profile from loadFriendInfo, null until a load succeeds. follow, cancelFollow,
     * addToBlack and removeFromBlack change its follow and blocked fields in place after
     * successful requests.
     */
    private UserInfo2 userInfo;

    /**
     * userInfo is assigned even when null, then the method returns and the views keep what they
     * showed.
     */
    private void bindUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
        if (null == userInfo) {
            return;
        }
        // The video is set up only once. When the player already has a data source, later binds
        // leave it alone, so reloads from onResume do not restart playback. flVideoHead is cleared
        // first so the player view is added at most once.
        String videoUrl = VideoProxy.getInstance().getProxyUrl(this, userInfo.getVideoUrl());
        if (!TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoPlayer.getDataSource())) {
            flVideoHead.removeAllViews();
            video_rl.setVisibility(View.VISIBLE);
            flVideoHead.addView(videoPlayer);
            try {
                videoPlayer.setDataSource(videoUrl);
                videoPlayer.prepareAsync();
            } catch (IOException e) {
                // A failing source is only logged. video_rl has already been made visible at this
                // point.
                e.printStackTrace();
            }
        }
        userId = userInfo.getUserId();
        // isFollow 0 shows the follow button and btn_chat and hides btn_chat_new. Any other value
        // shows only btn_chat_new. After a successful unfollow, cancelFollow hides both chat
        // buttons, unlike this bind.
        mBtnFollow.setVisibility(userInfo.getIsFollow() == 0 ? View.VISIBLE : View.GONE);
        mBtnChat.setVisibility(userInfo.getIsFollow() == 0 ? View.VISIBLE : View.GONE);
        mBtnChatNew.setVisibility(userInfo.getIsFollow() == 0 ? View.GONE : View.VISIBLE);
        // 头像
        ImageLoader.load(userInfo.getAvatar(), ivHead);

        this.infoTabTitle = "资料";
        this.feedTabTitle = "动态";

        // The tab text views are written directly, which needs both pages added in initView so
        // getTitleView(1) exists.
        tabLayout.getTitleView(0).setText(infoTabTitle);
        tabLayout.getTitleView(1).setText(feedTabTitle);

        Drawable onlineDrawable = null;
        String onlineText = "";
        String onlineColor = "#00E427";
        // Statuses 1 to 5 each get a label, colour and pill background. Status 0 or any other
        // value keeps the green colour with empty text and a null background.
        switch (userInfo.getOnlineStatus()) {
            case 0:
                onlineColor = "#00E427";
                break;
            case 1:
                onlineColor = "#3CBE5F";
                onlineText = "在线";
                onlineDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.bg_online_ll_black_round_22sp_2);
                break;
            case 2:
                onlineColor = "#FF9C00";
                onlineText = "活跃";
                onlineDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.bg_online_ll_black_round_22sp_3);
                break;
            case 3:
                onlineColor = "#9841FF";
                onlineText = "通话中";
                onlineDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.bg_online_ll_black_round_22sp_4);
                break;
            case 4:
                onlineColor = "#FF4B4B";
                onlineText = "勿扰";
                onlineDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.bg_online_ll_black_round_22sp_5);
                break;
            case 5:
                onlineColor = "#929292";
                onlineText = "离线";
                onlineDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.bg_online_ll_black_round_22sp);
                break;
        }
        line_tv.setText(onlineText);
        // One colour serves both the status text and the status dot.
        line_tv.setTextColor(Color.parseColor(onlineColor));
        status_iv.setBackgroundColor(Color.parseColor(onlineColor));
        online_ll.setBackground(onlineDrawable);

        // 聊天价格
        tvVideoPrice.setVisibility(TextUtils.isEmpty(userInfo.getVideoPrice()) ? View.GONE : View.VISIBLE);
        tvVideoPrice.setText(userInfo.getVideoPrice());
        // The audio price is set even when empty, while the video price view above is hidden when
        // empty.
        tvAudioPrice.setText(userInfo.getVoicePrice());

        // 昵称
        tvName.setText(userInfo.getNickname());
        tvGenderAge.setBackgroundResource(R.drawable.bg_age);
        tvGenderAge.setCompoundDrawables(userInfo.getGender() == 1 ? maleIcon : femaleIcon, null, null, null);
        tvGenderAge.setText(String.valueOf(userInfo.getAge()));
        // Real-verify status 1 shows the verify icon with blue text. Any other value shows the
        // unverify icon with grey text. Both icons get 16dp bounds before setCompoundDrawables.
        Drawable topDrawable = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.ic_verify);
        if (null != topDrawable) {
            topDrawable.setBounds(0, 0, ScreenUtil.dp2px(FriendDetailsActivity.this, 16), ScreenUtil.dp2px(FriendDetailsActivity.this, 16));
        }
        Drawable topDrawable2 = ContextCompat.getDrawable(FriendDetailsActivity.this, R.drawable.ic_unverify);
        if (null != topDrawable2) {
            topDrawable2.setBounds(0, 0, ScreenUtil.dp2px(FriendDetailsActivity.this, 16), ScreenUtil.dp2px(FriendDetailsActivity.this, 16));
        }
        verify_tv.setCompoundDrawables(userInfo.getRealVerifyStatus() == 1 ? topDrawable : topDrawable2, null, null, null);
        verify_tv.setTextColor(Color.parseColor(userInfo.getRealVerifyStatus() == 1 ? "#ff28a0ff" : "#AAAAAA"));
        // An empty signature hides sign_tv.
        sign_tv.setText(!TextUtils.isEmpty(userInfo.getSignature()) ? userInfo.getSignature() : "未填写个性签名");
        sign_tv.setVisibility(!TextUtils.isEmpty(userInfo.getSignature()) ? View.VISIBLE : View.GONE);
        // Flags
        fillFlagIconsFiltered(userInfo.getFlagIcons());
        // Network data goes through the filtered fillers, which skip icons with zero width or
        // height, while the cached bind uses the unfiltered ones.
        fillFlag2IconsFiltered(userInfo.getCertIcons());

        // Both pages receive the same profile and isSelf flag on every successful load.
        if (aboutView != null) {
            aboutView.updateUserInfo(userInfo, isSelf);
        }
        if (blogView != null) {
            blogView.updateUserInfo(userInfo, isSelf);
        }
        // Gender 1 uses the first level icon. Other genders use the second, and only when the list
        // has at least two entries and that entry is non-null. The size follows the 16dp-height
        // ratio, so 40 by 16 gives 40dp wide.
        if (this.selfLevel == 1) {
            if (null != userInfo.getLevelIcons() && !userInfo.getLevelIcons().isEmpty()) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // 男士取第一个等级图标
                if (userInfo.getGender() == 1) {
                    LevelInfo model = userInfo.getLevelIcons().get(0);
                    if (model != null) {
                        int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, model.getWidth() * 16 / model.getHeight(), metrics);// 按高度16dp等比缩放宽度
                        int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                        ImageLoader.loadWithSize(model.getIconUrl(), level_iv, imgWidth, imgHeight);
                    }
                    // 女士取第二个等级图标
                } else if (userInfo.getLevelIcons().size() >= 2 && null != userInfo.getLevelIcons().get(1)) {
                    LevelInfo model = userInfo.getLevelIcons().get(1);
                    int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, model.getWidth() * 16 / model.getHeight(), metrics);// 按高度16dp等比缩放宽度
                    int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                    ImageLoader.loadWithSize(model.getIconUrl(), level_iv, imgWidth, imgHeight);
                }
            }
        }
        // Visibility depends only on selfLevel, so the view is shown even when no level icon was
        // loaded.
        level_iv.setVisibility(this.selfLevel == 1 ? View.VISIBLE : View.GONE);
        // A new adapter is made on each bind. The 4dp transparent spacing is added only when the
        // list has no decoration yet, so repeated binds do not stack gaps.
        infoAdapter = new MineInfoAdapter();

        friend_info_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this, 0);
        itemDecoration.setDivider(R.color.transparent, (ScreenUtil.dp2px(this, 4)));
        if (friend_info_recyclerview.getItemDecorationCount() == 0) friend_info_recyclerview.addItemDecoration(itemDecoration);
        friend_info_recyclerview.setAdapter(infoAdapter);
        // A null or empty item list leaves the fresh adapter empty.
        if (userInfo.getInfoItems() != null && userInfo.getInfoItems().size() > 0) {
            infoAdapter.setNewData(userInfo.getInfoItems());
        }
        // Tags are replaced on every bind, including with whatever getUserTags returns.
        tagAdapter.setNewData(userInfo.getUserTags());
    }

    /**
     * isFollow 0 means follow, any other value means unfollow. Nothing happens before the profile
     * has loaded.
     */
    private void toggleFollow() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.getIsFollow() == 0) {
            follow();
        } else {
            cancelFollow();
        }
    }

    /**
     * 填充标签icons，跳过宽高为0的标签
     */
    private void fillFlagIconsFiltered(List<IconInfo> icons) {
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo iconInfo = icons.get(i);
            // Skipping null entries and zero sizes keeps a zero height out of the width division
            // below.
            if (iconInfo != null && iconInfo.getWidth() != 0 && iconInfo.getHeight() != 0) {
                ImageView iconView = new ImageView(this);
                int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.getWidth() * 16 / iconInfo.getHeight(), metrics);// 按高度16dp等比缩放宽度
                int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                layoutParams.rightMargin = ScreenUtils.dp2px(5);
                iconView.setLayoutParams(layoutParams);
                ImageLoader.load(iconInfo.getUrl(), iconView);
                flagLayout.addView(iconView);
            }

        }
    }

    /**
     * Certification row, with the same sizing and filtering as fillFlagIconsFiltered.
     */
    private void fillFlag2IconsFiltered(List<IconInfo> icons) {
        flag2Layout.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo iconInfo = icons.get(i);
            if (iconInfo != null && iconInfo.getWidth() != 0 && iconInfo.getHeight() != 0) {
                ImageView iconView = new ImageView(this);
                int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.getWidth() * 16 / iconInfo.getHeight(), metrics);// 按高度16dp等比缩放宽度
                int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                layoutParams.rightMargin = ScreenUtils.dp2px(5);
                iconView.setLayoutParams(layoutParams);
                ImageLoader.load(iconInfo.getUrl(), iconView);
                flag2Layout.addView(iconView);
                // Type "2" opens the reverify dialog with face_self_content and "1" with
                // face_real_content. Other types, null included, get no click listener.
                if (iconInfo.getType() != null && iconInfo.getType().equals("2"))
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReverifyDialog(getString(R.string.face_self_content));
                        }
                    });
                else if (iconInfo.getType() != null && iconInfo.getType().equals("1"))
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReverifyDialog(getString(R.string.face_real_content));
                        }
                    });
                else
                    iconView.setOnClickListener(null);
            }
        }
    }

    /**
     * Replaced with a new instance each time bindUserInfo runs.
     */
    MineInfoAdapter infoAdapter;

    /**
     * 填充资质icons
     */
    private void fillFlag2Icons(List<IconInfo> icons) {
        // Same layout and click rules as fillFlag2IconsFiltered.
        flag2Layout.removeAllViews();
        // Only null returns early. An empty list just runs the loop zero times, and entries with
        // zero width or height are not skipped.
        if (icons == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo iconInfo = icons.get(i);
            if (iconInfo != null) {
                ImageView iconView = new ImageView(this);
                int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.getWidth() * 16 / iconInfo.getHeight(), metrics);// 按高度16dp等比缩放宽度
                int imgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                layoutParams.rightMargin = ScreenUtils.dp2px(5);
                iconView.setLayoutParams(layoutParams);
                ImageLoader.load(iconInfo.getUrl(), iconView);
                flag2Layout.addView(iconView);
                if (iconInfo.getType() != null && iconInfo.getType().equals("2"))
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReverifyDialog(getString(R.string.face_self_content));
                        }
                    });
                else if (iconInfo.getType() != null && iconInfo.getType().equals("1"))
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReverifyDialog(getString(R.string.face_real_content));
                        }
                    });
                else
                    iconView.setOnClickListener(null);
            }
        }
    }

    /**
     * Requests contact details for userId. Network failures are shown as a toast.
     */
    public void requestDetail() {
        UserManager.requestContact(userId).subscribe(new ResultCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo result) {
                if (result.message != null) {
                    new RetryDialogBuilder(getMContext()).show(aboutView, result.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDetail();
                        }
                    });
                } else if (result.code != null) {
                    // These codes are handled only when result.message is null. 10000 toasts the
                    // error text, 10002 shows a tip dialog and 10003 an error dialog, each only
                    // when errorInfo is present. Other codes do nothing. A non-null message shows
                    // a retry dialog whose button calls requestDetail again. All dialogs are
                    // anchored to aboutView.
                    switch (result.code) {
                        case "10000":
                            if (result.errorInfo != null) {
                                ToastUtil.show(result.errorInfo.message);
                            }
                            break;
                        case "10002":
                            if (result.errorInfo != null) {
                                new TipDialogBuilder(getMContext()).show(aboutView, result.errorInfo);
                            }
                            break;
                        case "10003":
                            if (result.errorInfo != null) {
                                new ErrorDialogBuilder(getMContext()).show(aboutView, result.errorInfo);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * Does nothing until the profile has loaded.
     */
    public void showWeCodeDialog() {
        if (userInfo == null) {
            return;
        }
        String wechatStatus = userInfo.getWechatStatus();
        View popupView;

        // Status "1" goes straight to requestDetail. "0" shows the in-review popup, whose confirm
        // button opens a P2P chat. Any other value, null included, shows the not-set popup, whose
        // confirm button calls requestDetail. Both popups close on cancel.
        if ("1".equals(wechatStatus)) {
            requestDetail();
        } else {
            if ("0".equals(wechatStatus)) {
                // 审核中
                popupView = getLayoutInflater().inflate(R.layout.pop_we_code_incheck, null, false);
                popupView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wePopup.dismiss();
                        // 跳转到聊天界面
                        SessionHelper.startP2PSession(getMContext(), userInfo.getUserId());
                    }
                });
            } else {
                // 未设置
                popupView = getLayoutInflater().inflate(R.layout.pop_we_code_notset, null, false);
                popupView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wePopup.dismiss();
                        requestDetail();
                    }
                });
            }
            // The popup is screen width minus 90dp wide, centred over aboutView, with the
            // background dimmed to half.
            wePopup = new CustomPopup.PopupBuilder(this).enableBackgroundDark(true).setBgDarkAlpha(0.5f).setView(popupView).size(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT).create();
            wePopup.prepare();
            wePopup.showAtLocation(aboutView, Gravity.CENTER, 0, 0);
            popupView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wePopup.dismiss();
                }
            });
        }
    }


    /**
     * Reload triggers read in onResume. pendingRefresh is set from outside and acts only on one's
     * own profile. returnFromCall is set after a video call is started. loadFriendInfo clears
     * both.
     */
    private boolean pendingRefresh = false;
    private boolean returnFromCall = false;

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Ignores an empty URL. Otherwise the save runs on a new background thread.
     */
    public void sendAudioMessage(String url, String duration, String account) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sendAudioAsync(url, duration, account);
    }

    public void sendAudioAsync(String url, String duration, String account) {
        // AudioSender takes account before duration, so the last two arguments swap places here.
        new Thread(new AudioSender(this, url, account, duration)).start();
    }

    /**
     * Greets userId with the current time in whole seconds; for example, 12345678 ms gives 12345.
     * A successful response decides what is saved into the local chat with that user. A
     * FriendEvent carrying the user ID is posted after every success.
     */
    public void sendGreeting(String userId) {
        DynamicApi.greet(userId, String.valueOf(System.currentTimeMillis() / 1000)).subscribe(new ResultObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                // Only an ApiError with code 200 or 205 shows a dialog with the server message,
                // and its button does nothing more than close it. All other errors are silent.
                if (e instanceof ApiError) {
                    ApiError error = (ApiError) e;
                    if (error.getCode() == 200 || error.getCode() == 205) {
                        String desp = error.getMsg();
                        new AlertDialogBuilder(getMContext()).setTitle("温馨提示").setMessage(desp).setPositiveButton("我确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(scrollView);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The response must be a map whose "info" entry is a map with string values for
                // text_ext, msg and duration. Any other shape fails with a ClassCastException, or
                // a NullPointerException if the info value is null.
                Map<String, Object> map = (Map<String, Object>) o;
                if (null != map) {
                    if (map.containsKey("info")) {
                        Map<String, Object> infoMap = (Map<String, Object>) map.get("info");
                        String text_type = (String) infoMap.get("text_ext");
                        String msg_url = (String) infoMap.get("msg");
                        // "shouye_audio" means msg is an audio URL, handed to AudioSender with the
                        // given duration. Any other text_ext is stored as a CommonTextMsg custom
                        // message.
                        if ("shouye_audio".equals(text_type)) {
                            String duration = (String) infoMap.get("duration");
                            sendAudioMessage(msg_url, duration, userId);
                        } else {
                            CommonTextMsg commonTextMsg = new CommonTextMsg();
                            commonTextMsg.text_ext = text_type;
                            commonTextMsg.msg = msg_url;
                            // The custom message has null content and config. It is marked
                            // outgoing and read with unread counting off, then saved with notify
                            // true, unlike the audio path, which saves with notify false.
                            IMMessage newMessage = createMessage(userId, commonTextMsg,
                                    SessionTypeEnum.P2P, null, null);
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableUnreadCount = false;
                            newMessage.setConfig(config);
                            newMessage.setDirect(MsgDirectionEnum.Out);
                            newMessage.setStatus(MsgStatusEnum.read);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(newMessage, true);
                            sendAudioMessage(null, null, null);
                        }
                    }
                }
                // The event is posted even when the response had no info entry or was null.
                FriendEvent friendEvent = new FriendEvent();
                friendEvent.userId = userId;
                AppEventBus.getDefault().post(friendEvent);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 is forwarded to the feed page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (blogView != null) {
                    blogView.handleActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Only one title action exists per profile, chosen in initDo. The more image on another user's
     * profile opens the report and block sheet. The edit text on one's own profile opens profile
     * editing.
     */
    @OnClick({com.jpushlib.R.id.tv_title_right, com.jpushlib.R.id.iv_title_right})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.jpushlib.R.id.iv_title_right:
                report();
                break;
            case com.jpushlib.R.id.tv_title_right:
                Navigator.toEditInfo(this);
                break;
        }
    }

    /**
     * Thin wrapper over MessageBuilder.createCustomMessage that takes attachment before content.
     */
    @NonNull
    public static IMMessage createMessage(String account, MsgAttachment attachment, SessionTypeEnum sessionType, String content, CustomMessageConfig config) {
        return MessageBuilder.createCustomMessage(account, sessionType, content, attachment, config);
    }

    /**
     * Removes the cached FriendInfo only when this screen found one. It then releases the player
     * and clears the field, so onPause and onResume null checks treat it as gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (friendInfo != null) {
            AppSession.getInstance().removeFriendInfo(friendId);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    /**
     * Any error is logged.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("live onError", "video reload Exception");
        // Only what == -10011 reloads and re-prepares. The reload uses the unproxied URL from
        // userInfo, not the proxy URL used at first load.
        if (what == -10011) {
            try {
                videoPlayer.reload(userInfo.getVideoUrl(), false);
                videoPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Only a playing video is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                // Below API 24 the player also gets runInBackground(false) after pausing.
                if (Build.VERSION.SDK_INT < 24) {
                    videoPlayer.runInBackground(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads for a pending refresh on one's own profile, or after a video call started from
        // this screen.
        if ((pendingRefresh && isSelf) || returnFromCall) {
            loadFriendInfo();
        }
        // The video restarts only if the player reports it can play, so a player without a source
        // stays idle.
        if (videoPlayer != null) {
            if (videoPlayer.isPlayable()) {
                videoPlayer.runInForeground();
                videoPlayer.start();
            }
        }
    }

    /**
     * Chat, gift, greet and video actions need a loaded profile. The video head opens with
     * friendId, so it works before the profile loads.
     */
    @OnClick({R.id.btn_chat, R.id.btn_video_loog, R.id.btn_greet_loog, R.id.btn_video, R.id.btn_gift, R.id.btn_follow, R.id.btn_weCode, R.id.fl_video_head, R.id.ll_blog_send, R.id.btn_chat_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_new:
            case R.id.btn_chat://跳转到聊天页面
                if (userInfo == null) {
                    return;
                }
                Analytics.onEvent(FriendDetailsActivity.this, "DetailsPage_ChatClick");
                // 从消息页过来的不跳聊天页
                boolean isP2PJump = getIntent().getBooleanExtra(EXTRA_ISP2P_JUMP, false);
                // For example, a user who came from a chat with this extra set to true returns to
                // that chat by finishing, instead of stacking a second session.
                if (isP2PJump) {
                    finish();
                } else {
                    NimUIKit.startP2PSession(FriendDetailsActivity.this, userInfo.getUserId());
                }
                break;
            case R.id.btn_follow://关注或取消关注
                toggleFollow();
                break;
            case R.id.btn_gift:
                if (userInfo == null) {
                    return;
                }
                // Gift sending goes through the P2P session customization's listener. It passes
                // the last chosen gift and giftShopListener, so later choices and send animations
                // come back to this screen.
                SessionCustomization p2pCustomization = SessionHelper.getP2pCustomization();
                if (null != p2pCustomization) {
                    SessionCustomization.GiftButtonClickListener listener = p2pCustomization.onSendGiftButtonClickListener;
                    if (null != listener) {
                        listener.onClick(getMContext(), userInfo.getUserId(), selectedGift, MsgUserInfo.from(userInfo), giftShopListener);
                    }
                }
                break;
            case R.id.btn_greet_loog:
                if (userInfo == null) {
                    return;
                }
                // A selected greet button sends nothing.
                if (!view.isSelected()) {
                    sendGreeting(userInfo.getUserId());
                }
                break;
            case R.id.btn_video_loog:
            case R.id.btn_video:
                Analytics.onEvent(FriendDetailsActivity.this, "DetailsPage_VideoClick");
                if (userInfo != null) {
                    // Sets returnFromCall only when a call was started, so the next onResume
                    // reloads the profile.
                    NimCallHelper.startAVChat(this, userInfo.getUserId(), AVChatType.VIDEO);
                    returnFromCall = true;
                }
                break;
            case R.id.btn_weCode:
                showWeCodeDialog();
                break;
            case R.id.fl_video_head:
                // Uses friendId, so the user video page can open before the profile has loaded.
                Navigator.toUserVideo(getMContext(), friendId);
                break;
            case R.id.ll_blog_send:
                Navigator.startPublish(this, 2);
                break;

        }
    }

    /**
     * Needs a loaded userInfo, which toggleFollow checks. Both outcomes dismiss the loading
     * dialog.
     */
    private void cancelFollow() {
        loadingDialog.show();
        UserManager.unfollow(userInfo.getUserId()).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show(com.jpushlib.R.string.del_follow_success);
                // The local follow flag is changed without a reload, so the next toggle follows
                // again.
                userInfo.setIsFollow(0);
                //取消关注后显示关注按钮，隐藏聊天按钮
                mBtnFollow.setVisibility(View.VISIBLE);
                mBtnChat.setVisibility(View.GONE);
                mBtnChatNew.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * On success isFollow becomes 1 and only btn_chat_new stays visible, the same layout
     * bindUserInfo shows for a followed user.
     */
    private void follow() {
        loadingDialog.show();
        UserManager.follow(userInfo.getUserId()).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show(com.jpushlib.R.string.follow_success);
                userInfo.setIsFollow(1);
                //关注成功显示聊天按钮,去掉关注按钮
                mBtnFollow.setVisibility(View.GONE);
                mBtnChat.setVisibility(View.GONE);
                mBtnChatNew.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 更新标题栏及状态栏
     */
    private void updateTitleBar(boolean isShowTitle) {
        // true gives the collapsed look: dark back and more icons, a light background and a black
        // title. false gives white round icons, a transparent background and a white title.
        mTitleBar.setLeftIcon(isShowTitle ? com.jpushlib.R.mipmap.icon_back : R.mipmap.ic_back_white_round);
        mTitleBar.setRightIcon(isShowTitle ? com.jpushlib.R.mipmap.ic_more_black_option : R.mipmap.ic_more_option_round);
        mTitleBar.setBackgroundResource(isShowTitle ? R.color.c_f5f5f5 : R.color.transparent);
        mTitleBar.setStatusBarColor(isShowTitle ? R.color.common_window_background : R.color.transparent);
        mTitleBar.titleView.setTextColor(ContextCompat.getColor(this, isShowTitle ? R.color.black : com.jpushlib.R.color.white));
    }

    /**
     * 举报、拉黑或取消拉黑对话框
     */
    private void report() {
        if (userInfo == null) {
            return;
        }
        // The blocked state is read once when the sheet is built, so the second item's label and
        // action match the state at that moment.
        boolean isBlocked = userInfo.getBlocked() == 1 ? true : false;
        new ActionSheetDialog(this).builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                })
                .addSheetItem(isBlocked ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(isBlocked);
                    }
                })
                .show();
    }

    /**
     * Unblocking happens at once, while blocking first asks for confirmation.
     */
    private void toBlackList(boolean isBlocked) {
        if (isBlocked) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }
    /**
     * Dismissing the gift UI stores the gift so it is passed again on the next gift tap. Sending
     * stores it and plays its animation, and a null send is ignored. getSpend always returns 0.
     */
    GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            selectedGift = giftChatMsg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (null == giftChatMsg) {
                return;
            }
            selectedGift = giftChatMsg;
            showGiftAnim(selectedGift);
        }

        @Override
        public int getSpend() {
            return 0;
        }

    };

    GiftChatMsg selectedGift;
    /**
     * 显示礼物动画
     */
    private void showGiftAnim(GiftChatMsg gift) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(gift);
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.black_list_tip).setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addToBlack();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Failures show a fixed toast rather than the server message.
     */
    private void addToBlack() {
        DynamicApi.addToBlack(userInfo.getUserId()).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show("加入黑名单失败");
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show("加入黑名单成功");
                // Only the local flag changes, and the next sheet shows the unblock item.
                userInfo.setBlocked(1);
            }
        });
    }

    /**
     * Mirror of addToBlack. On success the flag is reset to 0, so the next sheet offers blocking
     * again.
     */
    private void removeFromBlack() {
        DynamicApi.removeFromBlack(userInfo.getUserId()).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show("移除黑名单失败");
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show("移除黑名单成功");
                userInfo.setBlocked(0);
            }
        });
    }

    /**
     * Does nothing until the profile has loaded.
     */
    private void showCallTypeDialog() {
        if (userInfo == null) {
            return;
        }
        new AlertDialog.Builder(FriendDetailsActivity.this).setItems(R.array.call_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 of call_type starts a video call and any other item an audio call.
                NimCallHelper.startAVChat(FriendDetailsActivity.this, userInfo.getUserId(), which == 0 ? AVChatType.VIDEO : AVChatType.AUDIO);
            }
        }).show();
    }

    /**
     * Items come from ReportType.list(). The cancel button passes a null listener and just closes
     * the dialog.
     */
    private void showReportDialog() {
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, ReportType.list());
        new AlertDialog.Builder(this).setTitle(com.jpushlib.R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null).setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A non-null entry's type code goes to startReport, which opens the report
                        // screen for the loaded user. The dialog closes either way.
                        ReportType type = (ReportType) adapter.getItem(which);
                        if (type != null) {
                            startReport(type.type);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    private void startReport(int type) {
        if (userInfo == null) {
            return;
        }
        Navigator.toReport(this, userInfo.getUserId(), type);
    }


    /**
     * Each call builds a new popup, screen width minus 30dp wide, and stores it in reverifyPopup.
     * It is centred over appbar_layout with a dimmed background, and its finish button closes it.
     */
    public void showReverifyDialog(String content) {
        View popupView;
        popupView = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView contentTv = popupView.findViewById(com.jpushlib.R.id.content_tv);

        reverifyPopup = new CustomPopup.PopupBuilder(this).enableBackgroundDark(true).setBgDarkAlpha(0.5f).setView(popupView).size(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        reverifyPopup.prepare();
        popupView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverifyPopup.dismiss();
            }
        });
        contentTv.setText(content);
        reverifyPopup.showAtLocation(appbar_layout, Gravity.CENTER, 0, 0);
    }
}
