/*
 * Shows a prize-box message and lets the user open it. bindContentView reads RandomBoxData from
 * the CommonTextMsg attachment and picks the selector drawable for its level. It marks the image
 * selected when the local extension holds "box_open_tag" and stores boxId for the tap handler. A
 * tap calls UserManager.checkRandomBox. Status "0" opens the box screen through Navigator. Status
 * "1" records the opened tag on the message, saves and refreshes it, and shows the returned msg as
 * a toast.
 */
package app.chat.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.msg.RandomBoxData;

import app.route.Navigator;
import data.UserManager;
import util.ClickUtils;
import util.ToastUtil;
import callback.SafeCallback;

import java.util.HashMap;
import java.util.Map;

public class RandomBoxViewHolder extends MsgViewHolderBase {
    public ImageView boxImage;
    public TextView descView;
    /**
     * Rewritten on every bind. The click listener reads boxId at tap time, so it sees whatever was
     * bound last.
     */
    public String boxId;
    public CommonTextMsg<RandomBoxData> boxMsg;

    public RandomBoxViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.item_msg_random_prize_box;
    }

    @Override
    public void inflateContentView() {
        boxImage = findViewById(R.id.iv_box_1);
        descView = findViewById(R.id.tv_desc);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        if (!(message.getAttachment() instanceof CommonTextMsg)) {
            return;
        }
        try {
            // The raw cast does not check the type argument, so reading datas as RandomBoxData can
            // throw. Any exception inside this try is printed, and the rest of the bind is
            // skipped.
            boxMsg = (CommonTextMsg) message.getAttachment();
            if (boxMsg.datas == null) {
                return;
            }
            RandomBoxData boxData = boxMsg.datas;
            Map<String, Object> localExtension = message.getLocalExtension();
            // The selected state switches the selector drawable to its opened look. The status "1"
            // branch below adds this tag.
            boolean boxOpened = (localExtension != null && localExtension.containsKey("box_open_tag"));
            boxImage.setImageResource(getBoxIconRes(boxData.level));
            boxImage.setSelected(boxOpened);
            // Level "1" and level "2" each get their own word, and any other value falls through
            // to the third. getBoxIconRes returns 0 for levels outside "1" to "3", which leaves no
            // image.
            descView.setText(String.format("恭喜你，获得一个%s盲盒", "1".equals(boxData.level) ? "精品" : "2".equals(boxData.level) ? "稀有" : "史诗"));
            boxId = boxData.boxId;

            findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(boxId)) {
                        return;
                    }
                    // The check runs asynchronously, so the callback works on the message that
                    // was bound when the tap happened.
                    final IMMessage clickedMessage = message;
                    UserManager
                            .checkRandomBox(boxId)
                            .subscribeWith(new SafeCallback<RandomBoxCheckInfo>() {
                                @Override
                                public void onSafeNext(RandomBoxCheckInfo randomBoxCheckInfo) {
                                    super.onSafeNext(randomBoxCheckInfo);
                                    // Status "0" hands the tapped message to the opening screen
                                    // and skips the toast. Status "1" replaces the whole local
                                    // extension with only the opened tag, passes the message to
                                    // updateIMMessage, and refreshes the row so the next bind
                                    // shows the opened look. Any other status only shows the
                                    // toast.
                                    if ("0".equals(randomBoxCheckInfo.status)) {
                                        Navigator.openRandomBox(context, clickedMessage);
                                        return;
                                    } else if ("1".equals(randomBoxCheckInfo.status)) {
                                        //打开过的盲盒消息特殊处理
                                        Map<String, Object> localExtension = new HashMap<>();
                                        localExtension.put("box_open_tag", "1");
                                        clickedMessage.setLocalExtension(localExtension);
                                        NIMClient.getService(MsgService.class).updateIMMessage(clickedMessage);
                                        NimMsgRefreshUtil.getInstance().refreshMsg(clickedMessage);
                                    }
                                    ToastUtil.show(randomBoxCheckInfo.msg);
                                }

                                @Override
                                public void onError(String s) {
                                    super.onError(s);
                                    ToastUtil.show(s);
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps level strings to selector drawables; unmatched values return 0.
     */
    public final int getBoxIconRes(String boxLevel) {
        int resId = 0;
        switch (boxLevel) {
            case "1":
                resId = R.drawable.selector_random_box_1;
                break;
            case "2":
                resId = R.drawable.selector_random_box_2;
                break;
            case "3":
                resId = R.drawable.selector_random_box_3;
                break;
        }
        return resId;
    }

    @Override
    public int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    public int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }
}
