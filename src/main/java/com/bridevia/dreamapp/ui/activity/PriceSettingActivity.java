/*
 * Shows the user's charge settings and opens a price list for each type. onResume refills the
 * video, voice and chat prices and the wechat code fields from the cached user, so values saved by
 * PriceItemActivity appear on return. Taps on the four rows first check the real-name verification
 * status. Status 0 offers a dialog leading to face verification, 2 shows a wait notice, and any
 * other value opens the matching screen.
 */
package com.bridevia.dreamapp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.LoadingDialog;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseActivity;

import data.UserManager;

import model.UserInfo2;

import app.route.Navigator;

import dialog.AlertDialogBuilder;

public class PriceSettingActivity extends BaseActivity {


    @BindView(com.quyx.dream.R.id.ll_video_answer)
    public LinearLayout ll_video_answer;
    @BindView(com.quyx.dream.R.id.ll_voice_answer)
    public LinearLayout ll_voice_answer;
    @BindView(com.quyx.dream.R.id.tv_video_answer)
    public TextView tvVideoAnswer;
    @BindView(com.quyx.dream.R.id.tv_voice_answer)
    public TextView tvVoiceAnswer;

    @BindView(com.quyx.dream.R.id.tv_chat_fee)
    public TextView tv_chat_fee;

    @BindView(com.quyx.dream.R.id.we_verify_tv)
    public TextView we_verify_tv;
    @BindView(com.quyx.dream.R.id.tv_we_code)
    public TextView tv_we_code;
    @BindDrawable(R.mipmap.ic_check)
    public Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    public Drawable uncheck;
    public LoadingDialog dialog;

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));
        dialog = new LoadingDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null current user leaves all fields as they were.
        UserInfo2 loginUserInfo = UserManager.getCurrentUser();
        if (null != loginUserInfo) {
            tvVideoAnswer.setText(loginUserInfo.getVideoPrice());
            tvVoiceAnswer.setText(loginUserInfo.getVoicePrice());
            tv_chat_fee.setText(loginUserInfo.getChatPrice());
            // The verify label shows only when getWechatVerify returns "0"; a null value hides it
            // without throwing.
            we_verify_tv.setVisibility("0".equals(loginUserInfo.getWechatVerify()) ? View.VISIBLE : View.GONE);
            // An empty or null code is shown as placeholder text instead.
            tv_we_code.setText(TextUtils.isEmpty(loginUserInfo.getWechatCode()) ? "未设置" : loginUserInfo.getWechatCode());
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        // The layout comes from the app module's R, while titles and drawables use the imported
        // jpushlib R.
        return com.quyx.dream.R.layout.activity_charge_settings;
    }

    @Override
    public void initDo() {

    }


    /**
     * ll_chat_fee and ll_we_code have no field here; they are bound only for clicks.
     */
    @OnClick({com.quyx.dream.R.id.ll_video_answer, com.quyx.dream.R.id.ll_voice_answer,
            com.quyx.dream.R.id.ll_chat_fee, com.quyx.dream.R.id.ll_we_code})
    public void onViewClicked(View view) {
        final UserInfo2 userInfo = UserManager.getCurrentUser();
        // Without a cached user the tap is ignored.
        if (null == userInfo) {
            return;
        }
        // Statuses 0 and 2 block every row, including the we-code row, before the switch below is
        // reached.
        if (userInfo.getRealVerifyStatus() == 0) {
            new AlertDialogBuilder(getMContext()).setTitle("温馨提示")
                    .setMessage("您当前还未认证，认证通过即可设置收费哦")
                    .setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openFaceVerify(PriceSettingActivity.this.getMContext());
                        }
                    }).show(view);
        } else if (userInfo.getRealVerifyStatus() == 2) {
            new AlertDialogBuilder(getMContext()).setTitle("温馨提示")
                    .setMessage("视频认证通过即可设置收费，请耐心等待哦")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show(view);

        } else {
            // The type numbers match PriceItemActivity's TYPE_KEY values: 0 video, 1 voice, 2
            // chat.
            switch (view.getId()) {
                case com.quyx.dream.R.id.ll_video_answer:
                    Navigator.openPriceItem(this, 0);
                    break;
                case com.quyx.dream.R.id.ll_chat_fee:
                    Navigator.openPriceItem(this, 2);
                    break;
                case com.quyx.dream.R.id.ll_voice_answer:
                    Navigator.openPriceItem(this, 1);
                    break;
                case com.quyx.dream.R.id.ll_we_code:
                    Navigator.openWeb(PriceSettingActivity.this, "https://web.example/user/we_chat/apply.php",
                            null, true);

                    break;
                default:
            }
        }

    }


}
