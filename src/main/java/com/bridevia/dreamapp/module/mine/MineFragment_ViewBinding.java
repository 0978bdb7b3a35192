/*
 * Connects MineFragment to its inflated layout. The constructor finds each required view in source
 * by id, casts it where a typed field exists and stores it on the fragment. For each clickable id
 * it attaches a DebouncingOnClickListener that forwards to onViewClicked, and the View fields keep
 * those clickable views so unbind can clear their listeners. btn_guard_me, attention_ll, fans_ll,
 * blog_ll, ll_nobel and kefu_tp are bound only for clicks and get no fragment field. unbind
 * reverses the work once, nulling every fragment field, and a second call fails.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridevia.dreamapp.module.mine.view.MineControlView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.quyx.dream.R;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    public MineFragment target;

    /**
     * Each clickable view is stored once in the constructor so that unbind can remove its
     * listener.
     */
    public View ivHeadView;

    public View headRlBottomView;

    public View lChargeView;

    public View callSwitchView;
    
    public View guardMeView;
    
    public View attentionView;
    
    public View fansView;
    
    public View blogView;
    
    public View nobelView;
    
    public View kefuView;

    /**
     * Runs on the UI thread. Every lookup goes through ButterKnife's required-view helpers, so a
     * layout lacking any of these ids fails here with an exception rather than at first use.
     */
    @UiThread

    public MineFragment_ViewBinding(final MineFragment target, View source) {

        this.target = target;



        // The description string names the field and method for the error message raised when the
        // id is absent.
        View view = Utils.findRequiredView(source,

                R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");

        target.ivHead = Utils.castView(view,

                R.id.iv_head, "field 'ivHead'", ImageView.class);

        ivHeadView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });



        target.tvName = Utils.findRequiredViewAsType(source,

                R.id.tv_name, "field 'tvName'", TextView.class);


          target.tv_age = Utils.findRequiredViewAsType(source,

                  R.id.tv_age, "field 'tv_age'", TextView.class);

          target.ll_label = Utils.findRequiredViewAsType(source,
                  R.id.ll_label, "field 'll_label'", LinearLayout.class);

          view = Utils.findRequiredView(source,

                  R.id.head_rl_bottom, "field 'head_rl_bottom' and method 'onViewClicked'");

          target.head_rl_bottom = Utils.castView(view, R.id.head_rl_bottom,
                  "field 'head_rl_bottom'", ShapeTextView.class);

        headRlBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });



        target.coin_title_tv = Utils.findRequiredViewAsType(source,

                R.id.coin_title_tv, "field 'coin_title_tv'", TextView.class);



        target.coin_iv = Utils.findRequiredViewAsType(source,

                R.id.coin_iv, "field 'coin_iv'", ImageView.class);



        target.coin_num_tv = Utils.findRequiredViewAsType(source,

                R.id.coin_num_tv, "field 'coin_num_tv'", TextView.class);


          target.function_rv = Utils.findRequiredViewAsType(source,

                  R.id.function_rv, "field 'function_rv'", ShapeRecyclerView.class);


          target.tv_guard_me_num = Utils.findRequiredViewAsType(source,

                  R.id.tv_guard_me_num, "field 'tv_guard_me_num'", TextView.class);

          target.tv_attention_num = Utils.findRequiredViewAsType(source,

                  R.id.tv_attention_num, "field 'tv_attention_num'", TextView.class);
          target.tv_fans_num = Utils.findRequiredViewAsType(source,

                  R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);

          target.tv_look_num = Utils.findRequiredViewAsType(source,

                  R.id.tv_look_num, "field 'tv_look_num'", TextView.class);


          view = Utils.findRequiredView(source,

                  R.id.l_charge, "field 'l_charge' and method 'onViewClicked'");

        // l_charge is declared as a plain View, so the found view is assigned without a cast.
        target.l_charge = view;

        lChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });



        target.coin_tip = Utils.findRequiredViewAsType(source,

                R.id.coin_tip, "field 'coin_tip'", TextView.class);



        target.signtext = Utils.findRequiredViewAsType(source,

                R.id.signtext, "field 'signtext'", TextView.class);


          target.mine_info_recyclerview = Utils.findRequiredViewAsType(source,

                  R.id.mine_info_recyclerview, "field 'mine_info_recyclerview'", RecyclerView.class);

          view = Utils.findRequiredView(source,

                  R.id.call_switch, "field 'call_switch' and method 'onViewClicked'");

          target.call_switch = Utils.castView(view, R.id.call_switch,
                  "field 'call_switch'", ImageView.class);

          callSwitchView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                  target.onViewClicked(p0);
              }
          });


          target.bannerView = Utils.findRequiredViewAsType(source,

                  R.id.banner, "field 'bannerView'", Banner.class);

          target.controlView = Utils.findRequiredViewAsType(source,
                  R.id.control_view, "field 'controlView'", MineControlView.class);


          // From here the views serve only as click sources. The message names just the method,
          // and nothing is stored on the fragment.
          view = Utils.findRequiredView(source,
                  R.id.btn_guard_me, "method 'onViewClicked'");
          guardMeView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                  target.onViewClicked(p0);
              }
          });
          view = Utils.findRequiredView(source,
                  R.id.attention_ll, "method 'onViewClicked'");

          attentionView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                  target.onViewClicked(p0);
              }
          });

          view = Utils.findRequiredView(source,
                  R.id.fans_ll, "method 'onViewClicked'");

          fansView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                  target.onViewClicked(p0);
              }
          });

          view = Utils.findRequiredView(source,
                  R.id.blog_ll, "method 'onViewClicked'");

          blogView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                  target.onViewClicked(p0);
              }
          });

            view = Utils.findRequiredView(source,
                  R.id.ll_nobel, "method 'onViewClicked'");
            nobelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });


        view = Utils.findRequiredView(source,
                R.id.kefu_tp, "method 'onViewClicked'");
        kefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @CallSuper

    @Override

    public void unbind()  {

        MineFragment target = this.target;

        // target is cleared by the first unbind, so calling unbind a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;



        // Nulling each bound field drops the fragment's references to the old view tree. Fragment
        // code reading these fields afterwards sees null.
        target.ivHead = null;

        target.tvName = null;

        target.tv_age = null;
        target.ll_label = null;
        target.head_rl_bottom = null;

        target.coin_title_tv = null;

        target.coin_iv = null;

        target.coin_num_tv = null;

        target.function_rv = null;

        target.tv_guard_me_num = null;
        target.tv_attention_num = null;
        target.tv_fans_num = null;
        target.tv_look_num = null;

        target.l_charge = null;

        target.coin_tip = null;
        target.signtext = null;
        target.mine_info_recyclerview = null;
        target.call_switch = null;
        target.bannerView = null;
        target.controlView = null;


        // Each stored clickable view loses its listener, so it no longer calls into the fragment,
        // and then its reference is dropped. These fields are used without null checks, so unbind
        // relies on the constructor having completed.
        ivHeadView.setOnClickListener(null);

        ivHeadView = null;

        headRlBottomView.setOnClickListener(null);

        headRlBottomView = null;

        lChargeView.setOnClickListener(null);

        lChargeView = null;

        callSwitchView.setOnClickListener(null);

        callSwitchView = null;
        
        guardMeView.setOnClickListener(null);
        
        guardMeView = null;

        attentionView.setOnClickListener(null);
        
        attentionView = null;

        fansView.setOnClickListener(null);
        
        fansView = null;

        blogView.setOnClickListener(null);
        
        blogView = null;

        nobelView.setOnClickListener(null);
        nobelView = null;

        kefuView.setOnClickListener(null);
        kefuView = null;


    }

}
