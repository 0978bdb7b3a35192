/*
 * Binds FriendDetailsActivity's views, click handlers and gender strings in ButterKnife's binder
 * form. The constructor looks up each id under a root view and writes the results into the
 * activity's fields. It wires the clickable views to the activity's onViewClicked or onClick and
 * reads two strings from resources. The clickable views are also kept in this object's own fields
 * so that unbind can later detach their listeners. The layout must already be in place when the
 * binding is built, and unbind may run only once, since a second call throws.
 */
package com.bridevia.dreamapp.module.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jpushlib.R;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.pingan.baselibs.widget.TitleLayout;

/**
 * Holds the bound activity until unbind runs; a null target marks the bindings as cleared.
 */
public class FriendDetailsActivity_ViewBinding implements Unbinder {
    public FriendDetailsActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. The views for
     * btn_greet_loog, btn_video_loog, btn_gift, btn_weCode, tv_title_right and iv_title_right are
     * held only in this object and never assigned to an activity field.
     */
    public View chatNewView;
    public View followView;
    public View chatView;
    public View blogSendView;
    public View videoHeadView;
    public View videoButtonView;
    public View greetView;
    public View videoLoogView;
    public View giftView;
    public View weCodeView;
    public View titleRightTextView;
    public View titleRightIconView;

    @UiThread
    public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target) {
        // Uses the window's decor view as the search root, so any id inside the activity's window
        // can be found; the content view must already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendDetailsActivity_ViewBinding(final FriendDetailsActivity target, View source) {
        this.target = target;

        // Unqualified R ids here and below resolve to the imported com.jpushlib.R, while the
        // others name com.quyx.dream.R explicitly, so each id must exist in the resource class it
        // is looked up in. findRequiredViewAsType throws, with a message built from the
        // description string, when the view is missing, instead of leaving the field null.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleLayout.class);
        // The description names both the field and the handler, so a failed lookup reports which
        // binding needed this view.
        View view1 = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_chat_new, "field 'mBtnChatNew' and method 'onViewClicked'");
        target.mBtnChatNew = view1;
        chatNewView = view1;
        // DebouncingOnClickListener keeps one enabled flag shared by all its listeners and
        // re-enables it on a posted runnable, so taps that land before that post runs, even on
        // different buttons, reach the handler only once. The tapped view is passed through so one
        // handler can serve every button.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
        target.mBtnFollow = view2;
        followView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_chat, "field 'mBtnChat' and method 'onViewClicked'");
        // castView checks that the found view is a Button and fails with the field description
        // otherwise. The listener is attached to view3, which is the same object as the cast
        // field.
        target.mBtnChat = Utils.castView(view3, com.quyx.dream.R.id.btn_chat, "field 'mBtnChat'", Button.class);
        chatView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBottomBar = Utils.findRequiredView(source, com.quyx.dream.R.id.bottom_bar, "field 'mBottomBar'");
        View view4 = Utils.findRequiredView(source, com.quyx.dream.R.id.ll_blog_send, "field 'll_blog_send' and method 'onViewClicked'");
        target.ll_blog_send = view4;
        blogSendView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.iv_head, "field 'ivHead'", ImageView.class);
        View view5 = Utils.findRequiredView(source, com.quyx.dream.R.id.fl_video_head, "field 'flVideoHead' and method 'onViewClicked'");
        target.flVideoHead = Utils.castView(view5, com.quyx.dream.R.id.fl_video_head, "field 'flVideoHead'", FrameLayout.class);
        videoHeadView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields typed as plain View, like video_rl and online_ll, use findRequiredView with no
        // cast.
        target.video_rl = Utils.findRequiredView(source, com.quyx.dream.R.id.video_rl, "field 'video_rl'");
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
        target.tvAudioPrice = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_name, "field 'tvName'", TextView.class);
        target.verify_tv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.verify_tv, "field 'verify_tv'", TextView.class);
        target.sign_tv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.sign_tv, "field 'sign_tv'", TextView.class);
        target.online_ll = Utils.findRequiredView(source, com.quyx.dream.R.id.online_ll, "field 'online_ll'");
        target.status_iv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.status_iv, "field 'status_iv'", ImageView.class);
        target.line_tv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.line_tv, "field 'line_tv'", TextView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        target.flag2Layout = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.flag2_layout, "field 'flag2Layout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.vp_content = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        View view6 = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
        target.btnVideo = Utils.castView(view6, com.quyx.dream.R.id.btn_video, "field 'btnVideo'", Button.class);
        videoButtonView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vGlobAnim = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.vGlobAnim, "field 'vGlobAnim'", GlobalAnimView.class);
        target.tags_rv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tags_rv, "field 'tags_rv'", RecyclerView.class);
        target.tvGenderAge = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_gender_age, "field 'tvGenderAge'", TextView.class);
        target.level_iv = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.level_iv, "field 'level_iv'", ImageView.class);
        target.friend_info_recyclerview = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.friend_info_recyclerview, "field 'friend_info_recyclerview'", RecyclerView.class);
        // Views bound only for their click handler carry a description that names just the method,
        // since no activity field receives them.
        View greetView = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_greet_loog, "method 'onViewClicked'");
        this.greetView = greetView;
        greetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View videoLoogView = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_video_loog, "method 'onViewClicked'");
        this.videoLoogView = videoLoogView;
        videoLoogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View giftView = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_gift, "method 'onViewClicked'");
        this.giftView = giftView;
        giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View weCodeView = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_weCode, "method 'onViewClicked'");
        this.weCodeView = weCodeView;
        weCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two title-bar views call onClick instead of onViewClicked, and their ids come from
        // the library R, the same class as title_bar.
        View view12 = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        this.titleRightTextView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
        this.titleRightIconView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The strings are read through the source view's context at bind time; unbind leaves male
        // and female set.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.male = res.getString(R.string.gender_male);
        target.female = res.getString(R.string.gender_female);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind hit the null
        // check and throw instead of clearing twice.
        FriendDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulls every view field set on the activity in the constructor, dropping the view
            // references the activity held.
            target.mTitleBar = null;
            target.mBtnChatNew = null;
            target.mBtnFollow = null;
            target.mBtnChat = null;
            target.mBottomBar = null;
            target.ll_blog_send = null;
            target.ivHead = null;
            target.flVideoHead = null;
            target.video_rl = null;
            target.tvVideoPrice = null;
            target.tvAudioPrice = null;
            target.tvName = null;
            target.verify_tv = null;
            target.sign_tv = null;
            target.online_ll = null;
            target.status_iv = null;
            target.line_tv = null;
            target.flagLayout = null;
            target.flag2Layout = null;
            target.scrollView = null;
            target.vp_content = null;
            target.tabLayout = null;
            target.btnVideo = null;
            target.collapsing_toolbar = null;
            target.appbar_layout = null;
            target.toolbar = null;
            target.vGlobAnim = null;
            target.tags_rv = null;
            target.tvGenderAge = null;
            target.level_iv = null;
            target.friend_info_recyclerview = null;
            // Each stored clickable view has its listener removed before the reference is dropped,
            // so the anonymous listeners, which capture the activity, are no longer reachable from
            // the view tree.
            this.chatNewView.setOnClickListener(null);
            this.chatNewView = null;
            this.followView.setOnClickListener(null);
            this.followView = null;
            this.chatView.setOnClickListener(null);
            this.chatView = null;
            this.blogSendView.setOnClickListener(null);
            this.blogSendView = null;
            this.videoHeadView.setOnClickListener(null);
            this.videoHeadView = null;
            this.videoButtonView.setOnClickListener(null);
            this.videoButtonView = null;
            this.greetView.setOnClickListener(null);
            this.greetView = null;
            this.videoLoogView.setOnClickListener(null);
            this.videoLoogView = null;
            this.giftView.setOnClickListener(null);
            this.giftView = null;
            this.weCodeView.setOnClickListener(null);
            this.weCodeView = null;
            this.titleRightTextView.setOnClickListener(null);
            this.titleRightTextView = null;
            this.titleRightIconView.setOnClickListener(null);
            this.titleRightIconView = null;
        }
    }
}
