/*
 * Shows combo gifts in two stacked, overlapping lanes and queues the rest. GiftComboManager
 * delivers gifts through addGift, which posts them to a Handler, so all lane and queue changes run
 * in handleMessage on the handler's thread. Each gift first clears lanes holding the same item,
 * then either updates a running single-gift lane or enters pendingQueue. assignQueuedGift gives
 * the queue head to the first empty lane and posts another pass while availableViews is not empty.
 * destroy unregisters from the manager and empties the lanes.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import util.ScreenUtils;

import combo.GiftComboInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftComboLayout extends RelativeLayout implements GiftComboManager.Listener, Handler.Callback {
    /**
     * Handler message codes: one retries the queue, the other processes a newly delivered gift.
     */
    public final static int MSG_QUEUE_NEXT = 1;
    public final static int MSG_ADD_GIFT = 2;
    public Handler handler;
    /**
     * Read by initPathViews during construction; changing it later adds no lanes.
     */
    public int pathCount = 2;
    /**
     * Lanes counted as free. assignQueuedGift removes the lane it fills from this list and checks
     * the list to decide whether to post another pass. The actual free-lane test is an empty child
     * list.
     */
    public List<GiftComboPathView> availableViews = new ArrayList<>();
    /**
     * All lanes in creation order; assignQueuedGift fills the first empty one.
     */
    public List<GiftComboPathView> pathViews = new ArrayList<>();
    /**
     * Gifts waiting for a lane, oldest first.
     */
    public List<GiftComboInfo> pendingQueue = new ArrayList<>();

    public GiftComboLayout(Context context) {
        super(context);
        initPathViews();
    }

    public GiftComboLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPathViews();
    }

    public GiftComboLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPathViews();
    }

    @Override
    public void addGift(GiftComboInfo model) {
        // The gift is posted instead of handled at once, so gifts are processed on the handler's
        // thread in arrival order.
        Message msg = new Message();
        msg.what = MSG_ADD_GIFT;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    public final void initPathViews() {
        int viewIdCache = 0;
        GiftComboPathView pathView;
        GiftComboPathView beforeView = null;
        RelativeLayout.LayoutParams params;
        for (int i = 0; i < pathCount; i++) {
            // Each lane after the first is placed below the previous one by id and pulled up 80
            // dp, so two 150 dp lanes overlap by 80 dp.
            if (beforeView != null) {
                viewIdCache = beforeView.getId();
            }
            pathView = new GiftComboPathView(getContext());
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(150.0F));
            if (i > 0) {
                params.topMargin = -ScreenUtils.dp2px(80.0F);
                params.addRule(RelativeLayout.BELOW, viewIdCache);
            }
            pathView.setLayoutParams(params);
            addView(pathView);
            pathViews.add(pathView);
            availableViews.add(pathView);
            beforeView = pathView;
        }
        // The Handler is bound to the Looper of the thread running this constructor.
        GiftComboManager.getInstance().registerListener(this, true);
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_QUEUE_NEXT:
                getQueueNext();
                break;
            case MSG_ADD_GIFT:
                // Every lane showing the same item is cleared, then obj is shown or queued.
                GiftComboInfo obj = (GiftComboInfo) msg.obj;
                GiftComboPathView pathView;
                for (int i = 0; i < getChildCount(); i++) {
                    pathView = (GiftComboPathView) getChildAt(i);
                    if (GiftComboManager.isSameItem(obj, pathView.getModel())) {
                        pathView.clearGift();
                        availableViews.add(pathView);
                    }
                }
                showOrQueueGift(obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    public void showOrQueueGift(GiftComboInfo model) {
        if (model == null) {
            return;
        }
        GiftComboPathView pathView;
        GiftComboInfo info;
        for (int i = 0; i < getChildCount(); i++) {
            pathView = (GiftComboPathView) getChildAt(i);
            if (pathView.canBeReplaced()) {
                info = pathView.getModel();
                // Only a single gift (num 1 or less) is merged, into a replaceable, unended lane
                // of the same combo. A base of 1 or less marks that lane ended and drops the gift.
                // A higher base keeps the larger of the two, so base 8 arriving at a lane on 5
                // updates it to 8.
                if (GiftComboManager.isSameCombo(model, info) && model.num <= 1 && !pathView.hasEnded()) {
                    if (model.newComboBaseNum <= 1) {
                        pathView.markEnded();
                        return;
                    }
                    Log.e("numupdate updateData", model.newComboBaseNum + ",start = " + model.start);
                    model.newComboBaseNum = Math.max(model.newComboBaseNum, info.newComboBaseNum);
                    pathView.updateGift(model);

                    return;
                }
            }
        }
        // No lane took the gift, so it goes to the queue.
        Log.e("numupdate addToQueue1", model.newComboBaseNum + ",start = " + model.start);
        enqueueGift(model);
    }

    public final void enqueueGift(GiftComboInfo model) {
        String groupKey = GiftComboManager.getComboKey(model);
        // A queued gift with the same combo key, searched from the newest entry, absorbs an
        // incoming single gift by raising its base number. Queued 4 plus incoming 7 leaves one
        // entry at 7.
        if (model.num <= 1 && model.newComboBaseNum > 1) {
            for (int i = pendingQueue.size() - 1; i >= 0; i--) {
                GiftComboInfo queued = pendingQueue.get(i);
                if (GiftComboManager.getComboKey(queued).equals(groupKey)) {
                    queued.newComboBaseNum = Math.max(queued.newComboBaseNum, model.newComboBaseNum);
                    return;
                }
            }
        }
        // start records the base number the gift had when queued.
        model.start = model.newComboBaseNum;
        Log.e("numupdate addToQueue", model.newComboBaseNum + ",start = " + model.start);
        pendingQueue.add(model);
        assignQueuedGift();
    }

    private void getQueueNext() {
        if (pendingQueue.isEmpty()) {
            return;
        }
        assignQueuedGift();
    }

    public final void assignQueuedGift() {
        GiftComboPathView available = null;
        for (int i = 0; i < pathViews.size(); i++) {
            // A lane is free when it has no child view, as it is right after clearGift.
            if (pathViews.get(i).getChildCount() <= 0) {
                available = pathViews.get(i);
                break;
            }
        }
        if (available == null) {
            return;
        }
        if (pendingQueue.isEmpty()) {
            return;
        }
        // First in, first out.
        GiftComboInfo nextGift = pendingQueue.get(0);
        available.showGift(nextGift);
        pendingQueue.remove(0);
        availableViews.remove(available);
        // Other free lanes may take more queued gifts, so another pass is posted instead of
        // looping here.
        if (availableViews.size() > 0) {
            handler.sendEmptyMessage(MSG_QUEUE_NEXT);
        }
    }

    public void destroy() {
        GiftComboManager.getInstance().registerListener(this, false);
        // Pending MSG_ADD_GIFT messages stay queued; once pathViews is emptied below,
        // assignQueuedGift finds no lane to fill.
        handler.removeMessages(MSG_QUEUE_NEXT);
        if (pathViews != null) {
            for (int i = 0; i < pathViews.size(); i++) {
                pathViews.get(i).clearGift();
            }
            pathViews.clear();
        }
    }

}
