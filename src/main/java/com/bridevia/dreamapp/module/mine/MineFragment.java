/*
 * Renders the signed-in user's profile page: avatar, name, counters, level and badge icons, a coin
 * or earnings box, a call-mode switch, a banner and a grid of menu entries. initDo creates a
 * MinePresenter and asks it for configuration, which comes back through the ConfigView methods
 * showConfig and showMediaConfig to fill the coin box, control view, banner and menus. onResume
 * reads the current user from UserManager, redraws the header and requests profile data again.
 * onHiddenChanged requests profile data again when the page is shown. The call switch state lives
 * in mineInfo, is read from and written to MineApi, and is mirrored onto MainActivity's online
 * status. Every click that the binder wires up arrives at onViewClicked.
 */
package com.bridevia.dreamapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.adapter.MineMenuAdapter;
import com.bridevia.dreamapp.base.BaseMainFragment;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.adapter.MineInfoAdapter;
import com.bridevia.dreamapp.module.mine.view.MineControlView;
import com.bridevia.dreamapp.mvp.presenter.MinePresenter;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.sys.NumberUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.rxbus2.ThreadMode;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import model.CoinInfo;
import model.DisturbState;
import model.HomeData;
import model.MenuItem;
import model.OnlineEvent;
import model.UserInfo2;
import model.UserStats;

import io.realm.RealmList;

import util.ScreenUtils;
import util.ToastUtil;

import java.util.List;

import live.ui.ConfigView;

import image.ImageLoader;

import com.pingan.baselibs.utils.rxbus2.AppEventBus;
import com.pingan.baselibs.utils.rxbus2.Subscribe;

import display.ScreenUtil;

import popup.CustomPopup;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

import manager.IconRepository;

import data.MineApi;
import data.UserManager;

import app.route.Navigator;

import action.ActionRouter;

public class MineFragment extends BaseMainFragment implements ConfigView {

    /**
     * Each field below is assigned by MineFragment_ViewBinding from the fragment_mine layout and
     * set back to null by its unbind, so these fields hold views only between binding and
     * unbinding.
     */
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView  tvName;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.ll_label)
    public LinearLayout ll_label;

    @BindView(R.id.head_rl_bottom)
    public ShapeTextView head_rl_bottom;
    @BindView(R.id.coin_title_tv)
    public TextView      coin_title_tv;
    @BindView(R.id.coin_iv)
    public ImageView     coin_iv;
    @BindView(R.id.coin_num_tv)
    public TextView      coin_num_tv;
    @BindView(R.id.function_rv)
    public ShapeRecyclerView function_rv;

    @BindView(R.id.tv_guard_me_num)
    public TextView  tv_guard_me_num;
    @BindView(R.id.tv_attention_num)
    public TextView  tv_attention_num;
    @BindView(R.id.tv_fans_num)
    public TextView  tv_fans_num;
    @BindView(R.id.tv_look_num)
    public TextView  tv_look_num;

    @BindView(R.id.l_charge)
    public View l_charge;
    @BindView(R.id.coin_tip)
    public TextView coin_tip;
    @BindView(R.id.call_switch)
    public ImageView call_switch;

    @BindView(R.id.signtext)
    public TextView                 signtext;
    @BindView(R.id.mine_info_recyclerview)
    public RecyclerView             mine_info_recyclerview;
    /**
     * Horizontal list of the user's info items. refreshUserInfo fills it only when the user has at
     * least one item, so an empty or null list leaves the earlier rows in place.
     */
    public MineInfoAdapter    infoAdapter;
    @BindView(R.id.control_view)
    public MineControlView    controlView;
    /**
     * Four-column grid adapter, fed from the fourth menu group in showMediaConfig.
     */
    public MineMenuAdapter    menuAdapter;

    @Override
    public boolean shouldShowTitle() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }


    /**
     * Snapshot of UserManager.getCurrentUser taken in refreshUserInfo. It is null until a resume
     * finds a user, and several click handlers return early while it is null.
     */
    public UserInfo2 userInfo;

    @Override
    public void showConfig(CoinInfo mediaInfo) {
        // When the config is missing or the host activity is gone or finishing, nothing is drawn.
        // Only a new profile load is requested, and only if a user snapshot exists.
        if (mediaInfo == null || getActivity() == null || getActivity().isFinishing()) {
            if (userInfo != null) {
                presenter.loadMineInfo(userInfo.getUserId());
            }
            return;
        }

        // The amount text is parsed as HTML by setHtmlText. User type 1 sees its coin balance with
        // a recharge prompt. Any other type sees the earnings amount with a withdraw prompt, and
        // if earningInfo is null the box keeps its previous text.
        if (userInfo != null && coin_num_tv != null && coin_tip != null) {
            if (userInfo.getUserType() == 1) {
                setHtmlText(coin_num_tv, mediaInfo.coinNum);
                coin_tip.setText("立即充值");
            } else {
                CoinInfo.EarningInfo earningInfo = mediaInfo.earningInfo;
                if (earningInfo != null) {
                    setHtmlText(coin_num_tv, earningInfo.amount);
                    coin_tip.setText("立即提现");
                }
            }
        }

        if (controlView != null) {
            controlView.bindData(mediaInfo);
        }

        // The call switch is fetched again on every config delivery that gets past the early
        // return, not only on the first.
        refreshCallSwitch(call_switch);
    }

    public LoadingDialog  loadingDialog;
    /**
     * Current do-not-disturb state. It starts as an empty DisturbState, is replaced by each
     * successful load in refreshCallSwitch, and has its mode changed in place by updateCallMode.
     */
    public DisturbState mineInfo = new DisturbState();
    public MinePresenter presenter;

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(getActivity());
        // The presenter first exists here, so refreshUserInfo, onHiddenChanged and onDestroy skip
        // it while it is still null.
        presenter = new MinePresenter(this);
        presenter.loadConfig();
        // The isRegistered check keeps a repeated initDo from registering twice; onDestroy
        // unregisters.
        if (!AppEventBus.getDefault().isRegistered(this)) {
            AppEventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        infoAdapter = new MineInfoAdapter();
        // Info items scroll horizontally with 4dp spacing. The menu grid below uses 4 columns with
        // 10dp spacing on both axes.
        mine_info_recyclerview.setLayoutManager(
              new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mine_info_recyclerview.addItemDecoration(
              new SpacingDecoration(ScreenUtil.dp2px(getContext(), 4), 0, true));
        mine_info_recyclerview.setAdapter(infoAdapter);

        menuAdapter = new MineMenuAdapter();

        function_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        function_rv.addItemDecoration(
              new SpacingDecoration(ScreenUtil.dp2px(getContext(), 10), ScreenUtil.dp2px(getContext(), 10),
                    true));
        function_rv.setAdapter(menuAdapter);
    }

    /**
     * Called from showMediaConfig with a non-empty third menu group. Each call installs a new
     * adapter and click listener, then starts the banner.
     */
    public final void setBannerData(List<MenuItem> bannerData) {
        bannerView.setIndicator(new CircleIndicator(getContext()));
        bannerView.setIndicatorGravity(1);
        bannerView.setAdapter(new BannerImageAdapter<MenuItem>(bannerData) {

            @Override
            public void onBindView(BannerImageHolder holder, MenuItem data, int position, int size) {
                // Each slide loads the item's image URL with rounded corners. A click routes the
                // item's link through ActionRouter, and null items are ignored.
                ImageLoader.loadRound(data.getImageUrl(), holder.imageView, 5);
            }
        });
        bannerView.setOnBannerListener(new OnBannerListener<MenuItem>() {
            @Override
            public void OnBannerClick(MenuItem data, int position) {
                if (data == null) {
                    return;
                }
                ActionRouter.route(getActivity(), data.getLinkUrl());
            }
        });
        bannerView.start();
        bannerView.setFocusableInTouchMode(false);
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The flag-taking Html.fromHtml exists from Android N (API 24). Older versions fall back to
     * the single-argument form.
     */
    public void setHtmlText(TextView textView, String input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(input));
        }
    }

    // 弹窗
    public CustomPopup popup;

    // 弹窗
    public void showReverifyPopup(String errinfo) {
        // Builds a new popup on each call and stores it in popup, which the dismiss button's
        // listener closes. The popup is sized to the screen width minus 30dp with wrapped height,
        // dims the background to half alpha, shows errinfo and is centered with ll_label as the
        // anchor.
        View contentView = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = (TextView) contentView.findViewById(com.jpushlib.R.id.content_tv);
        popup = new CustomPopup.PopupBuilder(getContext()).enableBackgroundDark(true)
              .setBgDarkAlpha(0.5f)
              .setView(contentView)
              .size(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
              .create();
        popup.prepare();

        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        content_tv.setText(errinfo);
        popup.showAtLocation(ll_label, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        // presenter is null if initDo never ran, hence the check before detaching.
        if (presenter != null) {
            presenter.detachView();
        }
        AppEventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again refreshes profile data, but only once both the presenter and a
        // user snapshot exist.
        if (!hidden && presenter != null && userInfo != null) {
            presenter.loadMineInfo(userInfo.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the user and redraws the header, which also triggers a fresh
        // profile request.
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOnline(OnlineEvent event) {
    }

    @OnClick({
          R.id.iv_head,
          R.id.btn_guard_me,
          R.id.fans_ll,
          R.id.attention_ll,
          R.id.blog_ll,
          R.id.l_charge,
          R.id.head_rl_bottom,
          R.id.ll_nobel,
          R.id.call_switch,
          R.id.kefu_tp
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_switch:
                // The toggle maps mode 1 to 2 and any other mode to 1; for example, a stored mode
                // of 2 sends calltype 1. The first argument is passed as null, so only the call
                // type is sent as a change.
                updateCallMode(null, mineInfo.getMode() == 1 ? 2 : 1);
                break;
            case R.id.kefu_tp:
                // The cast below needs the fragment's context to be an Activity. The null check
                // covers a fragment that is not attached.
                if (getContext() == null) {
                    return;
                }
                NimUIKit.startP2PSession((Activity) getContext(), "10000");
                break;
            case R.id.btn_guard_me:
                Navigator.openWeb(getActivity(),
                      "https://app.example/user/myguardian.php", getString(R.string.guard_me), true);
                break;
            case R.id.attention_ll:
                Navigator.openWeb(getActivity(),
                      "https://app.example/user/followlist.php", "关注与粉丝", true);
                break;
            case R.id.blog_ll:
                // The blog link comes from the user's stats; without stats the click does nothing.
                if (userInfo == null) {
                    return;
                }
                UserStats stats = userInfo.getStats();
                if (null != stats) {
                    ActionRouter.route(getActivity(), stats.getBlogUrl());
                }
                break;
            case R.id.ll_nobel:
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.fans_ll:
                Navigator.openWeb(getActivity(),
                      "https://app.example/user/funslist.php", "关注与粉丝", true);
                break;
            case R.id.iv_head:
                if (userInfo == null) {
                    return;
                }
                Navigator.openUserProfile(getContext(), userInfo.getUserId());
                break;
            case R.id.head_rl_bottom:
                if (userInfo == null) {
                    return;
                }
                Navigator.openEditInfo(getContext());
                break;
            case R.id.btn_charge:
                Navigator.openPay(getActivity());
                break;
            case R.id.l_charge:
                // For the charge box, user type 1 opens the payment page. Other users go to
                // incomeUrl from showMediaConfig when it is set. Otherwise they open a default
                // earnings web page titled with my_earnings.
                if (userInfo != null && getContext() != null) {
                    if (userInfo.getUserType() == 1) {
                        Navigator.openPay(getContext());
                    } else {
                        if (TextUtils.isEmpty(incomeUrl)) {
                            Navigator.openWeb(getContext(),
                                  "https://app.example/pay/income.php",
                                  getContext().getString(com.jpushlib.R.string.my_earnings), true);

                        } else {
                            ActionRouter.route(getActivity(), incomeUrl);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Id of the first item in the first menu group, set by showMediaConfig and routed to by the
     * charge box click. It stays null until that config arrives.
     */
    public String incomeUrl;

    public final void refreshLabels() {
        if (userInfo == null) {
            return;
        }
        // Labels are rebuilt from scratch on each refresh, so the old icon views are removed first
        // to avoid duplicates.
        ll_label.removeAllViews();
        String key = "";
        // Builds the level icon key. User type 1 with a wealth level gives "wealth_<level>", so
        // level 3 gives "wealth_3". Otherwise a charm level gives "charm_<level>". addLabelIcon
        // draws nothing when the repository lookup returns null.
        if (userInfo.getUserType() == 1 && userInfo.getWealthLevel() != null) { //富豪等级
            key = String.format("wealth_%s", userInfo.getWealthLevel().getLevel());
        } else if (userInfo.getCharmLevel() != null) { //魅力等级
            key = String.format("charm_%s", userInfo.getCharmLevel().getLevel());
        }
        addLabelIcon(IconRepository.getInstance().getIcon(key), new ImageView(getContext()));
        // After the level icon, tags are added first and then badges; a null list is skipped. The
        // new RealmList is only a local unmanaged list used for ordering.
        RealmList<IconInfo> labels = new RealmList<>();
        if (userInfo.getTags() != null) {
            labels.addAll(userInfo.getTags());
        }
        if (userInfo.getBadges() != null) {
            labels.addAll(userInfo.getBadges());
        }

        if (labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                addLabelIcon(labels.get(i), imageView);
            }
        }
    }

    /**
     * Adds one icon 14dp high with a 5dp right margin, and ignores null icons. A click on type "2"
     * opens the reverify popup with face_self_content and type "1" with face_real_content. Any
     * other or null type gets no click handler.
     */
    public final void addLabelIcon(IconInfo iconInfo, ImageView imageView) {
        if (iconInfo == null) {
            return;
        }
        LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ScreenUtils.dp2px(5.0f);
        imageView.setLayoutParams(params);
        ImageLoader.loadWithHeight(iconInfo.getUrl(), imageView, ScreenUtils.dp2px(14.0f));
        ll_label.addView(imageView);
        if (iconInfo.getType() != null && iconInfo.getType().equals("2")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReverifyPopup(getString(R.string.face_self_content));
                }
            });
        } else if (iconInfo.getType() != null && iconInfo.getType().equals("1")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReverifyPopup(getString(R.string.face_real_content));
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
    }


    public final void refreshUserInfo() {
        // The user is read fresh each time. With no user, every view keeps its previous content
        // and no profile request is made.
        userInfo = UserManager.getCurrentUser();
        if (userInfo == null) {
            return;
        }
        ImageLoader.loadAvatar(userInfo.getAvatar(), ivHead);
        tvName.setText(userInfo.getNickname());

        UserStats stats = userInfo.getStats();
        if (null != stats) {
            // The guard count is passed as is. The follow, fan and visitor counts are strings
            // parsed with Double.parseDouble, so each must hold numeric text or a
            // NumberFormatException is thrown.
            tv_guard_me_num.setText(NumberUtils.amountConversion(stats.getGuardCount()));
            tv_attention_num.setText(
                  NumberUtils.amountConversion(Double.parseDouble(stats.getFollowCount())));
            tv_fans_num.setText(NumberUtils.amountConversion(Double.parseDouble(stats.getFansCount())));
            tv_look_num.setText(NumberUtils.amountConversion(Double.parseDouble(stats.getVisitorCount())));
        }

        // An empty or null signature shows a fixed placeholder text instead.
        signtext.setText(
              TextUtils.isEmpty(userInfo.getSignature()) ? "你还未填写个性签名" : userInfo.getSignature());
        refreshLabels();

        if (userInfo.getInfoItems() != null && userInfo.getInfoItems().size() > 0) {
            infoAdapter.setNewData(userInfo.getInfoItems());
        }

        if (presenter != null) {
            presenter.loadMineInfo(userInfo.getUserId());
        }
    }

    /**
     * The cache flag from preferences decides whether a cached state may be returned. An error
     * disables the switch, whose state is then unknown, until a later load succeeds.
     */
    public void refreshCallSwitch(View view) {
        MineApi.getDisturbState(
              PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
              .subscribe(
                    new SafeCallback<DisturbState>() {
                        @Override
                        public void onError(String msg) {
                            view.setEnabled(false);
                        }

                        @Override
                        public void onSafeNext(DisturbState data) {
                            // On success mineInfo is replaced by the returned state. The switch
                            // shows as selected when the mode is not 1, and MainActivity's online
                            // status is true only for mode 1, so the host context must be a
                            // MainActivity.
                            mineInfo = data;
                            view.setEnabled(true);
                            view.setSelected(mineInfo.getMode() != 1);
                            ((MainActivity) getContext()).setOnlineStatus(mineInfo.getMode() == 1);
                        }

                    });
    }

    /**
     * loadingDialog comes from initDo and stays visible until either callback dismisses it. On
     * success with a non-null calltype, mineInfo's mode becomes calltype and the switch and online
     * status follow it as in refreshCallSwitch. On error only a failure toast appears and the
     * local state is left unchanged.
     */
    public void updateCallMode(Integer mode, Integer calltype) {
        loadingDialog.show();
        MineApi.updateDisturbState(mode, calltype, null, null).subscribe(
              new ResultCallback<ResultData>() {
                  @Override
                  public void onError(String msg) {
                      ToastUtil.show(com.jpushlib.R.string.set_failed);
                      loadingDialog.dismiss();
                  }

                  @Override
                  public void onSuccess(ResultData data) {
                      ToastUtil.show(com.jpushlib.R.string.set_success);
                      if(calltype!=null){
                          mineInfo.setMode(calltype);
                          call_switch.setSelected(mineInfo.getMode() != 1);
                          ((MainActivity) getContext()).setOnlineStatus(mineInfo.getMode() == 1);
                      }

                      loadingDialog.dismiss();
                  }
              });
    }

    @Override
    public void showMediaConfig(HomeData homeData) {
        // Menu groups are read by position: group 0 feeds the charge box, 1 the control view, 2
        // the banner and 3 the grid menu. A missing trailing group leaves its section untouched;
        // with three groups, for example, the grid keeps its old items.
        if (homeData.menuGroups != null) {
            List<List<MenuItem>> menuList = homeData.menuGroups;
            if (menuList.size() >= 1) { //充值、提现
                List<MenuItem> chargeList = menuList.get(0);
                if (chargeList != null && chargeList.size() > 0 && getContext() != null) {
                    MenuItem menuItem = chargeList.get(0);
                    if (coin_title_tv != null && l_charge != null) {
                        if (menuItem != null) {
                            coin_title_tv.setText(menuItem.getTitle());
                            // The first charge item's title and id become the box title and
                            // incomeUrl. A null first item hides the charge box instead.
                            incomeUrl = menuItem.getId();
                            l_charge.setVisibility(View.VISIBLE);
                        } else {
                            l_charge.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (menuList.size() >= 2) {
                List<MenuItem> controlList = menuList.get(1);
                if (controlList != null && controlList.size() > 0 && getContext() != null) {
                    if (controlView != null) {
                        controlView.setMenuData(controlList);
                    }
                }
            }
            if (menuList.size() >= 3) {
                List<MenuItem> bannerList = menuList.get(2);
                // Only the banner hides itself on an empty group. Empty control or grid groups
                // leave their previous content.
                if (bannerList != null && bannerList.size() > 0) {
                    setBannerData(bannerList);
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
            if (menuList.size() >= 4) {
                List<MenuItem> menuItems = menuList.get(3);
                if (menuItems != null && menuItems.size() > 0 && getContext() != null) {
                    menuAdapter.setNewData(menuItems);
                }
            }
        }

    }

    /**
     * Bound like the fields above; used by setBannerData and showMediaConfig.
     */
    @BindView(R.id.banner)
    public Banner bannerView;


}
