/*
 * Reads the notice from its arguments in parseBundle, then fills the bound views in init; the
 * bindings come from AntiFraudDialog_ViewBinding. Back presses and outside touches don't close it,
 * so the button is the only way on. With a callback set, the button leaves closing to the
 * callback; without one it dismisses the dialog. A positive time disables the button behind a
 * one-second countdown timer, which onDestroyView cancels.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import image.ImageLoader;
import util.ScreenUtils;

/**
 * The server's notice against fraud after sign-up: title, picture, text and a tip; its button
 * works once the notice has shown for "time" seconds, and then hands over to the callback.
 */
public class AntiFraudDialog extends BaseDialogFragment {

    public interface Callback {
        void onConfirm();
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.btn_ok)
    public TextView btnOk;

    /**
     * Filled from the arguments by parseBundle before init reads them; time is in seconds, and 0
     * or less means the button works at once.
     */
    public String title;
    public String iconUrl;
    public String content;
    public String tip;
    public String tipColor;
    public int time;
    public Callback callback;
    public CountDownTimer timer;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void parseBundle(@NonNull Bundle args) {
        title = args.getString("title");
        iconUrl = args.getString("icon_url");
        content = args.getString("content");
        tip = args.getString("tip");
        tipColor = args.getString("tip_color");
        time = args.getInt("time");
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_anti_fraud;
    }

    @Override
    public int getDialogWidth() {
        // The screen width less two dp2px(40) margins; at density 3, a 1080 px screen gives 1080 -
        // 2 × 120 = 840.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(40) * 2;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        // Together with cancelOutside returning false, this keeps the back key from closing the
        // notice.
        setCancelable(false);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvTip.setText(tip);
        if (!TextUtils.isEmpty(tipColor)) {
            try {
                tvTip.setTextColor(Color.parseColor(tipColor));
            } catch (IllegalArgumentException ignored) {
                // a colour the app can't read keeps the layout's
            }
        }
        // With no picture URL, the image view is hidden rather than left as an empty gap.
        if (TextUtils.isEmpty(iconUrl)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.load(iconUrl, ivIcon);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set callback decides what follows, and the dialog itself stays open.
                if (callback != null) {
                    callback.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        if (time > 0) {
            btnOk.setEnabled(false);
            // The long multiplication keeps large second counts from overflowing int; ticks come
            // every 1000 ms.
            timer = new CountDownTimer(time * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding up keeps the label at 1 during the last second: 4200 ms left reads
                    // 5, and 300 ms left reads 1.
                    btnOk.setText(getString(R.string.anti_fraud_ok_wait, (int) Math.ceil(millisUntilFinished / 1000.0)));
                }

                @Override
                public void onFinish() {
                    // Only here does the button come back on, with its plain label.
                    btnOk.setEnabled(true);
                    btnOk.setText(R.string.anti_fraud_ok);
                }
            }.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks from writing to a button whose view is going away.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
