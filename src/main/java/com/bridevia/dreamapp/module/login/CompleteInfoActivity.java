/*
 * Collects a new account's profile (nickname, avatar, sex, birthday, optional invite code) and
 * submits it. `initDo` fills the fields from intent extras or a random nickname, and `initView`
 * wires the date picker and the underage confirmation dialog. Tapping start runs `updateUserInfo`,
 * which validates and then shows the underage dialog; only its OK action calls `submitInfo`.
 * `submitInfo` chains the profile update into a user-info fetch, keeps the update response in
 * `updateResp`, and then either shows the anti-fraud dialog or opens the main screen. A separate
 * wheel popup edits height and weight and uploads them on its own.
 */
package com.bridevia.dreamapp.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.dialog.gift.AntiFraudDialog;
import com.bridevia.dreamapp.dialog.gift.UnderageDialog;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;

import model.UserInfo2;
import model.LocalUser;

import util.ClickUtils;
import util.ImmersiveUtil;
import util.ToastUtil;

import java.util.Arrays;
import java.util.Map;

import io.reactivex.ObservableSource;

import image.ImageLoader;

import popup.CustomPopup;

import io.reactivex.functions.Function;

import callback.ResultCallback;

import analytics.Analytics;

import data.UserManager;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import app.route.Navigator;
import stack.ActivityStack;
import helper.DatePickers;
import display.ScreenUtil;

public class CompleteInfoActivity extends BaseActivity {

    /**
     * Intent extra keys read in `initDo`: a serialized third-party profile, an avatar URL used
     * only when no profile is passed, and the sex code.
     */
    public static final String USER_INFO = "userInfo";
    public static final String USER_INFO_HEAD_URL = "userInfoHeadUrl";
    public static final String USER_INFO_SEX = "userInfoSex";
    public String nickName = "";
    public String headUrl;
    public int sex = 1;
    public String birthday;
    public String token;
    public String inviteCode;
    public LocalUser userService;
    public UserInfo2 userConfig;

    @BindView(R.id.et_invite)
    public EditText etInvite;
    @BindView(R.id.nick_name_et)
    public EditText nick_name_et;
    @BindView(R.id.birth_tv)
    public TextView birth_tv;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;

    public LoadingDialog loadingDialog;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        // The status-bar flags are set here so they apply before the returned layout is inflated.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        ImmersiveUtil.setStatusBarMode(true, this);
        return R.layout.activity_complete_info;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initDo() {
        // Sex defaults to 1 when the extra is missing; it is read before `loadNickname` so the
        // random nickname request uses this value.
        sex = getIntent().getIntExtra(USER_INFO_SEX, 1);
        TPUserInfo userInfo = (TPUserInfo) getIntent().getSerializableExtra(USER_INFO);
        if (userInfo != null) {
            // Only WX and QQ profiles supply a nickname and avatar; any other `TPUserInfo` subtype
            // leaves the defaults, an empty nickname and a null `headUrl`.
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                nickName = wxUserInfo.nickname;
                headUrl = wxUserInfo.avatar;
            } else if (userInfo instanceof QQUserInfo) {
                QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                nickName = qqUserInfo.nickname;
                headUrl = qqUserInfo.avatar;
            }
            nick_name_et.setText(nickName);
            if (!TextUtils.isEmpty(nickName)) {
                // Puts the caret after the prefilled nickname so the user edits from the end.
                nick_name_et.setSelection(nickName.length());
            }
        } else {
            // The random nickname suits the sex read above.
            loadNickname();
            headUrl = getIntent().getStringExtra(USER_INFO_HEAD_URL);
        }


        // A missing avatar falls back to a drawable chosen by sex (1 or 2); for any other sex the
        // possibly empty `headUrl` still goes to `ImageLoader.load`.
        if (TextUtils.isEmpty(headUrl) && sex == 1) {
            ImageLoader.loadRes(R.drawable.ic_complete_man, iv_icon);
        } else if (TextUtils.isEmpty(headUrl) && sex == 2) {
            ImageLoader.loadRes(R.drawable.ic_complete_woman, iv_icon);
        } else {
            ImageLoader.load(headUrl, iv_icon);
        }

        sex = getIntent().getIntExtra(USER_INFO_SEX, 1);
        token = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        userService = UserManager.getLocalUser();
        userConfig = UserManager.getCurrentUser();

        initEmptyState();

        int startHeight = 150;
        int endHeight = 190;
        // Builds "150".."190", 41 entries, where index = value - 150.
        heightOptions = new String[endHeight - startHeight + 1];
        for (int i = startHeight; i <= endHeight; i++) {
            heightOptions[i - startHeight] = String.valueOf(i);
        }

        int startWeight = 40;
        int endWeight = 100;
        // Builds "40".."100", 61 entries.
        weightOptions = new String[endWeight - startWeight + 1];
        for (int i = startWeight; i <= endWeight; i++) {
            weightOptions[i - startWeight] = String.valueOf(i);
        }

        // Picks the entry just before the middle: 41/2 - 1 = 19 gives "169", and 61/2 - 1 = 29
        // gives "69".
        defaultHeight = heightOptions[heightOptions.length / 2 - 1];
        defaultWeight = weightOptions[weightOptions.length / 2 - 1];

    }

    @Override
    public void initView() {
        Analytics.onEvent(getMContext(), "COMPLETE_INFO_Click");
        loadingDialog = new LoadingDialog(this);
        datePicker = DatePickers.create(this);
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, so 2000, 3, 7 becomes "2000-3-7".
                birthday = String.format("%s-%s-%s", year, month, day);
                birth_tv.setText(birthday);
            }
        });

        // Seeds `birthday` from the label's current text, so any preset label text already passes
        // the birthday check in `updateUserInfo`.
        birthday = birth_tv.getText().toString();
        underageDialog = new UnderageDialog();
        underageDialog.setCallback(new UnderageDialog.ActionCallback() {
            @Override
            public void doCancelAction() {
                // Cancel finishes every activity in the stack and ends the process. OK is the only
                // path that reaches `submitInfo`.
                underageDialog.dismiss();
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }

            @Override
            public void doOkAction() {
                underageDialog.dismiss();
                submitInfo();
            }
        });
    }

    public final void initEmptyState() {

    }


    @OnClick({R.id.birth_ll, R.id.birth_tv, R.id.btn_start, R.id.ic_back, R.id.change_tv})
    public void onViewClicked(View view) {
        // Drops taps that come too soon after the previous one, so repeated taps cannot open the
        // picker or submit twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.birth_ll:
            case R.id.birth_tv:
                datePicker.show();
                break;
            case R.id.btn_start:
                updateUserInfo();
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.change_tv:
                loadNickname();
                break;
            default:
                break;
        }
    }

    public UnderageDialog underageDialog;
    public DatePicker datePicker;

    public final void updateUserInfo() {
        // Checks run in order: local user, sex, nickname, birthday. The first one that fails shows
        // a toast and stops. A missing local user also sends the user to login and closes this
        // screen.
        if (userService == null) {
            ToastUtil.show(com.jpushlib.R.string.login_invalid);
            Navigator.toLogin(this);
            finish();
            return;
        }
        if (sex == 0) {
            ToastUtil.show(getString(R.string.complete_sex_hint));
            return;
        }
        // The nickname is read from the edit text, so edits and random nicknames both count, not
        // the value loaded in `initDo`.
        nickName = nick_name_et.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show("请输入生日");
            return;
        }
        Analytics.onEvent(getMContext(), "COMPLETE_INFO_FINISH");
        // Submission is deferred to the underage dialog's OK callback.
        showDialogFragment(CompleteInfoActivity.this, underageDialog);
    }

    public void showDialogFragment(FragmentActivity activity, DialogFragment dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        // An already-added dialog is removed first, so it can be shown again without adding the
        // same fragment twice.
        if (dialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }
        // Showing after the activity is finishing or destroyed is skipped. The tag is the dialog's
        // simple class name.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    public final void submitInfo() {
        loadingDialog.show();
        // The invite code is optional and is sent as whatever text the field holds, possibly
        // empty.
        inviteCode = etInvite.getText().toString();
        UserManager.completeInfo(nickName, birthday, sex, headUrl, token, inviteCode, "0")
                .flatMap(new Function<UserUpdateResp, ObservableSource<UserInfo2>>() {
                    @Override
                    public ObservableSource<UserInfo2> apply(UserUpdateResp userUpdateResp) throws Exception {
                        // The update response is kept in a field because the chained `getUserInfo`
                        // result replaces it in the stream, and `onSuccess` still needs its
                        // anti-fraud data and target.
                        updateResp = userUpdateResp;
                        return UserManager.getUserInfo(userService.getUserId());
                    }
                })
                .subscribe(new ResultCallback<UserInfo2>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(UserInfo2 userInfo2) {
                        loadingDialog.dismiss();
                        // "1" asks for the anti-fraud notice before leaving this page
                        if (updateResp != null && updateResp.antiFraud != null && "1".equals(updateResp.antiFraud.status)) {
                            showAntiFraudDialog();
                        } else {
                            // `updateResp.target` is passed through to the main screen, or null
                            // when no response was kept.
                            Navigator.toMain(CompleteInfoActivity.this, updateResp == null ? null : updateResp.target);
                            finish();
                        }
                    }
                });
    }

    public UserUpdateResp updateResp;

    public final void showAntiFraudDialog() {
        AntiFraudDialog dialog = new AntiFraudDialog();
        Bundle bundle = new Bundle();
        // Arguments are attached only when anti-fraud data exists; otherwise the dialog gets no
        // bundle.
        if (updateResp != null && updateResp.antiFraud != null) {
            bundle.putString("title", updateResp.antiFraud.title);
            bundle.putString("icon_url", updateResp.antiFraud.iconUrl);
            bundle.putString("content", updateResp.antiFraud.content);
            bundle.putString("tip", updateResp.antiFraud.tip);
            bundle.putString("tip_color", updateResp.antiFraud.tipColor);
            bundle.putInt("time", updateResp.antiFraud.time);
            dialog.setArguments(bundle);
        }
        // Whatever ends the anti-fraud dialog runs the same navigation as the non-anti-fraud
        // branch in `submitInfo`.
        dialog.setCallback(() -> onAntiFraudDismissed(dialog));
        showDialogFragment(CompleteInfoActivity.this, dialog);
    }

    private void onAntiFraudDismissed(AntiFraudDialog dialog) {
        dialog.dismiss();
        Navigator.toMain(CompleteInfoActivity.this, updateResp == null ? null : updateResp.target);
        finish();
    }


    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing the callback before dismissing keeps its cancel/OK actions, including process
        // exit or submission, from running on a destroyed activity.
        if (underageDialog != null && underageDialog.isVisible()) {
            underageDialog.clearCallback();
            underageDialog.dismiss();
        }
        super.onDestroy();
    }

    public CustomPopup popupWindow;
    /**
     * Current wheel selections as strings from the option arrays; the popup's send button uploads
     * both.
     */
    public String defaultHeight;
    public String defaultWeight;
    public String[] heightOptions;
    public String[] weightOptions;

    /**
     * `type` 0 edits height and 1 edits weight; any other value neither preselects nor stores a
     * selection.
     */
    public void showWheelPicker(String[] optionArray, int type) {
        View heightContentView = getLayoutInflater().inflate(R.layout.pop_edit_data, null, false);
        WheelView wheelView = heightContentView.findViewById(R.id.wheelview_single);
        wheelView.setData(Arrays.asList(optionArray));
        if (type == 0) {
            wheelView.setDefaultValue(defaultHeight);
        } else if (type == 1) {
            wheelView.setDefaultValue(defaultWeight);
        }
        wheelView.setTextColor(0xFF333333);
        wheelView.setTextSize(16f);
        wheelView.setIndicatorEnabled(true);
        wheelView.setIndicatorColor(0xFFCCCCCC);
        wheelView.setIndicatorSize(ScreenUtil.dp2px(this, 1));
        wheelView.setItemSpace(3);
        wheelView.setOnWheelChangedListener(new com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                if (type == 0) {
                    // Each wheel selection overwrites the default at once, so closing without
                    // sending needs the restore below.
                    defaultHeight = optionArray[position];
                } else if (type == 1) {
                    defaultWeight = optionArray[position];
                }
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });

        heightContentView.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends both values even though only one wheel was shown; the other keeps its last
                // value.
                uploadBodyInfo(defaultHeight, defaultWeight);
                popupWindow.dismiss();
            }
        });

        heightContentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (userConfig != null && userConfig.getDetail() != null) {
                    if (type == 0) {
                        // Restores the value from the current user's detail, and only when that
                        // detail exists; otherwise the scrolled selection stays.
                        defaultHeight = userConfig.getDetail().getHeight();
                    } else if (type == 1) {
                        defaultWeight = userConfig.getDetail().getWeight();
                    }
                }
            }
        });

        popupWindow = new CustomPopup.PopupBuilder(CompleteInfoActivity.this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(heightContentView)
                .size(ScreenUtil.getScreenWidth(CompleteInfoActivity.this) - ScreenUtil.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        popupWindow.prepare();
    }

    public void uploadBodyInfo(String height, String weight) {
        // Only height and weight are passed; the first argument is null. A successful response is
        // ignored and only errors are shown.
        UserManager.updateUser(null, height, weight)
                .subscribe(new ResultCallback<UserUpdateResp>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(UserUpdateResp userUpdateResp) {

                    }
                });
    }

    public void loadNickname() {
        // Sex 0 is sent as "1"; for example sex 2 sends "2".
        int choiceSex = sex == 0 ? 1 : sex;
        UserManager.getRandomNickname(String.valueOf(choiceSex))
                .subscribe(new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Map<String, String> nickNameList) {
                        // The nickname field changes only when the result map has a "nickname"
                        // key.
                        if (nickNameList != null && nickNameList.containsKey("nickname")) {
                            nick_name_et.setText(nickNameList.get("nickname"));
                            if (!TextUtils.isEmpty(nick_name_et.getText())) {
                                nick_name_et.setSelection(nick_name_et.getText().length());
                            }
                        }
                    }
                });
    }

}
