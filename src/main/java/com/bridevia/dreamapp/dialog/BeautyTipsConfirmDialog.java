/*
 * Prompts the user to update the beauty feature. It shows a download link taken from the app
 * config, or a built-in fallback, as clickable text; tapping it opens a browser and copies the
 * link to the clipboard. The btn_known tap is forwarded to OkListener, and this class does not
 * dismiss itself there. The back key and outside touches cannot close it.
 */
package com.bridevia.dreamapp.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import session.AppSession;

import model.AppConfig;
import model.BeautyConfig;

import util.ClickUtils;
import j9.AppUtils;
import util.ScreenUtils;

/**
 * 美颜更新引导
 */
public class BeautyTipsConfirmDialog extends BaseDialogFragment {

    @BindView(R.id.tv_download_link) public TextView tv_download_link;
    /**
     * Supplied by the caller; if null, the known button does nothing. It is cleared in onDestroy.
     */
    public OkListener listener;

    public void setListener(OkListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_beauty_tips_confirm;
    }

    @Override
    public int getDialogWidth() {
        // Leaves 43dp on each side.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(43) * 2;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        // Together with cancelOutside() returning false, this blocks both the back key and outside
        // touches.
        setCancelable(false);
        AppConfig appConfig = AppSession.getInstance().getConfig();
        String downloadLink = "https://sj.qq.com/appdetail/com.example.app";
        // The fallback stays whenever the config, its beauty config or its download URL is missing
        // or empty.
        if (appConfig != null) {
            BeautyConfig beautyConfig = appConfig.getBeautyConfig();
            if (beautyConfig != null && !TextUtils.isEmpty(beautyConfig.getDownloadUrl())) {
                downloadLink = beautyConfig.getDownloadUrl();
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString link = new SpannableString(downloadLink);
        // Final copy so the anonymous span can read it.
        final SpannableString finalLink = link;
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Skipped once the fragment is detached. Otherwise it fires an ACTION_VIEW intent
                // with the BROWSABLE category, then copies the link under a label built from the
                // app name.
                if (getContext() != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(finalLink.toString()));
                    startActivity(intent);
                    ClipboardUtil.clipboardCopyText(getContext(),String.format("%s下载链接", AppUtils.getAppName(getContext())), finalLink.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF861D"));
                ds.setUnderlineText(false);
            }
        }, 0, downloadLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("更新美颜功能可点击链接：")
                .append(link)
                .append("进行下载！");
        tv_download_link.setText(spannableStringBuilder);
        tv_download_link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_known)
    public void click(View view) {
        // Taps that ClickUtils reports as too fast are dropped.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_known: {
                if (listener != null) listener.doOkAction();
            } break;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super so the dialog no longer references the caller.
        listener = null;
        super.onDestroy();
    }

    public interface OkListener {
        void doOkAction();
    }
}
