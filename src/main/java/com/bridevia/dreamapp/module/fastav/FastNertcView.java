/*
 * Renders a two-party NERtc video call in a large window and a small draggable window. Each window
 * is bound to one account through a NERtcVideoView canvas, which is local or remote depending on
 * whether the account matches DemoCache's own account. init creates both video views and must run
 * before setup, which binds the windows once and attaches the drag handler. A tap on the small
 * window swaps the accounts by releasing and recreating both views. Camera on/off events hide a
 * window or show a cover according to largeMain, and muteLocalMedia records what it muted so
 * unmuteLocalMedia restores only that.
 */
package com.bridevia.dreamapp.module.fastav;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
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

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.quyx.dream.R;

import util.ScreenUtils;
import util.ToastUtil;

import image.ImageLoader;

import cover.CoverLoadListener;

public class FastNertcView extends BaseFastView {


    @BindView(R.id.large_size_preview)
    LinearLayout largeSizePreviewLayout;

    @BindView(R.id.small_size_preview)
    LinearLayout smallSizePreviewLayout;

    @BindView(R.id.small_size_preview_layout)
    FrameLayout smallSizePreviewFrameLayout;

    @BindView(R.id.smallSizePreviewCoverImg)
    ImageView smallSizePreviewCoverImg;

    @BindView(R.id.iv_large_cover)
    ImageView ivLargeCover;

    // 手指在小窗口上滑动事件
    @BindView(R.id.touch_zone)
    View touchLayout;

    /**
     * Created in init and recreated by switchRender; release sets both to null, after which the
     * surface methods cannot be used until init runs again.
     */
    private NERtcVideoView largeVideoView;
    private NERtcVideoView smallVideoView;
    private boolean peerVideoOff = false;                      //对方是否关闭摄像头，若关闭，在对应的窗口显示头像

    /**
     * True from localVideoOff until localVideoOn; while it is true, taps do not swap the windows.
     */
    private boolean localVideoOff = false;

    // 小视频窗口前后台
    private boolean largeMain = true;

    /**
     * Accounts currently bound to each window; either being null blocks swapping. A non-local
     * account must be numeric, since it is parsed as a remote user id.
     */
    private String largeAccount;
    private String smallAccount;

    /**
     * Set only by muteLocalMedia for streams it muted itself, so unmuteLocalMedia leaves streams
     * muted elsewhere untouched.
     */
    private boolean audioMutedByApp = false;
    private boolean videoMutedByApp = false;

    public FastNertcView(@NonNull Context context) {
        super(context);
    }

    public FastNertcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastNertcView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Guarded by initialized so a second call skips the video views; each view is detached from
     * its parent before release and then dropped, while destroyView runs on every call.
     */
    @Override
    public void release() {
        if (initialized) {
            initialized = false;
            if (largeVideoView.getParent() != null) {
                ((ViewGroup) (largeVideoView.getParent())).removeView(largeVideoView);
            }
            if (smallVideoView.getParent() != null) {
                ((ViewGroup) (smallVideoView.getParent())).removeView(smallVideoView);
            }
            largeVideoView.release();
            smallVideoView.release();
            largeVideoView = null;
            smallVideoView = null;
        }
        destroyView();
    }

    /**
     * Set by init and cleared by release.
     */
    private boolean initialized;

    /**
     * Swaps the accounts and rebinds them: switchRender(tmp, largeAccount) puts the old large
     * account in the small window and the old small one in the large window, so large=A, small=B
     * becomes large=B, small=A.
     */
    @OnClick(R.id.touch_zone)
    public void click(View view) {
        if (largeAccount == null || smallAccount == null ||
                localVideoOff || peerVideoOff) return;
        String tmp = largeAccount;
        largeAccount = smallAccount;
        smallAccount = tmp;
        switchRender(tmp, largeAccount);
        switchAndSetLayout();
    }

    @Override
    public void init() {
        super.init();
        initialized = true;
        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());
    }

    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        largeVideoView.setScalingType(2);
        // equals is called on DemoCache.getAccount()'s result, so that must not be null; any other
        // account goes through Long.parseLong, which throws for non-numeric text.
        if (DemoCache.getAccount().equals(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(largeVideoView);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(largeVideoView, Long.parseLong(account));
        }
        attachLargeView(largeVideoView);
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        smallVideoView.setScalingType(2);
        if (DemoCache.getAccount().equals(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(smallVideoView);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(smallVideoView, Long.parseLong(account));
        }

        attachSmallView(smallVideoView);
        // Brought to front so the small window is drawn above its sibling views.
        smallSizePreviewFrameLayout.bringToFront();
    }

    /**
     * When largeMain is true, the local video sits in the small window, so that window is hidden.
     * Otherwise the local video fills the large window, which is replaced by the cover with a tip.
     */
    public void localVideoOff() {
        localVideoOff = true;
        if (largeMain) {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallVideoView.setVisibility(View.GONE);
        } else {
            showNotificationLayout(LOCAL_CLOSE_CAMERA);
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        }
    }

    public void localVideoOn() {
        localVideoOff = false;
        if (largeMain) {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
            smallVideoView.setVisibility(View.VISIBLE);
        } else {
            ivLargeCover.setVisibility(View.GONE);
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
        }
        // The tip is hidden in both branches, including a peer-camera tip that is still showing.
        tvTips.setVisibility(View.GONE);
    }


    // 对方没有视频数据
    public void peerVideoOff() {
        // With largeMain true the peer fills the large window, so it gives way to the cover image;
        // otherwise the small window is hidden.
        peerVideoOff = true;
        if (largeMain) {
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);

        } else {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallVideoView.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }

    // 对方有视频数据，如果有头像信息需要情况
    public void peerVideoOn() {
        peerVideoOff = false;
        if (largeMain) {
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
            smallVideoView.setVisibility(View.VISIBLE);
        }
        // For PEER_OPEN_CAMERA, showNotificationLayout keeps the old tip text, makes it visible
        // and toasts the open-camera string; the next line hides the tip again, so only the toast
        // remains.
        showNotificationLayout(PEER_OPEN_CAMERA);
        tvTips.setVisibility(View.GONE);
    }

    private void attachLargeView(NERtcVideoView view) {
        // A view can have only one parent, so it is removed from any previous container before
        // addView, which would otherwise throw.
        if (view.getParent() != null) {
            ((ViewGroup) (view.getParent())).removeView(view);
        }
        largeSizePreviewLayout.addView(view);
        view.setZOrderMediaOverlay(false);
    }

    private void attachSmallView(NERtcVideoView view) {
        if (view.getParent() != null) {
            ((ViewGroup) (view.getParent())).removeView(view);
        }
        smallSizePreviewLayout.addView(view);
        // The small surface is placed in the media overlay layer and the large one is kept out of
        // it, so the small video stays on top.
        view.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    public void setLargeCover(String cover) {
        // Null while views are not bound, in which case the cover is skipped.
        if (ivLargeCover != null) {
            ImageLoader.load(cover, ivLargeCover, new CoverLoadListener());
        }
    }

    private static final int PEER_CLOSE_CAMERA = 0;
    private static final int LOCAL_CLOSE_CAMERA = 1;
    private static final int LOCAL_OPEN_CAMERA = 2;
    private static final int PEER_OPEN_CAMERA = 3;

    /**
     * Returns early when the tip view is not bound. PEER_CLOSE_CAMERA and LOCAL_CLOSE_CAMERA set
     * the tip text, and those two plus PEER_OPEN_CAMERA then show the tip and a toast of tipInt;
     * LOCAL_OPEN_CAMERA and unknown types do nothing.
     */
    private void showNotificationLayout(int type) {
        if (tvTips == null) {
            return;
        }
        int tipInt = R.string.avchat_local_close_camera;
        switch (type) {
            case PEER_CLOSE_CAMERA:
                tipInt = R.string.avchat_peer_close_camera;
                tvTips.setText(tipInt);
                break;
            case LOCAL_CLOSE_CAMERA:
                tvTips.setText(R.string.avchat_local_close_camera);
                break;
            case LOCAL_OPEN_CAMERA:
                return;
            case PEER_OPEN_CAMERA:
                tipInt = R.string.avchat_peer_open_camera;
                break;
            default:
                return;
        }
        tvTips.setVisibility(View.VISIBLE);
        ToastUtil.show(tipInt);
    }

    //视频通话交换大小图像
    private void switchAndSetLayout() {
        // Flipping largeMain and replaying the active off states moves the hidden window and the
        // cover to where each video now sits.
        largeMain = !largeMain;
        if (peerVideoOff) peerVideoOff();
        if (localVideoOff) localVideoOff();
    }

    private void switchRender(String account1, String account2) {
        // Both views are released and the containers emptied, then new views are built; the first
        // account goes to the small window and the second to the large one.
        largeVideoView.release();
        smallVideoView.release();
        smallSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.removeAllViews();
        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());
        initSmallSurfaceView(account1);
        initLargeSurfaceView(account2);
    }

    /**
     * 禁掉本地视频和音频流，并记录由此处禁掉的项，以便后续恢复
     */
    public void muteLocalMedia() {
        // Mute state is read from AVChatManager while the change is made through NERtcEx; video is
        // both disabled and its stream muted.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            NERtcEx.getInstance().enableLocalVideo(false);
            NERtcEx.getInstance().muteLocalVideoStream(true);
            videoMutedByApp = true;
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            NERtcEx.getInstance().muteLocalAudioStream(true);
            audioMutedByApp = true;
        }
    }

    /**
     * 上述禁音，禁摄像头函数该操作的反向操作
     */
    public void unmuteLocalMedia() {
        if (videoMutedByApp) {
            NERtcEx.getInstance().enableLocalVideo(true);
            NERtcEx.getInstance().muteLocalVideoStream(false);
            videoMutedByApp = false;
        }

        if (audioMutedByApp) {
            NERtcEx.getInstance().muteLocalAudioStream(false);
            audioMutedByApp = false;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video_render;
    }

    /**
     * largeMain is updated on every call, but the windows are bound and the drag listener attached
     * only on the first call; later calls with other accounts keep the first binding.
     */
    public void setup(String smallUser, String largeUser, boolean largeMain) {
        this.largeMain = largeMain;
        if (viewsBound) return;
        initLargeSurfaceView(largeUser);
        initSmallSurfaceView(smallUser);
        smallSizePreviewFrameLayout.setOnTouchListener(dragTouchListener);
        viewsBound = true;
    }

    private boolean viewsBound = false;


    /**
     * Starts the local camera preview and puts the local account into the small window, which also
     * sets smallAccount.
     */
    public void startPreview() {
        NERtcEx.getInstance().startVideoPreview();
        initSmallSurfaceView(DemoCache.getAccount());
    }

    View.OnTouchListener consumeTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    @BindView(R.id.notificationLayout)
    TextView tvTips;

    /**
     * Raw screen coordinates of the touch-down point, used to tell a drag from a tap.
     */
    private int touchDownX;

    private int touchDownY;

    private static final int TOUCH_SLOP = 10;

    /**
     * Built lazily on the first drag: 10dp left and right, 20dp top and 70dp bottom, kept clear
     * when the small window is moved.
     */
    private Rect touchMargin;

    /**
     * Offset from the small window's top-left corner to the finger at touch-down, so the window
     * keeps the same grab point while dragging.
     */
    private int offsetX;

    private int offsetY;


    /**
     * Moves the small window with the finger, clamped inside touchMargin of the screen edges, and
     * treats a touch that ends within 5px of its start as a tap that swaps the windows; every
     * event is consumed.
     */
    View.OnTouchListener dragTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = x;
                    touchDownY = y;
                    int[] location = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    offsetX = x - location[0];
                    offsetY = y - location[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves under TOUCH_SLOP on both axes are ignored, so the window follows only
                    // after 10px; a 7px wiggle neither moves it nor, at ACTION_UP, counts as a
                    // tap.
                    if (Math.max(Math.abs(touchDownX - x), Math.abs(touchDownY - y)) < TOUCH_SLOP) {
                        return true;
                    }
                    if (touchMargin == null) {
                        touchMargin = new Rect(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F),
                                ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(70.0F));
                    }
                    // Example: with a 1080px screen, a 300px-wide window, a 30px right margin and
                    // x - offsetX = 950, the right edge 950 + 300 = 1250 passes 1080 - 30, so
                    // marginLeft becomes 1080 - 300 - 30 = 750; a position at or below the left
                    // margin snaps to touchMargin.left.
                    int marginLeft = x - offsetX <= touchMargin.left ? touchMargin.left :
                            (x - offsetX + v.getWidth() >= ScreenUtils.screenWidth - touchMargin.right ?
                                    ScreenUtils.screenWidth - v.getWidth() - touchMargin.right
                                    : x - offsetX);
                    int marginTop = y - offsetY <= touchMargin.top ? touchMargin.top :
                            (y - offsetY + v.getHeight() >= ScreenUtils.screenHeight - touchMargin.bottom ?
                                    ScreenUtils.screenHeight - v.getHeight() - touchMargin.bottom
                                    : y - offsetY);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY makes the margins place the window from the parent's top-left
                    // corner.
                    params.gravity = Gravity.NO_GRAVITY;
                    params.leftMargin = marginLeft;
                    params.topMargin = marginTop;
                    v.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    // More than 5px of travel ends a drag without swapping.
                    if (Math.max(Math.abs(touchDownX - x), Math.abs(touchDownY - y)) > 5) {
                        return true;
                    }
                    // Same guards as click: no swap without both accounts or while either camera
                    // is off.
                    if (largeAccount == null || smallAccount == null || localVideoOff || peerVideoOff) {
                        return true;
                    }
                    // switchRender puts its first account in the small view: the old large one,
                    // the same result as click.
                    String tmp = largeAccount;
                    largeAccount = smallAccount;
                    smallAccount = tmp;
                    switchRender(smallAccount, largeAccount);

                    switchAndSetLayout();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
