/*
 * Shows one gift combo as a card. setData fills in the gift, avatar, nickname and description,
 * then slides the card in; when the slide ends, the prize view starts and tvNum counts from
 * startCount up to newComboBaseNum. updateCombo merges later combo data, rebinds any shell entry,
 * resets the idle timer and raises the count target. After counting finishes, tickRunnable ticks
 * each second; once the timeout is reached it shows a pending shell first, or else moves the card
 * out and removes the combo from GiftComboManager. init must run before setData, since it measures
 * the card and creates shellHelper.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.quaroro.apppublicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftReward;

import util.ScreenUtils;

import combo.GiftComboInfo;

import image.ImageLoader;

import shell.ShellHelper;

/**
 * 礼物连击动画
 */
public class GiftSimpleComboAnimView extends BaseFrameView implements GiftNumberView.ChangeListener {

    /**
     * Three ticks of TICK_INTERVAL reach COMBO_TIMEOUT, counted from the last time updateCombo
     * reset elapsed.
     */
    public static final long COMBO_TIMEOUT = 3000; //消失倒计时
    public static final long TICK_INTERVAL = 1000; //隐藏轮询刻度

    public static final long DURATION_SHORT = 300; //用户划出的动画时长

    /**
     * Set by the tick loop at timeout; after that isActive is false and onCountFinish does
     * nothing.
     */
    public boolean expired; //连击过时 标记

    /**
     * Set once by onCountFinish; the tick runnable reposts itself, so a single schedule keeps the
     * countdown going until expiry.
     */
    public boolean hideScheduled; //延时隐藏任务调度标记

    /**
     * The first GiftComboInfo passed in is kept; later ones only update its count, reward and
     * comboConfig.
     */
    public GiftComboInfo comboInfo; //信息本地缓存

    @BindView(R.id.xIv)
    public ImageView xIv;
    @BindView(R.id.tv_num)
    public GiftNumberView tvNum;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_gift)
    public ImageView ivGift;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    @BindView(R.id.v_prize)
    public GiftComboPrizeAnimView vPrize;
    @BindView(R.id.ll_anim_shell)
    public LinearLayout ll_anim_shell;
    @BindView(R.id.tv_shell)
    public TextView tv_shell;
    @BindView(R.id.tv_more_shell)
    public TextView tv_more_shell;
    @BindView(R.id.iv_prize_shell)
    public ImageView iv_prize_shell;
    @BindView(R.id.iv_more_shell)
    public ImageView iv_more_shell;
    @BindView(R.id.tv_more_shell_desc)
    public TextView tv_more_shell_desc;

    /**
     * Set by bindShell when a shell entry with an animation URL is found, and cleared once the
     * shell has been shown.
     */
    public boolean hasShell; //当前送礼是否有贝壳相关的内容
    /**
     * Natural size from init's unspecified measure: the width sets where the slide-in starts, the
     * height sets how far the exit rises.
     */
    public int measuredWidth;//滑入距离
    public int measuredHeight;//退场高度（向上移动退场）
    public ShellHelper shellHelper;
    public boolean slideDone;//滑入动画播放完毕

    public boolean isActive() {
        return isShown() && !expired;
    }

    public GiftSimpleComboAnimView(@NonNull Context context) {
        super(context);
    }

    public GiftSimpleComboAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftSimpleComboAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long elapsed = 0;
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            elapsed += TICK_INTERVAL;
            // For example, ticks at 1000, 2000 and 3000 ms: the third one expires the card. With a
            // shell pending, the shell row's screen position is written into shellHelper's
            // location array, the shell is shown, and the runnable returns after the shell's
            // duration. hasShell is false by then, so that run, still past the timeout, moves the
            // card out.
            if (elapsed >= COMBO_TIMEOUT) {
                expired = true;
                if (hasShell) {
                    ll_anim_shell.getLocationOnScreen(shellHelper.getLocation());
                    showShell();
                    postDelayed(this, shellHelper.getDuration());
                    hasShell = false;
                } else {
                    startFadeOut(); //动画消失
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };


    //礼物滑入
    public void startSlideIn() {
        PropertyValuesHolder propertyValuesHolder =
                PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50, 0, 10, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolder)
                .setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counting starts only after the slide; slideDone tells updateCombo it may restart
                // the count straight away.
                slideDone = true;
                vPrize.start(); //开始连击数和动画
                tvNum.updateNumber(comboInfo.startCount, comboInfo.newComboBaseNum);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    //礼物滑出
    public void startFadeOut() {
        // Rises by a quarter of the measured height while fading out over 300 ms.
        PropertyValuesHolder ph1 = PropertyValuesHolder.ofFloat("translationY",
                0, -measuredHeight >> 2);
        PropertyValuesHolder ph2 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, ph1, ph2)
                .setDuration(DURATION_SHORT);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When it ends, the combo leaves the manager and all of the parent's children are
                // removed, not only this card.
                GiftComboManager.getInstance().removeCombo(comboInfo); //动画结束，移除该组合
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //更改当前combo信息
    public void updateCombo(GiftComboInfo comboInfo) {
        if (getContext() == null) {
            return;
        }
        mergeComboInfo(comboInfo);
        bindShell(comboInfo); //绑定剩余出现的壳 相关数据
        // Resetting elapsed restarts the countdown. Before the slide ends, setTargetNumber only
        // stores the target, and the slide-end call reads newComboBaseNum, which has already been
        // merged here.
        elapsed = 0;
        tvNum.setTargetNumber(comboInfo.newComboBaseNum, slideDone);
    }

    //绑定数据并开始滑入
    public void setData(GiftComboInfo comboInfo) {
        if (comboInfo == null) {
            return;
        }
        //绑定对方消息最后 传入的 礼物信息以及礼物连击信息
        mergeComboInfo(comboInfo);
        //绑定通知传送过来的贝壳相关信息
        bindShell(comboInfo);
        //图片
        ImageLoader.load(comboInfo.giftIcon, ivGift);
        //头像
        ImageLoader.loadAvatar(comboInfo.avatar, ivHead);
        //昵称
        tvNick.setText(comboInfo.nickname);
        //描述
        String format = String.format(getContext().getString(R.string.str_gift_combo_desc), comboInfo.giftName);
        // FROM_HTML_MODE_LEGACY needs API 24; older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(format, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(format));
        }
        startSlideIn();
    }

    //合并礼物信息
    public final void mergeComboInfo(GiftComboInfo comboInfo) {
        if (this.comboInfo != null) {//信息本体只保存一次，新信息只更新以下字段
            this.comboInfo.newComboBaseNum = comboInfo.newComboBaseNum; //当前连击数
            this.comboInfo.reward = comboInfo.reward; //奖励
            this.comboInfo.comboConfig = comboInfo.comboConfig;
        } else { //第一次保存
            this.comboInfo = comboInfo;
        }
        //向奖励View 添加
        GiftReward reward = this.comboInfo.reward;
        // The reward from the latest merge, if any, is added to the prize view on every call.
        if (reward != null) {
            vPrize.addReward(reward);
        }
    }

    //绑定相关贝壳数据
    public final void bindShell(GiftComboInfo comboInfo) {
        // Looks up the shell entry by the combo's key; any entry found is removed afterwards in
        // both branches, so each entry is bound at most once.
        ChatShellInfo info = GiftComboManager.getInstance().getShellInfo(GiftComboManager.getShellKey(comboInfo));
        hasShell = info != null;
        if (!hasShell)
            ll_anim_shell.setVisibility(GONE);
        else {
            // With an empty animUrl, hasShell is cleared and the entry is removed from the manager.
            if (TextUtils.isEmpty(info.animUrl)) {//没有动画时隐藏
                ll_anim_shell.setVisibility(GONE);
                hasShell = false;
                GiftComboManager.getInstance().removeShellInfo(GiftComboManager.getShellKey(comboInfo));
                return;
            } else {
                // shellHelper is created in init, so init must have run first.
                shellHelper.setAnimUrl(info.animUrl);
                ll_anim_shell.setVisibility(VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_shell.setText(Html.fromHtml(info.content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_shell.setText(Html.fromHtml(info.content));
                }
                // The extra row needs both moreText and moreDesc; if either is empty, only its
                // image is hidden.
                if (TextUtils.isEmpty(info.moreText) || TextUtils.isEmpty(info.moreDesc)) {
                    iv_more_shell.setVisibility(GONE);
                } else {
                    tv_more_shell.setText(info.moreText);
                    tv_more_shell_desc.setText(info.moreDesc);
                    iv_more_shell.setVisibility(VISIBLE);
                    ImageLoader.loadRound(info.moreImage, iv_more_shell, ScreenUtils.dp2px(10F));
                }
                //移除已使用的贝壳信息
                GiftComboManager.getInstance().removeShellInfo(GiftComboManager.getShellKey(comboInfo));
            }
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_gift_simple_combo_item;
    }

    @Override
    public void init() {
        super.init();
        // rootView spans the screen width with a 10 dp left margin; measuring with UNSPECIFIED
        // specs then gives the card's natural size for the slide and exit animations.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(10F);
        layoutParams.width = ScreenUtils.screenWidth;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        tvNum.setChangeListener(this);
        tvNum.setDurTime(DURATION_SHORT);
        // In animated mode each step plays a 300 ms scale pulse, and the next step follows when it
        // ends.
        tvNum.setChangeType(GiftNumberView.ChangeListener.TYPE_ANIMATED); //动画过渡更改数字
        shellHelper = new ShellHelper();
    }

    //展示连击之后，显示贝壳
    public final void showShell() {
        if (!hasShell) return;
        shellHelper.show(getContext());
    }

    //数字更改结束
    @Override
    public void onCountFinish() {
        if (getContext() == null) {
            return;
        }
        // A count that finishes after expiry does not restart the countdown.
        if (expired) {
            return;
        }
        if (!hideScheduled) { //开始隐藏的定时隐藏
            hideScheduled = true;
            postDelayed(tickRunnable, TICK_INTERVAL);
        }
    }

    @Override
    public void onFadeEnd() {
    }
}
