/*
 * Builds a tips dialog from an ErrorDialogInfo: an icon, a content text, an optional not-pass
 * label, and one button per non-null ButtonInfo created in code. setData must run before the
 * dialog is shown, because init reads errorInfo and notPass once. Each button either closes the
 * dialog or routes through ActionRouter, recording a result code, and onDismiss passes resultCode
 * to the result listener.
 */
package com.bridevia.dreamapp.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

import image.ImageLoader;

import java.util.List;

import action.ActionRouter;

import util.ScreenUtils;

public class HeadTipsDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_not_pass)
    public TextView tv_not_pass;
    @BindView(com.jpushlib.R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_option)
    public LinearLayout ll_option;

    public ErrorDialogInfo errorInfo;
    public boolean notPass;

    /**
     * Starts at 103, so closing by back or an outside tap reports the same code as a closepopup
     * button.
     */
    public int resultCode = 103;


    public HeadTipsDialog setData(boolean notPass, ErrorDialogInfo errorInfo) {
        this.errorInfo = errorInfo;
        this.notPass = notPass;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_head_tips;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
    }

    @Override
    public void init() {
        // With no info or no context the layout stays as inflated and no buttons are built.
        if (errorInfo == null || getContext() == null) {
            return;
        }

        ImageLoader.load(errorInfo.icon, iv_head);
        tv_content.setText(errorInfo.content);
        tv_not_pass.setVisibility(notPass ? View.VISIBLE : View.GONE);
        // Cleared first so that running init again does not stack a second set of buttons.
        ll_option.removeAllViews();
        List<ButtonInfo> btns = errorInfo.buttons;
        if (btns != null) {
            for (int i = 0; i < btns.size(); i++) {
                ButtonInfo info = btns.get(i);
                if (info == null) {
                    continue;
                }

                Button button = new Button(getContext());
                // Each button fills the width, is 40dp tall with a 10dp gap below, and is added in
                // list order.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(40));
                params.bottomMargin = ScreenUtils.dp2px(10);
                button.setLayoutParams(params);
                try {
                    // An empty background color uses the pink drawable. Otherwise the string, such
                    // as "#FF6699", is parsed into a rounded fill with a 25dp corner radius.
                    if (TextUtils.isEmpty(info.getBgColor())) {
                        button.setBackgroundResource(com.jpushlib.R.drawable.common_bg_pink_round10_sp);
                    } else {

                        int radius = ScreenUtils.dp2px(25);
                        int color = Color.parseColor(info.getBgColor());
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(color);
                        drawable.setCornerRadius(radius);
                        button.setBackground(drawable);
                    }

                } catch (Exception t) {
                    // Reached when Color.parseColor rejects the string with
                    // IllegalArgumentException; the button falls back to the default pink
                    // drawable.
                    button.setBackgroundResource(com.jpushlib.R.drawable.common_bg_pink_round10_sp);
                }

                try {
                    // Text color follows the same pattern: an empty value gives white, and a
                    // string that fails to parse falls into the catch and also gives white.
                    button.setTextColor(TextUtils.isEmpty(info.getTextColor()) ? ContextCompat.getColor(getContext(), com.jpushlib.R.color.white) : Color.parseColor(info.getTextColor()));
                } catch (Exception t) {
                    button.setTextColor(ContextCompat.getColor(getContext(), com.jpushlib.R.color.white));
                }
                // Button text may carry HTML markup. API 24 and above use the overload that takes
                // a flag; older versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    button.setText(Html.fromHtml(info.getText(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    button.setText(Html.fromHtml(info.getText()));
                }
                button.setTextSize(16);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action counts as a close if it contains "closepopup" anywhere,
                        // giving 103. Any other action, including null, is routed and gives 102
                        // before dismissing.
                        if (info.getAction() != null && info.getAction().contains("closepopup")) {
                            resultCode = 103;
                            dismiss();

                        } else {
                            ActionRouter.route(getActivity(), info.getAction());
                            resultCode = 102;
                            dismiss();
                        }
                    }
                });

                ll_option.addView(button);

            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Reports the last code recorded, so a routed button yields 102 even though the dialog is
        // dismissed afterwards.
        if (resultListener != null) {
            resultListener.onDialogResult(resultCode, null);
        }

        super.onDismiss(dialog);
    }
}
