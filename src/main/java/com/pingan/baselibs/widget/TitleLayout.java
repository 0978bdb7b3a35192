package com.pingan.baselibs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Title bar built in code: back on the left, centred title, right text or image. Back and right
 * views start hidden and carry the ids tv_title_back, tv_title_right and iv_title_right, so a
 * shared click listener can tell them apart.
 */
public class TitleLayout extends RelativeLayout {
    public TextView titleView;
    private TextView leftView;
    private TextView rightTextView;
    private ImageView rightImageView;
    /**
     * True while the back shows its default text, which a left icon replaces.
     */
    private boolean defaultBackText = true;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int height = dp(48);
        int padding = dp(12);
        if (getBackground() == null)
            setBackgroundColor(Color.WHITE);

        // 返回: text until a left icon is set
        leftView = new TextView(getContext());
        leftView.setId(com.jpushlib.R.id.tv_title_back);
        leftView.setText("返回");
        leftView.setTextColor(Color.parseColor("#333333"));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        // Spans the bar with room for both sides, so a long title is cut, not overlapped.
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.setMarginStart(dp(64));
        titleParams.setMarginEnd(dp(64));
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightTextView = new TextView(getContext());
        rightTextView.setId(com.jpushlib.R.id.tv_title_right);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightTextParams.addRule(ALIGN_PARENT_END);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);

        rightImageView = new ImageView(getContext());
        rightImageView.setId(com.jpushlib.R.id.iv_title_right);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImageView.setPadding(padding, 0, padding, 0);
        rightImageView.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightImageParams.addRule(ALIGN_PARENT_END);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImageView, rightImageParams);
    }

    public TitleLayout setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 0 clears the title.
     */
    public TitleLayout setTitle(@StringRes int titleRes) {
        return setTitle(titleRes == 0 ? null : getContext().getText(titleRes));
    }

    public void setTitleColor(@ColorRes int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * Shows the back and hands its taps to the listener.
     */
    public void setLeftClickListener(OnClickListener listener) {
        leftView.setVisibility(VISIBLE);
        leftView.setOnClickListener(listener);
    }

    public void setTitleWithBack(CharSequence title, OnClickListener listener) {
        setTitle(title);
        setLeftClickListener(listener);
    }

    /**
     * Back with the given text and icon; 0 leaves out either.
     */
    public void setLeftButton(@StringRes int textRes, @DrawableRes int iconRes, OnClickListener listener) {
        leftView.setText(textRes == 0 ? null : getContext().getText(textRes));
        defaultBackText = false;
        setLeftIcon(iconRes);
        setLeftClickListener(listener);
    }

    /**
     * Swaps the back's icon only; an icon replaces the default text.
     */
    public void setLeftIcon(@DrawableRes int iconRes) {
        if (iconRes != 0 && defaultBackText) {
            leftView.setText(null);
            defaultBackText = false;
        }
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setRightText(@StringRes int textRes, OnClickListener listener) {
        setRightText(getContext().getText(textRes), listener);
    }

    public void setRightText(CharSequence text, OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setOnClickListener(listener);
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightImage(@DrawableRes int iconRes, OnClickListener listener) {
        setRightIcon(iconRes);
        rightImageView.setVisibility(VISIBLE);
        rightImageView.setOnClickListener(listener);
    }

    /**
     * Swaps the right image only; it stays hidden until setRightImage shows it.
     */
    public void setRightIcon(@DrawableRes int iconRes) {
        rightImageView.setImageResource(iconRes);
    }

    /**
     * Colors the window's status bar above the title bar.
     */
    public void setStatusBarColor(@ColorRes int colorRes) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
