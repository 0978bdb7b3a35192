/*
 * Plays one gift-combo banner. setData fills in the avatar, nickname, description, optional shell
 * strip and size tiers from a GiftComboInfo, then initAnimators slides the banner in. Every
 * animator reports to onAnimationEnd, which chains the stages in order. The slide-in starts
 * tvNum's count-up, plus a light sweep and background SVGA for big combos. tvNum's onCountFinish
 * starts a bounce, and the bounce end either plays the combo SVGA or schedules a delayed fade. The
 * fade's end tells GiftComboManager the model is done and empties the parent. init must run before
 * setData, because setData uses the measured size and positionHelper that init sets.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.baselibs.base.BaseFrameView;
import com.quaroro.apppublicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;

import util.ScreenUtils;

import combo.GiftComboInfo;

import image.ImageLoader;
import imageloader.ImageOptions;

import shell.ShellHelper;

public class GiftComboAnimView extends BaseFrameView implements GiftNumberView.ChangeListener, Animator.AnimatorListener {
    @BindView(R.id.cv_item)
    public CardView cvItem;
    @BindView(R.id.xIv)
    public ImageView xIv;
    @BindView(R.id.tv_num)
    public GiftNumberView tvNum;
    @BindView(R.id.iv_effect)
    public ImageView iv_effect;
    @BindView(R.id.iv_shadow)
    public ImageView iv_shadow;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_gift)
    public ImageView ivGift;
    @BindView(R.id.iv_combo)
    public ImageView ivCombo;
    @BindView(R.id.rootView)
    public ViewGroup rootView;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.svg_anim)
    public SVGAImageView svgAnim;
    @BindView(R.id.svg_bg_anim)
    public SVGAImageView svg_bg_anim;
    @BindView(R.id.ll_anim_shell)
    public LinearLayout ll_anim_shell;
    @BindView(R.id.tv_shell)
    public TextView tv_shell;
    @BindView(R.id.tv_more_shell)
    public TextView tv_more_shell;
    @BindView(R.id.tv_more_shell_desc)
    public TextView tv_more_shell_desc;
    @BindView(R.id.iv_more_shell)
    public ImageView iv_more_shell;
    @BindView(R.id.iv_prize_shell)
    public ImageView iv_prize_shell;
    /**
     * One animator per stage; onAnimationEnd tells the stages apart by comparing the ending
     * animator with these fields.
     */
    public ObjectAnimator translateAnimator;
    public ObjectAnimator effectAnimator;
    public ObjectAnimator shadowAnimator;
    public ObjectAnimator scaleAnimator;
    public ObjectAnimator exitAnimator;
    public GiftComboInfo model;
    /**
     * Milliseconds scheduleFadeOut waits before starting the exit fade.
     */
    public long hideDelay = 3000;
    /**
     * Natural size taken in init; the slide-in, light sweep and exit offsets are all derived from
     * it.
     */
    public int measuredWidth, measuredHeight;
    /**
     * Set by setShellView; while false, saveShellLocation does nothing.
     */
    public boolean hasShell;
    /**
     * Receives the shell content and the strip's on-screen position, and is shown from
     * saveShellLocation.
     */
    public ShellHelper positionHelper;
    /**
     * Created only for combos of 30 or more; while null, playSvga does nothing.
     */
    public SVGAParser svgaParser;

    public GiftComboAnimView(@NonNull Context context) {
        super(context);
    }

    public GiftComboAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_gift_combo_item;
    }

    @Override
    public void init() {
        super.init();
        // The banner spans the full screen width, and the unspecified measure that follows gives
        // its natural size before layout, so the slide distances are known up front.
        rootView.getLayoutParams().width = ScreenUtils.screenWidth;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // tvNum calls onCountFinish when its count-up ends, which starts the bounce stage.
        tvNum.setChangeListener(this);
        cvItem.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        svgAnim.setCallback(new SVGACallback() {
            // Counts onRepeat() calls, so an onFinished() before any onRepeat() never triggers the fade-out.
            int startCount = 0;

            @Override
            public void onRepeat() {
                startCount += 1;
            }

            @Override
            public void onFinished() {
                if (startCount > 0)
                    animateFadeOut();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }
        });
        positionHelper = new ShellHelper();
    }

    public void initAnimators() {
        // Keyframes for translationX, spread evenly over 1000 ms: one banner width off-screen
        // left, half-way, a 50px overshoot, rest, a 10px nudge, rest. For example, a width of 1080
        // gives -1080, -540, 50, 0, 10, 0.
        PropertyValuesHolder moveHolder = PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50, 0, 10, 0);
        translateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, moveHolder).setDuration(1000);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.addListener(this);
        translateAnimator.start();
        // The sweep crosses from one width left of iv_effect's rest position to one width right;
        // onAnimationEnd starts it only for combos of 520 or more.
        PropertyValuesHolder effectHolder = PropertyValuesHolder.ofFloat("translationX", -measuredWidth, measuredWidth);
        effectAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_effect, effectHolder).setDuration(1250);
        effectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        effectAnimator.addListener(this);
        // Shares the sweep and repeats forever until the bounce stage cancels it in
        // onAnimationEnd.
        shadowAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_shadow, effectHolder).setDuration(2750);
        shadowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shadowAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onFadeEnd() {

    }

    @Override
    public void onCountFinish() {
        // tvNum shrinks from four times its size through damped overshoots down to normal size.
        PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 4, 0.5f, 1.5f, 0.8f, 1.2f, 1);
        PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 4, 0.5f, 1.5f, 0.8f, 1.2f, 1);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(tvNum, scaleHolderX, scaleHolderY).setDuration(1000);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.start();
        // The listener is attached after start but before the animation can end, so its end still
        // reaches onAnimationEnd.
        scaleAnimator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // model is stored by setData before the slide-in starts, so it is set by the time any
        // stage ends.
        int combo = model.num;
        if (animation == translateAnimator) {
            // Count-up step time shrinks with the digit count and has a 50 ms floor: 99 gives
            // 200/2 = 100 ms, 1314 gives 200/4 = 50 ms, and 99999 gives max(40, 50) = 50 ms.
            int length = String.valueOf(combo).length();
            tvNum.setDurTime(Math.max(200 / length, 50));
            tvNum.updateNumber(1, combo);
            if (combo >= 9999) {
                playSvga(svg_bg_anim, "effect_max_2.svga");
            }
            if (combo >= 520) {
                iv_effect.setImageResource(GiftComboManager.getEffectRes(combo));
                effectAnimator.start();
            }
            iv_effect.setVisibility(View.VISIBLE);
        } else if (animation == effectAnimator) {
            // After the one-shot sweep ends, the repeating shadow sweep takes over.
            iv_shadow.setVisibility(View.VISIBLE);
            shadowAnimator.start();
            //触发光效动画
        } else if (animation == scaleAnimator) {
            // The shadow is stopped and hidden before the final stage, whether or not it ever
            // started.
            if (shadowAnimator != null) {
                shadowAnimator.cancel();
                iv_shadow.setVisibility(View.GONE);
            }
            if (combo >= 520) {
                // The strip position is captured before the SVGA plays. The SVGA callback later
                // fades the banner out after at least one repeat, or onError fades it out at once.
                saveShellLocation();
                svgAnim.setLoops(5);
                playSvga(svgAnim, GiftComboManager.getComboSvga(combo));
            } else {
                scheduleFadeOut();
            }
        } else if (animation == exitAnimator) {
            // The manager is told first; then the parent lane is emptied, which also detaches this
            // view.
            GiftComboManager.getInstance().onAnimFinished(model);
            if (getParent() != null)
                ((ViewGroup) getParent()).removeAllViews();
        }
        // Each animator is cancelled and loses its listeners once it ends, so the same object does
        // not call back here again.
        animation.cancel();
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    public void setData(GiftComboInfo model) {
        if (model == null) {
            return;
        }
        this.model = model;
        int combo = model.num;
        ImageLoader.load(model.giftIcon, ivGift);
        // Combos of 9999 or more load the avatar with ImageOptions built from a yellow colour;
        // smaller combos use the plain avatar loader.
        if (combo >= 9999) {
            ImageLoader.loadWithOptions(model.avatar, ivHead, new ImageOptions(getContext(), 1, Color.parseColor("#FFF600")));
        } else {
            ImageLoader.loadAvatar(model.avatar, ivHead);
        }
        tvNick.setText(model.nickname);
        ViewGroup.LayoutParams params = svgAnim.getLayoutParams();
        // The description format is filled with the gift name and parsed as HTML; the API-level
        // check picks the flag-taking fromHtml where it exists.
        String content = String.format(getContext().getString(R.string.str_gift_combo_desc), model.giftName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(content));
        }
        // Relies on positionHelper from init, because setShellView hands it the shell content.
        setShellView(model);
        if (combo >= 520)
            ivCombo.setImageResource(R.drawable.ic_gift_combo);
        // svgAnim size tiers by combo: under 1314 is 50x75 dp, under 3344 is 75x100 dp, under 9999
        // is 95x125 dp, and anything higher is 130x150 dp. For example, 2000 gets 75x100.
        if (combo < 1314) {
            params.width = ScreenUtils.dp2px(50.0F);
            params.height = ScreenUtils.dp2px(75.0F);
        } else if (combo < 3344) {
            params.width = ScreenUtils.dp2px(75.0F);
            params.height = ScreenUtils.dp2px(100.0F);
        } else if (combo < 9999) {
            params.width = ScreenUtils.dp2px(95.0F);
            params.height = ScreenUtils.dp2px(125.0F);
        } else {
            params.width = ScreenUtils.dp2px(130.0F);
            params.height = ScreenUtils.dp2px(150.0F);
        }
        ivBg.setImageResource(GiftComboManager.getComboBgRes(combo));
        if (combo >= 30) {
            svgaParser = new SVGAParser(getContext());
        }
        // Starts the slide-in, the first stage of the chain.
        initAnimators();

    }

    private void setShellView(GiftComboInfo model) {
        // The shell entry is looked up by the model's shell key and removed from the manager after
        // use, so one entry feeds one banner. An entry with empty content hides the strip but
        // leaves hasShell true.
        ChatShellInfo shell = GiftComboManager.getInstance().getShellInfo(GiftComboManager.getShellKey(model));
        hasShell = shell != null;
        if (hasShell) {
            if (TextUtils.isEmpty(shell.content)) {
                ll_anim_shell.setVisibility(View.GONE);
                return;
            }
            positionHelper.setContent(shell.content);
            ll_anim_shell.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_shell.setText(Html.fromHtml(shell.text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_shell.setText(Html.fromHtml(shell.text));
            }
            // The extra row needs both moreText and moreDesc; if either is empty, iv_more_shell is
            // hidden.
            if (TextUtils.isEmpty(shell.moreText) || TextUtils.isEmpty(shell.moreDesc)) {
                iv_more_shell.setVisibility(View.GONE);
            } else {
                ImageLoader.loadRound(shell.icon, iv_more_shell, ScreenUtils.dp2px(10.0F));
                tv_more_shell.setText(shell.moreText);
                tv_more_shell_desc.setText(shell.moreDesc);
                iv_more_shell.setVisibility(View.VISIBLE);
            }
            ll_anim_shell.setBackgroundResource(GiftComboManager.getShellBgRes(model.num));
            GiftComboManager.getInstance().removeShellInfo(GiftComboManager.getShellKey(model));
        } else {
            ll_anim_shell.setVisibility(View.GONE);
        }
    }

    public final void saveShellLocation() {
        if (!hasShell) {
            return;
        }
        // Writes the strip's current on-screen coordinates into the helper's location array, so
        // this is called only after the slide-in has placed the banner.
        ll_anim_shell.getLocationOnScreen(positionHelper.getLocation());
        positionHelper.show(getContext());
    }

    /**
     * Parsing is asynchronous. The view becomes visible only after a successful parse; a failed
     * combo animation ends the banner at once, as its callback would.
     */
    public final void playSvga(final SVGAImageView svgaImageView, String svga) {
        if (svgaParser != null) {
            svgaParser.decodeFromAssets(svga, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(videoEntity);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    if (svgaImageView == svgAnim) {
                        animateFadeOut();
                    }
                }
            });
        }

    }

    public void animateFadeOut() {
        // The banner rises by a quarter of its measured height while fading over 500 ms; a height
        // of 200 gives translationY 0 to -50. Its end is handled by the exitAnimator branch of
        // onAnimationEnd.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", 0, -measuredHeight >> 2);
        PropertyValuesHolder holder_alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder, holder_alpha).setDuration(500);
        exitAnimator.start();
        exitAnimator.addListener(this);
    }

    public final void scheduleFadeOut() {
        // The shell position is taken now, before the delay and the fade move the banner.
        GiftComboAnimView.this.saveShellLocation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                animateFadeOut();
            }


        }, hideDelay);
    }

}
