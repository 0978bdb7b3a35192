/*
 * Settings screen that shows the account write-off entries and sends each tapped row to a screen
 * or page. These include web pages, the about and feedback screens, system notification and
 * auto-start settings, logout, and teenager mode. Teenager mode first asks the server for the
 * current state and then opens either the close or the open screen. View ids and the layout come
 * from the fully qualified app R, while the title string and the check drawables come from the
 * imported library R.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;

import app.route.Navigator;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseActivity;

import data.MineApi;

import model.DisturbState;

import utils.NavigationUtil;

import account.AccountManager;

import callback.SafeCallback;

public class SettingsActivity extends BaseActivity {
  @BindView(com.quyx.dream.R.id.tv_about)
  public TextView tvAbout;
  @BindView(com.quyx.dream.R.id.tv_suggest)
  public TextView tvSuggest;
  @BindView(com.quyx.dream.R.id.tv_logout)
  public TextView tvLogout;
  @BindView(com.quyx.dream.R.id.write_off)
  public View write_off;
  @BindView(com.quyx.dream.R.id.write_off_view)
  public View write_off_view;

  @BindDrawable(R.mipmap.ic_check)
  public Drawable check;
  @BindDrawable(R.mipmap.ic_uncheck)
  public Drawable uncheck;

  @Override
  public int getContentViewId() {
    return com.quyx.dream.R.layout.activity_settings;
  }

  @Override
  public void initView() {
    setBack();
    setTitle(R.string.settings);
    write_off_view.setVisibility(View.VISIBLE);
    write_off.setVisibility(View.VISIBLE);
  }

  @Override
  public void initDo() {

  }

  @OnClick({com.quyx.dream.R.id.tv_about, com.quyx.dream.R.id.tv_notify, com.quyx.dream.R.id.tv_suggest,
      com.quyx.dream.R.id.tv_logout, com.quyx.dream.R.id.tv_privacy_shareuserinfo,
      com.quyx.dream.R.id.tv_privacy_shareinfo, com.quyx.dream.R.id.tv_privacy_policy,
      com.quyx.dream.R.id.tv_user_policy, com.quyx.dream.R.id.tv_notify_hint, com.quyx.dream.R.id.write_off,
      com.quyx.dream.R.id.tv_self_start, com.quyx.dream.R.id.tv_blocked, com.quyx.dream.R.id.tv_teenager_mode})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case com.quyx.dream.R.id.write_off:
        // The current time in milliseconds is added as a query value, so each tap builds a
        // different URL.
        String url = "https://chatapp.example/user/logout.php?time=" + System.currentTimeMillis();
        Navigator.openWeb(this, url, getString(com.quyx.dream.R.string.write_off), false);
        break;
      case com.quyx.dream.R.id.tv_privacy_policy:
        try {
          String pageUrl = "https://chatapp.example/help/privacy.php";
          // The package name's bytes are Base64-encoded without line breaks and then URL-encoded,
          // because Base64 output can contain '+', '/' and '=', and the result is sent as the _t
          // parameter. Any failure is logged under AboutActivity's class name and no page opens.
          url= String.format("%s?_t=%s", pageUrl, URLEncoder.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
          Navigator.openWeb(this, url, null, true);
        } catch (Exception e) {
          Log.e(AboutActivity.class.getName(), e.getMessage());
        }
        break;
      case com.quyx.dream.R.id.tv_user_policy:
        try {
          url = "https://chatapp.example/help/policy.html";
          Navigator.openWeb(this, url, null, true);
        } catch (Exception e) {
        }
        break;
      case com.quyx.dream.R.id.tv_about:
        Navigator.openAbout(this);
        break;
      case com.quyx.dream.R.id.tv_privacy_shareinfo:
          Navigator.openWeb(this, "https://chatapp.example/help/privacy/get_shareinfo.php", null, true);
        break;
      case com.quyx.dream.R.id.tv_privacy_shareuserinfo:
          Navigator.openWeb(this, "https://chatapp.example/help/privacy/get_shareuserinfo.php", null, true);
        break;
      case com.quyx.dream.R.id.tv_suggest:
        Navigator.openFeedback(this);
        break;
      case com.quyx.dream.R.id.tv_notify_hint:
        Navigator.openNotifySettings(this);
        break;
      case com.quyx.dream.R.id.tv_logout:
        // Logout is handed to AccountManager with argument 0. No navigation happens here.
        AccountManager.logout(0);
        break;
      case com.quyx.dream.R.id.tv_self_start:
        NavigationUtil.openAutoStart(this);
        break;
      case com.quyx.dream.R.id.tv_blocked:
        Navigator.openWeb(this, "https://chatapp.example/user/blacklist.php", "黑名单", true);
        break;
      case com.quyx.dream.R.id.tv_teenager_mode:
        toggleTeenagerMode();
        break;
      case com.quyx.dream.R.id.tv_notify:
        NavigationUtil.openNotificationSettings(this);
        break;
    }
  }

  public final void toggleTeenagerMode() {
    // The current teenager-mode state is fetched before navigating. Status 1 opens the close
    // screen, and any other status opens the open screen. Errors are ignored, so a failed request
    // leaves the user on this screen.
    MineApi.getTeenagerMode(false).subscribe(new SafeCallback<DisturbState>() {
      @Override
      public void onSafeNext(DisturbState state) {
        if (state.getStatus() == 1) {
          startActivity(new Intent(SettingsActivity.this, TeenagerModeCloseActivity.class));
        } else {
          startActivity(new Intent(SettingsActivity.this, TeenagerModeOpenActivity.class));
        }
      }

      @Override
      public void onError(Throwable e) {
      }
    });
  }
}
