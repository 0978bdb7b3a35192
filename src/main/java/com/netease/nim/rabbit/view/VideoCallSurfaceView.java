/*
 * Shows a two-party video call as a full-size renderer plus a small, draggable picture-in-picture
 * renderer, each bound to one account through AVChatManager. init creates both renderers and the
 * touch handler. initLargeSurfaceView and initSmallSurfaceView then attach an account to each. A
 * tap on the small window rebinds the accounts to the opposite renderers in switchRender, swaps
 * largeAccount and smallAccount, and flips the layout flag in switchAndSetLayout. The on/off
 * methods and the swap share localPreviewInSmallSize, isPeerVideoOff and isLocalVideoOff to decide
 * which container or avatar cover to show, and closeSession detaches both renderers and sets them
 * to null.
 */
package com.netease.nim.rabbit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.pingan.baselibs.base.BaseFrameView;

import util.ScreenUtils;
import util.ToastUtil;

import image.ImageLoader;

import cover.CoverLoadListener;

/**
 * 描述：音视频surface界面
 */
public class VideoCallSurfaceView extends BaseFrameView {

    /**
     * Callback for a click on the touch zone, letting the host hide the soft keyboard; it is set
     * through setDefTouch and cleared by closeSession.
     */
    public interface DefTouch {
        public void hideInputMethod();
    }

    /**
     * Codes passed to showNotificationLayout to pick the notice text; any other value makes it
     * return without a toast.
     */
    private static final int PEER_CLOSE_CAMERA = 0;// 对方关闭摄像头
    private static final int LOCAL_CLOSE_CAMERA = 1;
    private static final int AUDIO_TO_VIDEO_WAIT = 2;// 音转视
    private static final int PEER_OPEN_CAMERA = 3;// 对方正在打开摄像头
    // surface控件
    @BindView(R.id.large_size_preview)
    public LinearLayout largeSizePreview;
    /**
     * Avatar of the large-window account, shown in place of the large video when the video in that
     * position is off.
     */
    @BindView(R.id.iv_large_cover)
    public ImageView ivLargeCover;
    /**
     * Text notice shown over the video; it is hidden when the call state becomes VIDEO.
     */
    @BindView(R.id.notificationLayout)
    public TextView notificationLayout;
    @BindView(R.id.small_size_preview)
    public LinearLayout smallSizePreview;
    /**
     * Cover image in the small window, hidden whenever a renderer is added to it.
     */
    @BindView(R.id.smallSizePreviewCoverImg)
    public ImageView smallSizePreviewCoverImg;
    @BindView(R.id.iv_guard_label)
    public ImageView ivGuardLabel;
    /**
     * Container of the small renderer; dragging rewrites its margins, and tapping it swaps the two
     * videos.
     */
    @BindView(R.id.small_size_preview_layout)
    public FrameLayout smallSizePreviewLayout;
    // 触摸事件
    private int lastX;
    /**
     * lastX and lastY hold the raw screen point of ACTION_DOWN and tell a tap from a drag; inX and
     * inY hold the finger's offset inside the small window, so the window does not jump under the
     * finger.
     */
    private int lastY;
    private int inX;
    private int inY;
    /**
     * Gap in px kept between the small window and the screen edges, built on the first drag: 10dp
     * left and right, 20dp top, 70dp bottom.
     */
    private Rect paddingRect;
    /**
     * A move smaller than 10 px on both axes from the down point is ignored.
     */
    private static final int TOUCH_SLOP = 10;

    private DefTouch defTouch;// 触摸事件
    // SurfaceView
    private AVChatSurfaceViewRenderer smallRender;
    private AVChatSurfaceViewRenderer largeRender;
    /**
     * largeAccount and smallAccount are the accounts bound to the large and small renderers; a tap
     * swap needs both to be non-null.
     */
    private String largeAccount;
    private String smallAccount;
    private boolean localPreviewInSmallSize = true; // 本地当前预览大小,true表示为小视频
    private boolean isPeerVideoOff = false; // 对方是否关闭视频
    private boolean isLocalVideoOff = false; // 本地是否关闭视频

    public VideoCallSurfaceView(@NonNull Context context) {
        super(context);
    }

    public VideoCallSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCallSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 内容id
     *
     * @return xml id
     */
    @Override
    public int getViewId() {
        return R.layout.view_video_call_surface;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        super.init();
        // Both renderers are created once here; later binds and swaps only move the AVChatManager
        // binding between them.
        largeRender = new AVChatSurfaceViewRenderer(getContext());
        smallRender = new AVChatSurfaceViewRenderer(getContext());
        smallSizePreviewLayout.setFocusable(true);
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);
        smallSizePreviewLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the window itself moves while dragging,
                // so view-local coordinates would shift under the finger.
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = rawX;
                        lastY = rawY;
                        int[] position = new int[2];
                        smallSizePreviewLayout.getLocationOnScreen(position);
                        // Example: a press at raw (300, 500) on a window whose top-left is at
                        // (250, 420) gives inX=50 and inY=80.
                        inX = rawX - position[0];
                        inY = rawY - position[1];
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 小于最小滑动距离,暂时屏蔽
                        if (Math.max(Math.abs(lastX - rawX), Math.abs(lastY - rawY)) < TOUCH_SLOP) {
                            break;
                        }
                        if (paddingRect == null) {
                            paddingRect = new Rect(ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(70));
                        }
                        // 限制可移动区域（padding限制）
                        int x = rawX - inX > paddingRect.left ? rawX - inX + v.getWidth() < ScreenUtils.screenWidth - paddingRect.right ? rawX - inX : ScreenUtils.screenWidth - v.getWidth() - paddingRect.right : paddingRect.left;
                        // x (above) and y clamp the window's new top-left into the padded screen.
                        // A value below the minimum becomes the left or top padding; if the far
                        // edge would pass the limit, it becomes screen size minus view size minus
                        // padding; otherwise it is the finger point minus the inner offset.
                        // Example: with screenHeight 2000, view height 300, bottom padding 210 px
                        // and rawY-inY 1600, 1900 is not below 1790, so y is 1490.
                        int y = rawY - inY > paddingRect.top ? rawY - inY + v.getHeight() < (ScreenUtils.screenHeight - paddingRect.bottom) ? rawY - inY : ScreenUtils.screenHeight - v.getHeight() - paddingRect.bottom : paddingRect.top;
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // NO_GRAVITY makes the margins count from the parent's top-left corner, so
                        // leftMargin and topMargin place the window absolutely.
                        lp.gravity = Gravity.NO_GRAVITY;
                        lp.leftMargin = x;
                        lp.topMargin = y;
                        v.setLayoutParams(lp);

                        break;
                    case MotionEvent.ACTION_UP:
                        // 点击时交换SurfaceView
                        if (Math.max(Math.abs(lastX - rawX), Math.abs(lastY - rawY)) > 5) {
                            break;
                        }
                        // A release more than 5 px from the press counts as a drag and stopped
                        // above. A swap also needs both accounts bound and both videos on;
                        // otherwise the event is only consumed.
                        if (largeAccount == null || smallAccount == null || isLocalVideoOff || isPeerVideoOff) {
                            return true;
                        }
                        // 切换render
                        switchRender(smallAccount, largeAccount);
                        // 切换account
                        String accountTemp = largeAccount;
                        // The accounts swap after switchRender because that method compares
                        // against the old smallAccount to choose each renderer.
                        largeAccount = smallAccount;
                        smallAccount = accountTemp;

                        // 切换layout
                        switchAndSetLayout();

                        break;
                }
                // Every event is consumed, so this handler receives the whole gesture.
                return true;
            }
        });
    }


    /**
     * 关闭界面
     */
    public void closeSession() {

        // Removes both renderers from their parents and drops the references; any exception is
        // only printed. The renderer fields stay null until init runs again.
        try {
            AbsNimLog.i("VideoCallSurfaceView", "closeSession");
            // 移除surfaceView
            if (largeRender.getParent() != null) {
                ((ViewGroup) largeRender.getParent()).removeView(largeRender);
            }
            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }
            largeRender = null;
            smallRender = null;
            defTouch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept, so drags of the small window reach it; this repeats on
        // every dispatch because ViewGroup resets the flag at each new gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private void closeSmallSizePreview() {
    }


    /**
     * 初始化大的preview
     *
     * @param account
     */
    public void initLargeSurfaceView(String account) {
        // The account is stored first because initLargeImgCover reads largeAccount for the avatar.
        // The local account (DemoCache) binds through setupLocalVideoRender and any other through
        // setupRemoteVideoRender, with the same trailing arguments.
        largeAccount = account;
        initLargeImgCover();

        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
        addIntoLargeSizePreviewLayout(largeRender);

    }

    /**
     * 初始化小的preview
     *
     * @param account
     */
    public void initSmallSurfaceView(String account) {
        // The local or remote choice works as in initLargeSurfaceView, but the account goes to the
        // small renderer and the small window is made visible.
        smallAccount = account;
        smallSizePreviewLayout.setVisibility(View.VISIBLE);

        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender,
                    false, 2);
        }
        // 设置图层
        addIntoSmallSizePreviewLayout(smallRender);
        // Brought to the front so the small window stays above the large preview, with the guard
        // label above both.
        smallSizePreviewLayout.bringToFront();

        // 占比图标更新至最前
        ivGuardLabel.bringToFront();
    }


    /**
     * 重新加载大的preview
     *
     * @param firstAccount
     * @param account
     */
    public void reloadLargeView(String firstAccount, String account) {

        // A local firstAccount is unbound with a null renderer, and a remote one is bound to the
        // small renderer; account is then bound to the large renderer.
        if (DemoCache.getAccount().equals(firstAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(firstAccount, smallRender, false, 2);
        }
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
    }

    /**
     * 视频通话surface控制
     *
     * @param cse
     */
    public void onCallStateChange(CallStateEnum cse) {
        // VIDEO hides the notice and AUDIO hides the small window; after that, the whole view is
        // visible only when CallStateEnum.isVideoMode reports a video state.
        switch (cse) {
            case VIDEO:
                // 本地或者对方开启摄像头通知状态消失
                notificationLayout.setVisibility(View.GONE);
                break;
            case AUDIO:
                if (smallSizePreviewLayout != null) {
                    smallSizePreviewLayout.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

        setSurfaceRoot(CallStateEnum.isVideoMode(cse));
    }


    /**
     * 对方打开视频前的处理
     */
    public void peerVideoOn() {
        // With the local preview small, the peer is in the large position, so the large preview
        // returns and its avatar cover hides; otherwise the peer is small, so the small window
        // returns.
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreview.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        }
        // PEER_OPEN_CAMERA hides the notice and toasts its text.
        showNotificationLayout(PEER_OPEN_CAMERA);
    }

    /**
     * 本地打开视频前的界面处理
     */
    public void localVideoOn() {
        // Mirrors peerVideoOn for the local side: a small local preview shows the small window
        // again, otherwise the large preview replaces the avatar cover.
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        } else {
            ivLargeCover.setVisibility(View.GONE);
            largeSizePreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 本地关闭视频UI显示
     */
    public void localVideoOff() {
        // The flag is kept so a later switchAndSetLayout can apply the off state again in the new
        // arrangement.
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            smallSizePreviewLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        } else {
            largeSizePreview.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对方关闭视频
     */
    public void peerVideoOff() {
        // When the peer is in the large position, the video is replaced by the avatar; when it is
        // small, the small window hides; then the close notice is toasted.
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            largeSizePreview.setVisibility(View.GONE);
            // 大图加载背景图片
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }


    //================================ 内部工具 ===============================================

    /**
     * 增加一个surfaceview至大视频界面
     *
     * @param surfaceView
     */
    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A view can have only one parent, so the surface is detached first;
        // setZOrderMediaOverlay(false) keeps the large surface below the small one.
        if (null != surfaceView.getParent()) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreview.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * 增加一个surfaceview至小视频界面
     *
     * @param surfaceView
     */
    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (null != surfaceView.getParent()) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        // true layers this surface above the large video surface.
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换大小preview界面的布局
     */
    private void switchAndSetLayout() {
        // Reloads the avatar for the new largeAccount, flips the position flag, and then applies
        // any off state again for the new arrangement.
        initLargeImgCover();
        localPreviewInSmallSize = !localPreviewInSmallSize;
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    /**
     * 切换render
     *
     * @param firstAccount
     * @param account
     */
    private void switchRender(String firstAccount, String account) {

        // Both accounts are unbound first, so each renderer is free before it is bound to the
        // other account. Example: small B and large A, called with (B, A): B equals smallAccount,
        // so B binds to largeRender and A binds to smallRender.
        if (DemoCache.getAccount().equals(firstAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(firstAccount, null, false, 0);
        }

        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
        }

        AVChatSurfaceViewRenderer firstRender;
        AVChatSurfaceViewRenderer secondRender;
        if (firstAccount.equals(smallAccount)) {
            firstRender = largeRender;
            secondRender = smallRender;
        } else {
            firstRender = smallRender;
            secondRender = largeRender;
        }
        if (DemoCache.getAccount().equals(firstAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(firstRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(firstAccount, firstRender, false, 2);
        }
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(secondRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, secondRender, false, 2);
        }
    }


    /**
     * 初始化大的preview前景封面，展示大窗口用户的头像
     */
    private void initLargeImgCover() {
        // Looks up largeAccount in the UIKit user info provider; with no result, the cover keeps
        // whatever image it already had.
        model.UserInfo2 userInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(largeAccount);

        // 大图加载背景图片
        if (userInfo != null) {
            ImageLoader.load(userInfo.getAvatar(), ivLargeCover, new CoverLoadListener(90));
        }
    }


    /**
     * 是否使能surface
     *
     * @param isVideoMode
     */
    private void setSurfaceRoot(boolean isVideoMode) {
        this.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示界面提示通知
     *
     * @param stringIndex
     */
    private void showNotificationLayout(int stringIndex) {
        // Returns if the view is unbound. Each known code sets the text and visibility as shown,
        // then toasts the same string; unknown codes return quietly. PEER_CLOSE_CAMERA and
        // LOCAL_CLOSE_CAMERA change only the text, not the visibility.
        if (notificationLayout == null) {
            return;
        }

        int resText;
        switch (stringIndex) {
            case PEER_CLOSE_CAMERA://对方关闭摄像头
                resText = R.string.avchat_peer_close_camera;
                notificationLayout.setText(resText);
                break;
            case LOCAL_CLOSE_CAMERA:
                resText = R.string.avchat_local_close_camera;
                notificationLayout.setText(resText);
                break;
            case AUDIO_TO_VIDEO_WAIT:
                resText = R.string.avchat_audio_to_video_wait;
                notificationLayout.setText(resText);
                notificationLayout.setVisibility(View.VISIBLE);
                break;
            case PEER_OPEN_CAMERA:
                resText = R.string.avchat_peer_open_camera;
                notificationLayout.setVisibility(View.GONE);
                break;
            default:
                return;
        }

        ToastUtil.show(resText);
    }


    @OnClick(R.id.touch_zone)
    public void onClick() {
        // Null before setDefTouch or after closeSession; the click then does nothing.
        if (defTouch != null) {
            defTouch.hideInputMethod();
        }
    }


    public boolean isLocalPreviewInSmallSize() {
        return localPreviewInSmallSize;
    }

    public void setLocalPreviewInSmallSize(boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
    }

    public void setDefTouch(DefTouch defTouch) {
        this.defTouch = defTouch;
    }

    public void setGuardLabelVisibility(int visibility) {
        // The field is null after ButterKnife unbinds, so the call is skipped then.
        if (ivGuardLabel != null) {
            ivGuardLabel.setVisibility(visibility);
        }
    }
}
