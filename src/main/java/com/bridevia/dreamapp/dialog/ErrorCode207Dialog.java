/*
 * Renders a dialog described by an ErrorDialogInfo: an optional top image, title and content, plus
 * a column of buttons built at runtime. Each button is styled from its own colours and routes its
 * action through ActionRouter. Buttons with a countdown start dimmed and ignore taps until the
 * shared countdownTask, ticking once a second on ll_option, reaches their delay. setDialogInfo
 * must be called before init(); without it init() builds nothing.
 */
package com.bridevia.dreamapp.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import action.ActionRouter;

import analytics.Analytics;

public class ErrorCode207Dialog extends BaseDialogFragment {

    @BindView(R.id.iv_top) public ImageView iv_top;
    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.v_title_space) public View v_title_space;
    @BindView(com.jpushlib.R.id.tv_content) public TextView tv_content;
    @BindView(R.id.ll_option) public LinearLayout ll_option;

    /**
     * Null until setDialogInfo; init() returns early while it is null.
     */
    public ErrorDialogInfo dialogInfo;

    /**
     * Reads dialogInfo.type immediately, so the argument must not be null. Type "vip" logs an
     * analytics event. Returns this for chaining.
     */
    public ErrorCode207Dialog setDialogInfo(ErrorDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        if ("vip".equals(dialogInfo.type)) Analytics.onEvent(getContext(), "VIP_BuyingTips");
        return this;
    }

    @Override
    public int getDialogWidth() {
        // Leaves 35dp per side; the top image is forced to the same width in init().
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_error207;
    }

    @Override
    public void init() {
        if (dialogInfo == null || getContext() == null) return;
        iv_top.getLayoutParams().width = ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
        // An empty imageUrl uses the bundled drawable; otherwise the image is loaded at dialog
        // width.
        if (TextUtils.isEmpty(dialogInfo.imageUrl)) iv_top.setImageResource(R.drawable.bg_dialog_top);
        else image.ImageLoader.loadImage(dialogInfo.imageUrl, iv_top, ScreenUtils.screenWidth - ScreenUtils.dp2px(70));
        tv_title.setText(TextUtils.isEmpty(dialogInfo.title) ? "" : dialogInfo.title);
        // The title and its spacer are shown or hidden together.
        tv_title.setVisibility(TextUtils.isEmpty(dialogInfo.title) ? View.GONE : View.VISIBLE);
        v_title_space.setVisibility(!TextUtils.isEmpty(dialogInfo.title) ? View.VISIBLE : View.GONE);
        tv_content.setText(TextUtils.isEmpty(dialogInfo.content) ? "" : dialogInfo.content);
        // Clears old buttons so a repeated init() does not duplicate them.
        ll_option.removeAllViews();
        if (dialogInfo.buttons != null) {
            for (int i = 0; i < dialogInfo.buttons.size(); i ++) {
                final ButtonInfo buttonInfo = dialogInfo.buttons.get(i);
                if (buttonInfo != null) {
                    Button btn = new Button(getContext());
                    // -1 is MATCH_PARENT. Each button is 45dp tall, with 15dp side margins and
                    // 10dp below.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dp2px(45));
                    layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dp2px(15);
                    layoutParams.bottomMargin = ScreenUtils.dp2px(10);
                    btn.setLayoutParams(layoutParams);
                    // No colour gives the pink round-30 drawable; otherwise the colour fills a
                    // GradientDrawable with 30dp corners. If Color.parseColor rejects the string,
                    // the round-10 drawable is used instead.
                    try {
                        if (TextUtils.isEmpty(buttonInfo.getBgColor()))
                            btn.setBackgroundResource(com.jpushlib.R.drawable.common_bg_pink_round30_sp);
                        else {
                            int radius = ScreenUtils.dp2px(getContext(), 30);
                            int color = Color.parseColor(buttonInfo.getBgColor());
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(color);
                            gradientDrawable.setCornerRadius(radius);
                            btn.setBackground(gradientDrawable);
                        }
                    } catch (Exception e) {
                        btn.setBackgroundResource(com.jpushlib.R.drawable.common_bg_pink_round10_sp);
                    }
                    try {
                        // Same rule for text colour: empty or unparsable falls back to white.
                        btn.setTextColor(TextUtils.isEmpty(buttonInfo.getTextColor()) ? ContextCompat.getColor(getContext(), com.jpushlib.R.color.white) : Color.parseColor(buttonInfo.getTextColor()));
                    } catch (Exception e) {
                        btn.setTextColor(ContextCompat.getColor(getContext(), com.jpushlib.R.color.white));
                    }
                    setHtmlText(buttonInfo.getText(), btn);
                    btn.setTextSize(16);
                    setupCountdown(buttonInfo, btn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-null tag means the countdown is still running, so the tap is
                            // ignored.
                            if (v.getTag() != null) return;
                            if ("vip".equals(dialogInfo.type)) Analytics.onEvent(getContext(), "VIP_BuyingTips_Submit");
                            // An action containing "closepopup" only dismisses; every other
                            // action, null included, is routed first and then dismisses.
                            if (buttonInfo.getAction() != null && buttonInfo.getAction().contains("closepopup")) {
                                // 关闭弹窗，并且什么都不做
                                dismiss();
                            } else {
                                ActionRouter.route(getActivity(), buttonInfo.getAction());
                                dismiss();
                            }

                        }
                    });
                    ll_option.addView(btn);
                }
            }
            // Posted without delay so the remaining seconds appear immediately.
            if (countdownButtons != null && countdownButtons.size() > 0) ll_option.post(countdownTask);
        }
    }

    /**
     * Null text leaves the label unchanged; API 24 and up use the overload that takes a mode flag.
     */
    public final void setHtmlText(String text, Button btn) {
        if (text == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            btn.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            btn.setText(Html.fromHtml(text));
        }
    }

    /**
     * Largest countdown among the buttons; it bounds how long the task keeps reposting.
     */
    public int maxCountdown = 0;
    /**
     * Ticks run so far, starting at 0 and incremented after each tick.
     */
    public int elapsed;
    public List<Button> countdownButtons;
    /**
     * Each tick either releases a button or relabels it with its remaining seconds. Example with
     * delay 3: ticks at elapsed 0, 1, 2 show "text （3s）", "（2s）", "（1s）"; at elapsed 3 the tag is
     * cleared, alpha returns to 1 and the plain text is restored.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            if (countdownButtons != null) {
                for (Button countdownButton : countdownButtons) {
                    // Buttons already released have a null tag and are skipped.
                    if (countdownButton.getTag() == null || countdownButton.getTag(R.id.tag_text) == null) continue;
                    int delay = (int) countdownButton.getTag();
                    String text = (String) countdownButton.getTag(R.id.tag_text);
                    if (elapsed == delay) {
                        countdownButton.setTag(null);
                        countdownButton.setAlpha(1f);
                        setHtmlText(text, countdownButton);
                    } else {
                        setHtmlText(String.format("%s （%ss）", text, delay - elapsed), countdownButton);
                    }
                }
            }
            // Reposts while elapsed < maxCountdown, so a maximum of 3 runs ticks 0 to 3 and then
            // stops. It also stops after dismissal or once ll_option has been unbound.
            if (elapsed < maxCountdown && !dismissed && ll_option != null) {
                ll_option.postDelayed(this, 1000);
            }
            elapsed ++;
        }
    };

    /**
     * A countdown of zero or less leaves the button active and untracked. Otherwise the untyped
     * tag holds the delay, tag_text holds the raw text for relabelling, and alpha drops to 0.4.
     */
    public final void setupCountdown(ButtonInfo buttonInfo, Button btn) {
        int tmpMax = buttonInfo.getCountdown();
        if (tmpMax > 0) {
            if (tmpMax > maxCountdown) maxCountdown = tmpMax;
            btn.setTag(tmpMax);
            btn.setTag(R.id.tag_text, buttonInfo.getText());
            btn.setAlpha(0.4f);
            if (countdownButtons == null) countdownButtons = new ArrayList<>();
            countdownButtons.add(btn);
        }
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }
}
