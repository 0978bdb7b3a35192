package com.bridevia.dreamapp.module;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.bridevia.dreamapp.dialog.GreetDialog;
import com.bridevia.dreamapp.dialog.NotifyPermissionDialog;
import com.bridevia.dreamapp.dialog.gift.TeenagerModeDialog;
import com.bridevia.dreamapp.module.dynamic.DynamicMainFragment;
import com.bridevia.dreamapp.module.home.HomeFragment;
import com.bridevia.dreamapp.module.mine.MineFragment;
import com.bridevia.dreamapp.module.msg.MainMsgFragment;
import com.bridevia.dreamapp.nim.NimManager;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import data.GreetApi;
import model.ChatUserInfo;
import session.AppSession;

/**
 * 主页：底部标签切换各个页面（首页、视频、消息、我的）。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** Extra: the index of the tab to show first. */
    public static final String EXTRA_TAB = "tab";

    public final List<Fragment> tabs = new ArrayList<>();
    public final List<Integer> tabTitles = new ArrayList<>();

    public RadioGroup tabBar;

    public Fragment current;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // the IM logs in with the app's account
        NimManager.login();
        // the tab pages, in bar order
        addTab(new HomeFragment(), R.string.tab_home);
        addTab(new DynamicMainFragment(), R.string.tab_dynamic);
        addTab(new com.bridevia.dreamapp.module.video.VideoChatFragment(), R.string.tab_video);
        addTab(new MainMsgFragment(), R.string.tab_msg);
        addTab(new MineFragment(), R.string.tab_mine);
        tabBar = findViewById(R.id.rg_main_tab);
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            button.setId(i);
            button.setText(tabTitles.get(i));
            tabBar.addView(button);
        }
        tabBar.setOnCheckedChangeListener(this);
    }

    @Override
    public void initDo() {
        if (!tabs.isEmpty()) {
            selectTab(Math.min(getIntent().getIntExtra(EXTRA_TAB, 0), tabs.size() - 1));
        }
        // after login: the users the server offers to greet at once, then the other dialogs
        GreetApi.getGreetUsers().subscribe(new ResultCallback<ChatUserInfo>() {
            @Override
            public void onSuccess(ChatUserInfo data) {
                showNextDialog(0, data);
            }

            @Override
            public void onError(String msg) {
                showNextDialog(1, null);
            }
        });
    }

    /**
     * The dialogs over main, one after another, each on the previous one's result: greeting many
     * users (when the server offers some), the notification permission (while the app's
     * notifications are off), the teenager-mode prompt (once, while the mode is off).
     */
    public void showNextDialog(final int step, ChatUserInfo greetInfo) {
        BaseDialogFragment dialog = null;
        if (step == 0 && greetInfo.items != null && !greetInfo.items.isEmpty()) {
            dialog = new GreetDialog().setGreetInfo(greetInfo);
        } else if (step == 1 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            dialog = new NotifyPermissionDialog();
        } else if (step == 2 && !AppSession.getInstance().isLimitedMode()
                && !PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_TEENAGER, false)) {
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_TEENAGER, true);
            dialog = new TeenagerModeDialog();
        }
        if (dialog != null) {
            dialog.setResultListener((resultCode, data) -> showNextDialog(step + 1, null));
            BaseDialogFragment.showDialogFragment(this, dialog);
        } else if (step < 2) {
            showNextDialog(step + 1, null);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != View.NO_ID) {
            selectTab(checkedId);
        }
    }

    /**
     * True while the user takes calls (the call switch of the mine tab); the mine tab's label
     * shows it as a green (online) or grey dot.
     */
    public boolean online = true;

    public void setOnlineStatus(boolean online) {
        this.online = online;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) instanceof MineFragment) {
                ((RadioButton) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        online ? R.drawable.dot_online : R.drawable.dot_offline, 0);
            }
        }
    }

    /**
     * Asked by the home tab when it is shown. This main screen carries no web ad, so there is
     * nothing to reload.
     */
    public void refreshWebAd() {
    }

    /** The messages tab. */
    public MainMsgFragment findMainMsgFragment() {
        for (Fragment tab : tabs) {
            if (tab instanceof MainMsgFragment) {
                return (MainMsgFragment) tab;
            }
        }
        return null;
    }

    public void addTab(Fragment page, int titleRes) {
        tabs.add(page);
        tabTitles.add(titleRes);
    }

    /**
     * Shows the page of the given tab; pages once shown are kept and only hidden.
     */
    public void selectTab(int index) {
        Fragment fragment = tabs.get(index);
        if (fragment == current) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commitNowAllowingStateLoss();
        current = fragment;
        tabBar.check(index);
    }
}
