/*
 * Shows a two-party video call as a full-size preview and a small, draggable preview, with the
 * call SDK's renderers bound to accounts. init() must run first, because it creates the two
 * renderers that setupPreviews() binds (one-time) to the small and large accounts. A tap on the
 * small preview swaps the accounts' video between the two renderers, which stay in their own
 * layouts, and then re-applies any camera-off state. The flags peerVideoOff, localVideoOff and
 * largeShowsPeer together decide which preview is hidden and covered. muteLocalMedia() and
 * restoreLocalMedia() pair up, and the restore undoes only what the mute turned off.
 */
package com.bridevia.dreamapp.module.fastav;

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
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.quyx.dream.R;

import util.ScreenUtils;
import util.ToastUtil;

import image.ImageLoader;

import cover.CoverLoadListener;

public class FastVideoView extends BaseFastView {
    @BindView(R.id.touch_zone)
    public View touchLayout;
    @BindView(R.id.large_size_preview)
    public LinearLayout largeSizePreviewLayout;
    @BindView(R.id.small_size_preview)
    public LinearLayout smallSizePreviewLayout;
    @BindView(R.id.small_size_preview_layout)
    public FrameLayout smallSizePreviewFrameLayout;
    @BindView(R.id.smallSizePreviewCoverImg)
    public ImageView smallSizePreviewCoverImg;
    @BindView(R.id.iv_large_cover)
    public ImageView ivLargeCover;

    @BindView(R.id.notificationLayout)
    public TextView tvTips;

    public static final int PEER_VIDEO_OFF = 0;
    public static final int LOCAL_VIDEO_OFF = 1;
    public static final int LOCAL_VIDEO_ON = 2;
    public static final int PEER_VIDEO_ON = 3;
    /**
     * Pixel distance used two ways: a move of at least 10 on either axis starts a drag, and a
     * release more than 5 away from the down point is not treated as a tap.
     */
    public static final int TOUCH_SLOP = 10;

    public int touchDownRawX;
    public int touchDownRawY;
    /**
     * Distance from the small frame's top-left corner to the finger at touch-down, so the frame
     * keeps its grip point while dragged instead of jumping to the finger.
     */
    public int touchOffsetX;
    public int touchOffsetY;
    /**
     * Margins (left, top, right, bottom, in pixels) the dragged frame must keep from the screen
     * edges; built lazily on the first real move.
     */
    public Rect dragBounds;

    public AVChatSurfaceViewRenderer largeRenderer;
    public AVChatSurfaceViewRenderer smallRenderer;

    public String smallAccount;
    public String largeAccount;

    public boolean peerVideoOff = false;
    public boolean localVideoOff = false;
    /**
     * True while the large preview shows the peer; flipped on every swap and used to pick which
     * preview the on/off handlers change.
     */
    public boolean largeShowsPeer = true;

    /**
     * Set only when this view did the muting, so restoreLocalMedia never unmutes media muted by
     * some other code.
     */
    public boolean localVideoMutedByUs = false;
    public boolean localAudioMutedByUs = false;

    public boolean previewsStarted = false;
    public boolean viewsCreated;


    @Override
    public int getViewId() {
        return R.layout.view_fast_video_render;
    }

    @Override
    public void init() {
        super.init();
        // Renderers are created here, so every later call that uses largeRenderer or smallRenderer
        // depends on init() having run.
        viewsCreated = true;
        largeRenderer = new AVChatSurfaceViewRenderer(getContext());
        smallRenderer = new AVChatSurfaceViewRenderer(getContext());
    }


    @Override
    public void release() {
        // The guard makes a second release skip renderer removal, which would otherwise
        // dereference the already-nulled renderers; destroyView still runs every time.
        if (viewsCreated) {
            viewsCreated = false;
            if (largeRenderer.getParent() != null) {
                ((ViewGroup) largeRenderer.getParent()).removeView(largeRenderer);
            }
            if (smallRenderer.getParent() != null) {
                ((ViewGroup) smallRenderer.getParent()).removeView(smallRenderer);
            }
            largeRenderer = null;
            smallRenderer = null;
        }

        destroyView();
    }

    public FastVideoView(@NonNull Context context) {
        super(context);
    }

    public FastVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        // The current user's own account gets the local camera render; any other account gets that
        // account's remote stream.
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRenderer, false, 2);
        }
        addIntoLargeSizePreviewLayout(largeRenderer);
    }

    public final void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A view can have only one parent, so the surface is detached from wherever it is before
        // being added here.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        // Keeps the large surface below the small one, which is set as a media overlay.
        surfaceView.setZOrderMediaOverlay(false);
    }

    @OnClick(R.id.small_size_preview_layout)
    public void click(View view) {
        // The swap is refused until both previews are bound and while either side's camera is off,
        // so a blank feed never moves between previews.
        if (largeAccount == null || smallAccount == null || localVideoOff || peerVideoOff) {
            return;
        }

        switchRender(smallAccount, largeAccount);

        // Swap which account is shown in the large and small previews
        String temp = largeAccount;
        largeAccount = smallAccount;
        smallAccount = temp;

        switchAndSetLayout();
    }

    /**
     * Moves the video between renderers: each account is first given a null renderer, then bound
     * to the other surface. From click, account1 is the old small account, so it lands on
     * largeRenderer in the large layout and account2 lands on smallRenderer.
     */
    public final void switchRender(String account1, String account2) {
        if (DemoCache.getAccount().equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, null, false, 0);
        }
        if (DemoCache.getAccount().equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, null, false, 0);
        }
        AVChatSurfaceViewRenderer smallSurfaceView;
        AVChatSurfaceViewRenderer largeSurfaceView;
        if (account1.equals(smallAccount)) {
            smallSurfaceView = largeRenderer;
            largeSurfaceView = smallRenderer;
        } else {
            smallSurfaceView = smallRenderer;
            largeSurfaceView = largeRenderer;
        }
        if (DemoCache.getAccount().equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallSurfaceView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, smallSurfaceView, false, 2);
        }
        if (DemoCache.getAccount().equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeSurfaceView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, largeSurfaceView, false, 2);
        }
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;

        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRenderer, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRenderer);
        // Raises the small frame above its siblings so it draws over the large preview.
        smallSizePreviewFrameLayout.bringToFront();
    }

    public final void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Consumes every touch event it receives, so nothing beneath the view it is set on gets the
     * touch.
     */
    public View.OnTouchListener blockingTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Once set on the small frame, it returns true for every event, so the frame's own click
     * listener is not reached; a tap is instead detected in the ACTION_UP branch.
     */
    public View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The larger of the two axis distances is used, so a move under 10 pixels on
                    // both axes leaves the frame where it is.
                    if (Math.max(Math.abs(touchDownRawX - x), Math.abs(touchDownRawY - y)) < TOUCH_SLOP) {
                        break;
                    }
                    if (dragBounds == null) {
                        dragBounds = new Rect(ScreenUtils.dp2px(10.0F),
                                ScreenUtils.dp2px(20.0F),
                                ScreenUtils.dp2px(10.0F),
                                ScreenUtils.dp2px(70.0F));
                    }
                    int left;
                    // Clamps horizontally into [bounds.left, screenWidth - width - bounds.right];
                    // e.g. width 1080, view 300, right margin 30, x 1000, offset 50: 950 + 300 ≥
                    // 1050, so left becomes 750.
                    if (x - touchOffsetX <= dragBounds.left) {
                        left = dragBounds.left;
                    } else {
                        if (x - touchOffsetX + view.getWidth() >= ScreenUtils.screenWidth - dragBounds.right) {
                            left = ScreenUtils.screenWidth - view.getWidth() - dragBounds.right;
                        } else {
                            left = x - touchOffsetX;
                        }
                    }
                    int top;
                    if (y - touchOffsetY <= dragBounds.top) {
                        top = dragBounds.top;
                    } else {
                        if (y - touchOffsetY + view.getHeight() >= ScreenUtils.screenHeight - dragBounds.bottom) {
                            top = ScreenUtils.screenHeight - view.getHeight() - dragBounds.bottom;
                        } else {
                            top = y - touchOffsetY;
                        }
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Gravity is cleared so the margins place the frame from the parent's
                    // top-left; the cast assumes the frame sits in a FrameLayout.
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    view.setLayoutParams(layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release more than 5 pixels from the down point counts as the end of a
                    // drag; a smaller one counts as a tap and performs the same swap as click.
                    if (Math.max(Math.abs(touchDownRawX - x), Math.abs(touchDownRawY - y)) > (TOUCH_SLOP>>1)) {
                        break;
                    }
                    if (largeAccount == null || smallAccount == null || localVideoOff || peerVideoOff) {
                        return true;
                    }

                    switchRender(smallAccount, largeAccount);

                    String temp = largeAccount;
                    largeAccount = smallAccount;
                    smallAccount = temp;

                    switchAndSetLayout();

                    break;

                case MotionEvent.ACTION_DOWN:
                    touchDownRawX = x;
                    touchDownRawY = y;
                    int[] l = new int[2];
                    // The frame's on-screen position, not the touched view's, is the reference for
                    // the drag offsets.
                    smallSizePreviewFrameLayout.getLocationOnScreen(l);
                    touchOffsetX = x - l[0];
                    touchOffsetY = y - l[1];
                    break;
            }
            return true;
        }
    };

    public final void switchAndSetLayout() {
        // Called after accounts swap places, so the peer moves to the other preview; re-running
        // the off handlers then hides and covers the right one.
        largeShowsPeer = !largeShowsPeer;
        if (peerVideoOff) {
            peerVideoOff();
        }
        if (localVideoOff) {
            localVideoOff();
        }
    }

    public void peerVideoOff() {
        peerVideoOff = true;
        // When the peer fills the large preview, the large layout is hidden behind the cover
        // image; otherwise the whole small frame is hidden.
        if (largeShowsPeer) {
            largeSizePreviewLayout.setVisibility(GONE);
            ivLargeCover.setVisibility(VISIBLE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(GONE);
            smallRenderer.setVisibility(GONE);
        }
        showNotificationLayout(PEER_VIDEO_OFF);
    }

    public void localVideoOff() {
        localVideoOff = true;
        if (largeShowsPeer) {
            smallSizePreviewFrameLayout.setVisibility(GONE);
            smallRenderer.setVisibility(GONE);
        } else {
            // The local-camera notice is shown only when the local video fills the large preview;
            // a hidden small preview needs no notice.
            showNotificationLayout(LOCAL_VIDEO_OFF);
            largeSizePreviewLayout.setVisibility(GONE);
            ivLargeCover.setVisibility(VISIBLE);
        }
    }

    public void localVideoOn() {
        localVideoOff = false;
        if (largeShowsPeer) {
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallRenderer.setVisibility(VISIBLE);
        } else {
            ivLargeCover.setVisibility(GONE);
            largeSizePreviewLayout.setVisibility(VISIBLE);
        }
        // Any notice is hidden once the local camera is back, whichever preview it occupies.
        tvTips.setVisibility(View.GONE);
    }

    public void peerVideoOn() {
        peerVideoOff = false;
        if (largeShowsPeer) {
            largeSizePreviewLayout.setVisibility(VISIBLE);
            ivLargeCover.setVisibility(GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallRenderer.setVisibility(VISIBLE);
        }
        // This displays the PEER_VIDEO_ON toast; the next line then hides the notice text view
        // right after showNotificationLayout made it visible.
        showNotificationLayout(PEER_VIDEO_ON);
        tvTips.setVisibility(View.GONE);
    }

    public void muteLocalMedia() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            // The local preview is stopped along with the outgoing video, and restoreLocalMedia
            // starts it again before unmuting.
            AVChatManager.getInstance().stopVideoPreview();
            localVideoMutedByUs = true;
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            localAudioMutedByUs = true;
        }
    }

    public void restoreLocalMedia() {
        if (localVideoMutedByUs) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
            localVideoMutedByUs = false;
        }

        if (localAudioMutedByUs) {
            AVChatManager.getInstance().muteLocalAudio(false);
            localAudioMutedByUs = false;
        }
    }

    public final void showNotificationLayout(int status) {
        // tvTips becomes null once the bindings are cleared, so calls made after that do nothing.
        if (tvTips == null) {
            return;
        }

        // Stays 0 for LOCAL_VIDEO_ON and unknown statuses, so those get no toast; real resource
        // ids are positive.
        int toastRes = 0;
        switch (status) {
            case LOCAL_VIDEO_OFF:
                toastRes = R.string.avchat_local_close_camera;
                tvTips.setText(R.string.avchat_local_close_camera);
                tvTips.setVisibility(View.VISIBLE);
                break;
            case PEER_VIDEO_ON:
                toastRes = R.string.avchat_peer_open_camera;
                tvTips.setVisibility(View.VISIBLE);
                break;
            case PEER_VIDEO_OFF:
                tvTips.setText(R.string.avchat_peer_close_camera);
                tvTips.setVisibility(View.VISIBLE);
                toastRes = R.string.avchat_peer_close_camera;
            default:
                break;
        }
        if (toastRes > 0) {
            ToastUtil.show(toastRes);
        }
    }

    public void setupPreviews(String smallAccount, String largeAccount, boolean largeShowsPeer) {
        // largeShowsPeer is updated on every call, but the renderers and drag listener are set up
        // only on the first one.
        this.largeShowsPeer = largeShowsPeer;

        if (previewsStarted) {
            return;
        }

        initLargeSurfaceView(largeAccount);
        initSmallSurfaceView(smallAccount);
        // Installing the drag listener here also makes it handle taps on the small frame from now
        // on.
        smallSizePreviewFrameLayout.setOnTouchListener(dragTouchListener);

        previewsStarted = true;
    }


    public void setLargeCover(String url) {
        // Skipped once the bindings are cleared, since the image target would be null.
        if(ivLargeCover != null){
            ImageLoader.load(url, ivLargeCover, new CoverLoadListener());
        }
    }
}
