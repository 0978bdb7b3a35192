/*
 * Shows the privacy-agreement prompt. The title and the body are both formatted with the app name,
 * and the body carries two clickable links that open web pages through Navigator. Agree reports
 * RESULT_AGREE to resultListener and then dismisses; disagree only dismisses. Touches outside the
 * dialog do not close it, so the user must pick a button.
 */
package com.bridevia.dreamapp.dialog;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import app.route.Navigator;

import j9.AppUtils;
import util.ScreenUtils;

/**
 * 隐私协议提示
 */
public class AgreementTipsDialog extends BaseDialogFragment {

    /**
     * Result code sent to resultListener when the user taps agree; listeners compare against it.
     */
    public static final int RESULT_AGREE = 100;

    @BindView(R.id.agreement_dialog_title) public TextView agreement_dialog_title;
    @BindView(R.id.tv_clause_content) public TextView tv_clause_content;

    @Override
    public void parseBundle(Bundle args) {
        super.parseBundle(args);
    }

    @Override
    public int getDialogWidth() {
        // Leaves a 40dp margin on each side. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 240 = 840px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(getContext(), 80);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_agreement_tips;
    }

    @Override
    public void init() {
        // The string resource receives the app name as its format argument.
        agreement_dialog_title.setText(String.format(getString(R.string.agreement_dialog_title), AppUtils.getAppName(BaseApplication.getInstance())));

        // The body is assembled in order: formatted lead-in, user-agreement link, connector,
        // privacy link, closing sentence.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString userAgreement = new SpannableString("\u300a用户协议\u300b");
        SpannableString privateAgreement = new SpannableString("\u300a隐私权政策\u300b");
        // Each span covers the whole bracketed title, brackets included. EXCLUSIVE_EXCLUSIVE keeps
        // neighbouring appended text from joining the link.
        userAgreement.setSpan(getUserAgreementSpan(), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateAgreement.setSpan(getPrivacySpan(), 0, privateAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder
                .append(String.format(getString(R.string.agreement_content_tips), AppUtils.getAppName(BaseApplication.getInstance())))
                .append(userAgreement)
                .append("和")
                .append(privateAgreement)
                .append("，点击同意即表示你已阅读并同意全部条款。");
        tv_clause_content.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpans.
        tv_clause_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Returns a new span on each call; it draws in a fixed blue with no underline.
     */
    @NonNull
    public final ClickableSpan getUserAgreementSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWeb(getActivity(), "https://app.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }
    @NonNull
    public final ClickableSpan getPrivacySpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // Appends a _t query parameter: the package name's bytes in Base64 (NO_WRAP,
                    // so no newline), then URI-encoded because Base64 may contain '+', '/' and
                    // '='. The catch also covers getActivity() being null once detached.
                    String client = String.format("%s?_t=%s", "https://app.example/help/privacy.php", Uri.encode(Base64.encodeToString(getActivity().getPackageName().getBytes(), Base64.NO_WRAP)));
                    Navigator.openWeb(getActivity(), client, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }
    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
    /**
     * Only the agree path notifies resultListener; disagree closes without any result.
     */
    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree: dismiss(); break;
            case R.id.tv_agree: {
                if (resultListener != null) resultListener.onDialogResult(RESULT_AGREE, null);
                dismiss();
            } break;
        }
    }

}
