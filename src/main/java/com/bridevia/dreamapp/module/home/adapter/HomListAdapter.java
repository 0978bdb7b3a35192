/*
 * Binds a mixed home feed of FriendItem rows to views, picking a layout by item type. convert
 * sends each row to one of three binders: an image banner header, a top-users banner, or a user
 * row whose style selects the tall card or the compact layout. User rows wire their taps to open a
 * profile, start a chat, or report a greet through the HomeCallback set with setListener. Banner
 * taps first ask that callback to skip its next auto refresh. State shared across binds includes
 * the card width, the user id on show in the top banner, and the two popups built most recently;
 * markUserGreeted changes greet state on the data and rebinds every row.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridevia.dreamapp.module.home.HomeCallback;
import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserTag;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import app.route.Navigator;
import app.AppContext;
import session.AppSession;
import manager.MessageManager;
import model.AppConfig;
import model.BannerInfo;
import entity.BannerItem;
import entity.FriendInfo;
import io.realm.Realm;
import util.ScreenUtils;
import image.ImageLoader;
import listitem.FriendItem;
import action.ActionRouter;
import display.ScreenUtil;
import popup.CustomPopup;
import analytics.Analytics;

import java.util.List;

/**
 * Home list adapter with five registered layouts: 0 is the image banner header, 1 is the tall
 * card, 2 and 3 share the compact row layout, and 4 is the top users' banner (bindTopBanner).
 */
public class HomListAdapter extends BaseMultiItemQuickAdapter<FriendItem, BaseViewHolder> {

    /**
     * Card width in pixels is the screen width less three list gaps, split over two columns. With
     * a 1080 px screen and a 20 px gap this is (1080 - 60) / 2 = 510. It is computed once, when
     * the adapter is built.
     */
    public int itemWidth = (ScreenUtils.screenWidth - AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3) / 2;
    /**
     * Set true by setNewData and stays false until the first full data set arrives.
     */
    public boolean dataLoaded = false;
    /**
     * Read once at construction.
     */
    public final boolean featureEnabled = AppSession.getInstance().isFeatureOn();

    public HomeCallback listener;
    /**
     * Greet limit from the app settings; it stays 0 when the config or its settings are missing.
     */
    public int configValue;
    /**
     * These fields hold the most recently built popups so that their own buttons can dismiss them.
     * Each show call replaces the previous popup.
     */
    public CustomPopup greetPopup;
    public CustomPopup reverifyPopup;

    // user id of the page currently shown in the top banner
    public String currentUserId;

    public HomListAdapter(List<FriendItem> list) {
        super(list);

        // Types 2 and 3 share the compact layout; in bindUserItem, style 3 differs only by filling
        // info_tv.
        addItemType(0, R.layout.header_friend_list_banner_image);
        addItemType(1, R.layout.list_item_friend_1);
        addItemType(2, R.layout.list_item_friend_2);
        addItemType(3, R.layout.list_item_friend_2);
        addItemType(4, R.layout.header_friend_list_banner_top);

        // The early return leaves configValue at 0 when no settings are loaded.
        AppConfig config = AppSession.getInstance().getConfig();
        if (config == null || config.getSettings() == null) {
            return;
        }
        configValue = config.getSettings().getGreetLimit();
    }

    @Override
    public void convert(final BaseViewHolder helper, final FriendItem item) {

        if (item.getItemType() == 0) {

            bindBannerImages(helper, item.bannerList);

            // When the list uses a staggered grid, the banner header must span every column. Other
            // layout managers leave the params unchanged.
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
                lp.setFullSpan(true);
            }

        } else if(item.getItemType() == 4) {
            bindTopBanner(helper,item.topFriends);

        }else {
            // Every other type is a user row. Its style, not its type, decides between card and
            // compact binding.
            bindUserItem(helper, item.friend, item.style);
        }

    }

    /**
     * Rebinds every view of a user row from scratch, because holders are recycled. Dynamic tag
     * views are removed and rebuilt, and each branch resets visibility, size, view tag and
     * listeners so that nothing from the previous user survives. Style 1 is the tall card with
     * verification icons, city and a one-time greet dialog. Other styles use the compact size, the
     * subtitle and a plain greet.
     */
    public final void bindUserItem(final BaseViewHolder helper, final FriendInfo friend, int style) {
        helper.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetail(friend);
            }
        });

        ImageView onlineView = helper.getView(R.id.iv_online_status);
        final LinearLayout ll_tags = helper.getView(R.id.ll_tags);
        ll_tags.removeAllViews();
        // Clears any pending or shown image, so a recycled card with no icons does not keep the
        // previous user's icon.
        Glide.with(onlineView).clear(onlineView);
        // Icons appear only on style 1 cards, and the first icon also fills the online status
        // image.
        if (friend.getIcons() != null && !friend.getIcons().isEmpty() && style == 1) {
            if (friend.getIcons().get(0) != null) {
                ImageLoader.load(friend.getIcons().get(0).getUrl(), onlineView);
            }

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < friend.getIcons().size(); i++) {
                IconInfo icon = friend.getIcons().get(i);
                if (icon == null) {
                    continue;
                }
                ImageView imageView = new ImageView(mContext);

                // Icon width in dp is scaled to a 14 dp height using integer maths: a 60 x 20 icon
                // gives 60 * 14 / 20 = 42 dp. A zero width or height falls back to 70 dp, which
                // also avoids dividing by zero.
                int width = icon.getWidth() != 0 && icon.getHeight() != 0 ? icon.getWidth() * 14 / icon.getHeight() :70;
                int img_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
                int img_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(img_width, img_height);
                layoutParams.leftMargin = ScreenUtils.dp2px(5f);

                imageView.setLayoutParams(layoutParams);
                ImageLoader.load(icon.getUrl(), imageView);

                // Icons of type "2" and "1" get fixed ids and open the reverify popup with
                // different text, anchored on the tag row. Icons of any other type are display
                // only.
                if (icon.getType() != null && icon.getType().equals("2")) {
                    imageView.setId(R.id.tag_img1);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showReverifyPopup(mContext.getString(R.string.face_self_content),ll_tags);
                        }
                    });
                } else if (icon.getType() != null && icon.getType().equals("1")) {
                    imageView.setId(R.id.tag_img2);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showReverifyPopup(mContext.getString(R.string.face_real_content),ll_tags);
                        }
                    });
                }
                ll_tags.addView(imageView);
            }
            ll_tags.setVisibility(View.VISIBLE);

        } else {
            ll_tags.setVisibility(View.GONE);
        }

        LinearLayout user_tags = (LinearLayout) helper.getView(R.id.user_tags);
        // user_tags may be absent from a layout, hence the null check. When the user has no tags
        // the row is hidden, but its old children are left in place.
        if (user_tags != null && friend.getUserTags() != null && !friend.getUserTags().isEmpty()) {
            user_tags.removeAllViews();
            for (int i = 0; i < friend.getUserTags().size(); i++) {
                UserTag tag = friend.getUserTags().get(i);
                int padding = ScreenUtil.dp2px(mContext, 7);
                TextView textView = new TextView(mContext);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(mContext, 14));

                layoutParams.leftMargin = ScreenUtils.dp2px(5f);
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(9);
                textView.setTextColor(Color.WHITE);
                textView.setText(tag.getName());
                // The tag colour must be a string Color.parseColor accepts. Anything else leaves
                // the tag without a background.
                if (!TextUtils.isEmpty(tag.getColor())) {
                    try {
                        textView.setBackgroundDrawable(createTagBackground(Color.parseColor(tag.getColor())));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                user_tags.addView(textView, layoutParams);
            }
            user_tags.setVisibility(View.VISIBLE);
        } else if (user_tags != null) {
            user_tags.setVisibility(View.GONE);
        }

        // Cleared on every bind when the layout has this view; nothing is added to it here.
        LinearLayout accountId = helper.getView(R.id.ll_tags_name);
        if (accountId != null)
            accountId.removeAllViews();
        // In the card style, the avatar and video views are squares of itemWidth, matching the
        // column width.
        if (style == 1) {
            ImageView imageView = helper.getView(R.id.iv_head);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadScaled(friend.getAvatar(), imageView, ImageView.ScaleType.FIT_XY);

            View view = helper.getView(R.id.videoView);

            ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
            view.getLayoutParams().width = itemWidth;
            layoutParams1.height = itemWidth;

            // The video view's tag carries the user's video URL, or null when there is none, so a
            // recycled card never keeps the previous user's URL.
            if (TextUtils.isEmpty(friend.getVideoUrl())) {
                view.setTag(null);
            } else {
                view.setTag(friend.getVideoUrl());
            }
        } else {
            // Compact rows use a fixed 80 x 87 dp avatar and never carry a video URL.
            ImageView imageView = helper.getView(R.id.iv_head);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int width = ScreenUtils.dp2px(80);
            int height = ScreenUtils.dp2px(87);
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadScaled(friend.getAvatar(), imageView, ImageView.ScaleType.FIT_XY);

            View video = helper.getView(R.id.videoView);
            video.getLayoutParams().width = width;
            video.getLayoutParams().height = height;
            video.setTag(null);
        }
        if (style == 1) {
            if (!TextUtils.isEmpty(friend.getCity())) {
                helper.setText(R.id.tv_city, friend.getCity());
            }
            // The city is shown only when it exists; setText is skipped for an empty city because
            // the view is hidden anyway.
            helper.setGone(R.id.tv_city, !TextUtils.isEmpty(friend.getCity()));
            helper.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            // Greet state "0" shows the greet button unselected and "1" shows it selected (already
            // greeted). Any other value, null included, hides it.
            if ("0".equals(friend.getGreetState())) {
                helper.getView(R.id.greet_ll).setSelected(false);
            } else if ("1".equals(friend.getGreetState())) {
                helper.getView(R.id.greet_ll).setSelected(true);
            } else {
                helper.getView(R.id.greet_ll).setVisibility(View.GONE);
            }
            helper.getView(R.id.greet_ll).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected button means the user was already greeted, so the tap opens a
                    // one-to-one chat instead.
                    if (v.isSelected()) {
                        SessionHelper.startP2PSession(mContext, friend.getUserId());
                        return;
                    }
                    if (listener != null) {
                        // the greet dialog is shown only once, on the first greet
                        if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_GREET, false)) {
                            // The flag is stored before the dialog shows, so every later tap goes
                            // straight to the listener. This first tap does not call onResult.
                            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_GREET, true);
                            showGreetDialog(v);
                        } else {
                            // Subtracting the adapter's header count makes the position an index
                            // into the data list.
                            listener.onResult(helper.getPosition() - getHeaderLayoutCount(), friend.getUserId());
                        }
                    }
                }
            });
        } else {
            helper.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_city, friend.getSubtitle());
            helper.setGone(R.id.tv_city, !TextUtils.isEmpty(friend.getSubtitle()));
            // Compact rows treat every state except "0", null included, as already greeted, and
            // always keep the button visible.
            helper.getView(R.id.greet_ll).setSelected(!"0".equals(friend.getGreetState()));
            helper.getView(R.id.greet_ll).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        SessionHelper.startP2PSession(mContext, friend.getUserId());
                        return;
                    }
                    if (listener != null) {
                        listener.onResult(helper.getPosition() - getHeaderLayoutCount(), friend.getUserId());
                    }
                }
            });
        }
        // Style 3 rows always set info_tv, to an empty string when there is no info, so a recycled
        // row shows no stale text.
        if (style == 3) {
            String info = friend.getInfo();
            if (TextUtils.isEmpty(info)) {
                helper.setText(R.id.info_tv, "");
            } else {
                helper.setText(R.id.info_tv, info);
            }
        }
        // A non-null living value replaces the signature with the living tip and shows the living
        // icon. Otherwise an empty signature falls back to a fixed placeholder text. The age shows
        // the number followed by a fixed suffix.
        helper.setText(R.id.tv_name, friend.getNickname())
                .setText(R.id.tv_age, String.valueOf(friend.getAge() + "岁"))
                .setText(R.id.tv_signature, friend.getLiving() != null ? mContext.getString(R.string.str_home_list_living_tips) : (TextUtils.isEmpty(friend.getSignature()) ? " 这个人太懒了，什么也没写~" : friend.getSignature()))
                .setVisible(R.id.iv_living, friend.getLiving() != null);

    }

    /**
     * Writes the friend through a MessageManager Realm transaction, then logs the click. Users
     * with a video URL go to the video profile and all others to the plain profile.
     */
    public void openUserDetail(final FriendInfo friend) {
        MessageManager.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(friend);
            }
        });
        Analytics.onEvent(mContext, "HotList_Head_Click");
        if (TextUtils.isEmpty(friend.getVideoUrl())) {
            Navigator.openUserProfile(mContext, friend.getUserId());
        } else {
            Navigator.openVideoProfile(mContext, friend.getUserId());
        }
    }

    public void setListener(HomeCallback listener) {
        this.listener = listener;
    }

    /**
     * Marks the adapter as loaded after each full replacement of the data.
     */
    @Override
    public void setNewData(@Nullable List<FriendItem> data) {
        super.setNewData(data);
        this.dataLoaded = true;
    }

    /**
     * Configures the header's single banner view from banner entries of type "image" that have at
     * least one item. Every matching entry reconfigures the same view, so when several match, the
     * last one wins. A null or empty list, or one with no matching entry, leaves the banner
     * unconfigured.
     */
    public final void bindBannerImages(BaseViewHolder helper, List<BannerInfo> bannerList) {
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        for (BannerInfo info : bannerList) {
            if (!"image".equals(info.getType()) || info.getItems() == null || info.getItems().isEmpty()) {
                continue;
            }

            final Banner banner = helper.getView(R.id.banner);

            banner.setIndicator(new CircleIndicator(mContext));
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setAdapter(new BannerImageAdapter<BannerItem>(info.getItems()) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                    // Each slide loads its image with 10 corner rounding.
                    ImageLoader.loadRound(data.getImageUrl(), holder.imageView, 10);
                }
            });
            banner.setOnBannerListener(new OnBannerListener<BannerItem>() {
                @Override
                public void OnBannerClick(BannerItem data, int position) {
                    if (data == null) {
                        return;
                    }
                    // The callback skips its next auto refresh before the link is routed.
                    if (listener != null) {
                        listener.skipNextAutoRefresh();
                    }
                    String href = data.getLink();
                    // The cast requires the adapter's context to be an Activity.
                    ActionRouter.route((Activity) mContext, href);
                }
            });
            banner.start();
            banner.setFocusableInTouchMode(false);
            banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

    }

    /**
     * Returns a solid rounded rectangle in the given colour. The eight radii are x/y pairs for the
     * four corners, all 10 dp.
     */
    public GradientDrawable createTagBackground(int backgroundColor) {

        float radius = ScreenUtil.dp2px(mContext, 10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setColor(backgroundColor);
        return gradientDrawable;
    }

    /**
     * Builds a new popup on each call, 30 dp narrower than the screen, with the background dimmed
     * to half and the popup centred in the tapped view's window. When tapped, the confirm button
     * dismisses whatever greetPopup holds at that moment, which is this popup until another one is
     * built.
     */
    public void showGreetDialog(View v) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_greet_dialog, null, false);
        view.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                greetPopup.dismiss();
            }
        });
        greetPopup = new CustomPopup.PopupBuilder(mContext).enableBackgroundDark(true).setBgDarkAlpha(0.5f).
                setView(view).size(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        greetPopup.prepare();
        greetPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a popup of the same shape as the greet dialog and puts the given text in its content
     * view. The finish button dismisses whatever reverifyPopup holds when it is tapped.
     */
    public void showReverifyPopup(String text, View v) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_reverify_face, null, false);
        TextView conetent_tv = view.findViewById(com.jpushlib.R.id.content_tv);
        reverifyPopup = new CustomPopup.PopupBuilder(mContext).enableBackgroundDark(true).setBgDarkAlpha(0.5f).
                setView(view).size(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        reverifyPopup.prepare();
        view.findViewById(R.id.finish_two_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reverifyPopup.dismiss();

            }
        });
        conetent_tv.setText(text);
        reverifyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets greet state "1" on every row with this user id, then refreshes the whole list. Type 0
     * and type 4 banner rows carry no friend and are skipped.
     */
    public void markUserGreeted(String uid) {

        for (FriendItem item : getData()) {
            if (item.getItemType() == 0 || item.getItemType() == 4) {
                continue;
            }
            FriendInfo info = item.friend;
            // Every matching row is updated, so duplicate entries for one user all switch to
            // greeted. The full refresh then shows them as selected, which turns the next tap on
            // them into a chat.
            if (info.getUserId().equals(uid)) {
                info.setGreetState("1");
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Click handler for the top banner: it skips the next auto refresh and opens a chat with the
     * tapped user. A null item does nothing.
     */
    private void onChatClick(FriendInfo friend, int position) {
        if (friend == null) {
            return;
        }
        if (listener != null) {
            listener.skipNextAutoRefresh();
        }
        SessionHelper.startP2PSession(mContext, friend.getUserId());
    }

    /**
     * Shows the friends' avatars in the banner and keeps banner_name and currentUserId on the page
     * in view. Both start at the first friend and move as onPageSelected fires. The chat button
     * reads currentUserId at tap time, while a tap on the banner itself chats with the tapped
     * item. A null or empty list returns before anything is bound.
     */
    public final void bindTopBanner(BaseViewHolder helper, final List<FriendInfo> friends) {
        if(friends == null || friends.size() == 0) return;
        helper.setText(R.id.banner_name,friends.get(0).getNickname());
        currentUserId = friends.get(0).getUserId();
        helper.getView(R.id.btn_chat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses currentUserId: the first friend until onPageSelected moves it.
                SessionHelper.startP2PSession(mContext,currentUserId);
            }
        });
        final Banner banner = helper.getView(R.id.banner);

        banner.setIndicator(new CircleIndicator(mContext), false);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setAdapter(new BannerImageAdapter<FriendInfo>(friends) {
            @Override
            public void onBindView(BannerImageHolder holder, FriendInfo data, int position, int size) {
                // Avatars load with 4 corner rounding.
                ImageLoader.loadRound(data.getAvatar(), holder.imageView, 4);
            }
        });
        banner.setOnBannerListener((OnBannerListener<FriendInfo>) this::onChatClick);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener keeps this friends list and this holder, and indexes the list by
                // the selected page.
                currentUserId = friends.get(position).getUserId();
                helper.setText(R.id.banner_name,friends.get(position).getNickname());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.start();
        banner.setFocusableInTouchMode(false);
        banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }



    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
