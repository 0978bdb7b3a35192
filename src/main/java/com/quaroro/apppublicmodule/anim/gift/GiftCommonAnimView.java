/*
 * Shows queued gift-send events one at a time: sender avatar and nickname, gift icon, a
 * description naming the recipient and the gift, an optional coin-reward label and an optional
 * shell panel. addGift appends to pendingGifts and calls showNextGift, which ignores calls while
 * showing is true, fills the views from the head entry and starts a 3 s pulse on the gift icon
 * with this view as the listener. The animation start makes the view visible. Its end either flies
 * the shell and waits shellHelper's duration, or goes straight to hideAll, which hides the view,
 * clears showing and calls showNextGift for the next entry. When the queue is empty, animListener
 * receives onAnimEnd(0).
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.quaroro.apppublicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;

import utils.DiceAnimUtils;
import util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import shell.ShellHelper;

import combo.GiftComboInfo;

public class GiftCommonAnimView extends BaseFrameView implements Animator.AnimatorListener {
    @BindView(R.id.iv_gift)
    public ImageView ivGift;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    public TextView tvNickName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.rl_gift_info)
    public RelativeLayout rlGiftInfo;
    @BindView(R.id.rl_reward)
    public RelativeLayout rlReward;
    public TextView rewardText;
    // 贝壳开关
    public boolean hasShell;
    /**
     * Entry on screen; hideAll does not clear it, so it stays set until showNextGift replaces it,
     * and onAnimationStart reads the entry the pulse was started for.
     */
    public GiftComboInfo currentGift;
    // 等待展示的礼物列表
    public List<GiftComboInfo> pendingGifts;
    // 标识当前是否正在展示礼物
    public boolean showing;

    public ShellHelper shellHelper;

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
     * Receives onAnimStart(0) at each gift's animation start, and onAnimEnd(0) whenever
     * showNextGift finds the queue empty, including right after the last gift hides.
     */
    public DiceAnimUtils.AnimListener animListener;

    public GiftCommonAnimView(@NonNull Context context) {
        super(context);
    }

    public GiftCommonAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCommonAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_common_anim_gift;
    }

    @Override
    public void init() {
        // Creates the queue and the shell helper; the rest of the class dereferences both without
        // null checks.
        super.init();
        // 初始化待消费礼物列表
        pendingGifts = new ArrayList<>();
        shellHelper = new ShellHelper();
    }

    public final void updateShellInfo() {
        // The shell lookup is keyed by the current gift, so currentGift must already be assigned,
        // as showNextGift does before calling this.
        ChatShellInfo shellInfo = GiftComboManager.getInstance().getShellInfo(GiftComboManager.getShellKey(currentGift));
        hasShell = shellInfo != null;
        if (hasShell) {
            // With an empty icon the panel is hidden (GONE) and the entry is not removed from the
            // manager.
            if (TextUtils.isEmpty(shellInfo.icon)) {
                ll_anim_shell.setVisibility(View.GONE);
            } else {
                shellHelper.setIcon(shellInfo.icon);
                ll_anim_shell.setVisibility(View.VISIBLE);
                // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_shell.setText(Html.fromHtml(shellInfo.content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_shell.setText(Html.fromHtml(shellInfo.content));
                }
                // The extra line and image appear only when both moreText and moreDesc are
                // non-empty; otherwise only the image is hidden, and the two text views keep their
                // previous content.
                if (!TextUtils.isEmpty(shellInfo.moreText) && !TextUtils.isEmpty(shellInfo.moreDesc)) {
                    tv_more_shell.setText(shellInfo.moreText);
                    tv_more_shell_desc.setText(shellInfo.moreDesc);
                    iv_more_shell.setVisibility(View.VISIBLE);
                    ImageLoader.loadRound(shellInfo.moreImage, iv_more_shell, ScreenUtils.dp2px(10));
                } else {
                    iv_more_shell.setVisibility(View.GONE);
                }
                // 展示后从列表中删除
                GiftComboManager.getInstance().removeShellInfo(GiftComboManager.getShellKey(currentGift));
            }
        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            ll_anim_shell.setVisibility(View.INVISIBLE);
        }
    }

    public final void startShellFly() {
        if (!hasShell) {
            return;
        }
        // getLocationOnScreen writes the panel's on-screen x and y into the helper's location
        // array, so the helper holds the panel's position before startAnim runs.
        ll_anim_shell.getLocationOnScreen(shellHelper.getLocation());
        shellHelper.startAnim(getContext());
    }

    public void addGift(GiftComboInfo currentGift) {
        if (currentGift == null) {
            return;
        }
        pendingGifts.add(currentGift);
        // Starts display at once if idle; if a gift is showing, showNextGift returns and this
        // entry waits for hideAll.
        showNextGift();
    }

    public final void playGiftAnim() {
        // The icon pulses 0.9→1.0→0.9→1.0 over 3000 ms. This duration is how long each gift stays
        // up before the end callback hides it, plus the shell delay when there is one.
        PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f,
                1.0f, 0.9f, 1.0f);
        PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f,
                1.0f, 0.9f, 1.0f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(ivGift,
                propertyValuesHolderScaleX, propertyValuesHolderScaleY).setDuration(3000);
        scaleAnimator.addListener(this);
        scaleAnimator.start();
    }

    public final void showNextGift() {
        // 当前上下文未展示礼物，则从队列中获取礼物
        if (pendingGifts.isEmpty() || getContext() == null) {
            if (animListener != null) {
                animListener.onAnimEnd(0);
            }
            return;
        }
        if (showing) {
            return;
        }
        // Set before any view work, so calls to addGift made during setup only queue their entry.
        showing = true;
        currentGift = pendingGifts.get(0);
        ImageLoader.load(currentGift.giftIcon, ivGift);
        // The reward label and the shell lookup both read currentGift, so both must follow its
        // assignment.
        showRewardText();
        //查询有无贝壳需要展示
        updateShellInfo();
        ImageLoader.loadAvatar(currentGift.avatar, ivHead);
        tvNickName.setText(currentGift.nickname);
        // The recipient name is rewritten on the queued object itself. An empty name becomes a
        // single space, and a name over 6 characters keeps its first 6 plus "...", e.g. "abcdefgh"
        // becomes "abcdef...".
        if (TextUtils.isEmpty(currentGift.targetName)) {
            currentGift.targetName = " ";
        } else if (currentGift.targetName.length() > 6) {
            String substring = currentGift.targetName.substring(0, 6);
            currentGift.targetName = String.format("%s...", substring);
        }
        // The string resource is formatted with two arguments: the shortened recipient name, then
        // the gift name.
        tvDesc.setText(String.format(getContext().getString(R.string.send_gift_desc), currentGift.targetName, currentGift.giftName));
        playGiftAnim();
        // The head is removed only after setup; the showing flag already stops other calls from
        // taking it twice.
        pendingGifts.remove(0);
    }

    /**
     * 设置gift动画结果监听
     *
     * @param animListener
     */
    public void setAnimListener(DiceAnimUtils.AnimListener animListener) {
        this.animListener = animListener;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // Visibility is restored here, as the pulse begins, because hideAll set the view GONE
        // after the previous gift.
        setVisibility(VISIBLE);
        rlGiftInfo.setVisibility(VISIBLE);
        if (animListener != null) {
            animListener.onAnimStart(0);
        }
        // When there is a reward, rlReward also pops from 3× size and transparent to normal size
        // and opaque in 100 ms, running alongside the scale-in that showRewardText started.
        if (currentGift != null && currentGift.reward != null) {
            PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 3.0f, 1.0f);
            PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 3.0f, 1.0f);
            PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder
                    (rlReward, propertyValuesHolderScaleX, propertyValuesHolderScaleY,
                            propertyValuesHolderAlpha).setDuration(100);
            objectAnimator.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With a shell, hiding waits for shellHelper's duration so the flying shell finishes
        // before the next gift replaces the panel.
        if (hasShell) {
            startShellFly();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // unbind sets rlGiftInfo to null, so this check skips hideAll when the delayed
                    // task fires after the bindings were cleared.
                    if (rlGiftInfo == null) {
                        return;
                    }
                    hideThenNext(GiftCommonAnimView.this);
                }
            }, shellHelper.getDuration());
        } else {
            hideAll();
        }
    }

    /**
     * Static entry point for the delayed task; it only forwards to hideAll on the given view.
     */
    public static void hideThenNext(GiftCommonAnimView view) {
        view.hideAll();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public final void hideAll() {
        setVisibility(GONE);
        rlGiftInfo.setVisibility(GONE);
        // Cleared before showNextGift, which would otherwise return early and leave the queue
        // stalled.
        showing = false;
        // rlReward becomes null after unbind, hence the check.
        if (rlReward != null) {
            rlReward.removeAllViews();
        }
        showNextGift();
    }

    public final void showRewardText() {
        // Called from showNextGift after currentGift is set. For a gift without a reward nothing
        // is added, and rlReward stays as hideAll emptied it.
        if (currentGift.reward != null) {
            if (rewardText != null) {
                rewardText = null;
            }
            rewardText = new TextView(getContext());
            rewardText.setTextSize(10);
            //字体加粗
            rewardText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //设置宽和高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Type "normal" gets a 107×26 dp background, a 2 dp top margin and 4 dp padding; any
            // other type gets 97×54 dp with 32 dp padding.
            if (!TextUtils.isEmpty(currentGift.reward.type) && currentGift.reward.type.equals("normal")) {
                ImageLoader.loadBackground(currentGift.reward.bgUrl, rewardText, ScreenUtils.dp2px(107), ScreenUtils.dp2px(26));
                rewardText.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardText.setText(String.format("中得%s金币", currentGift.reward.gold));
                layoutParams.topMargin = ScreenUtils.dp2px(2);
                rewardText.setTextColor(Color.parseColor("#FFE44D"));
                rewardText.setPadding(0, ScreenUtils.dp2px(4), 0, 0);
            } else {
                ImageLoader.loadBackground(currentGift.reward.bgUrl, rewardText, ScreenUtils.dp2px(97), ScreenUtils.dp2px(54));
                rewardText.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardText.setTextColor(Color.parseColor("#FFE44D"));
                rewardText.setText(String.format("%s金币", currentGift.reward.gold));
                rewardText.setPadding(0, ScreenUtils.dp2px(32), 0, 0);
            }


            rewardText.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rewardText.setLayoutParams(layoutParams);

            // The previous label is removed so that only this gift's reward is shown.
            rlReward.removeAllViews();
            rlReward.addView(rewardText);

            DiceAnimUtils.scaleInAnim(rlReward, 300, 0.0f, 1.0f, 4.0f, 0.6f, 1.0f).start();
        }
    }
}
