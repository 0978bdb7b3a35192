/*
 * Shows a dice message as one image. bindContentView reads the rolled point from either a
 * CommonTextMsg carrying ComMsgExtData or a LiveDiceMsg. When the message's local extension holds
 * "tag_dice", it plays the roll animation once and writes the extension back with the tag removed;
 * otherwise it shows the static face for that point. Both side backgrounds are 0.
 */
package app.chat.holder;

import android.widget.ImageView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

import utils.DiceAnimUtils;
import util.ScreenUtils;

import java.util.Map;
import java.util.Set;

public class DiceViewHolder extends MsgViewHolderBase {
    public ImageView diceImage;

    public DiceViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.shake_sieves_item;
    }

    @Override
    public void inflateContentView() {
        diceImage = findViewById(R.id.diceView);
    }

    @Override
    public void bindContentView() {
        // Cleared first so that a recycled row shows no old face when this message yields no
        // point.
        diceImage.setImageResource(0);
        BaseCustomMsg msg = (BaseCustomMsg) message.getAttachment();
        if (msg == null) {
            return;
        }
        int dicePoint = 0;
        if (msg instanceof CommonTextMsg) {
            CommonTextMsg textMsg = (CommonTextMsg) msg;
            Object datas = textMsg.datas;
            if (datas != null && datas instanceof ComMsgExtData) {
                ComMsgExtData data = (ComMsgExtData) datas;
                dicePoint = data.getDicePoint();
            }
        } else if (msg instanceof LiveDiceMsg) {
            LiveDiceMsg liveDiceMsg = (LiveDiceMsg) msg;
            dicePoint = liveDiceMsg.dicePoint;
        }
        // A point of 0 means neither attachment type supplied a value, so the image stays empty.
        if (dicePoint == 0) {
            return;
        }
        // The tag marks a roll that has not yet been animated. Removing it through keySet also
        // removes it from the map, and the loop breaks right after so it stops iterating over the
        // changed set. Example: the extension {tag_dice} gives hasTag true and an empty map, and
        // the animation plays. The next bind finds no tag and shows the static face.
        Map<String, Object> localExtension = message.getLocalExtension();
        boolean hasTag = false;
        if (localExtension != null) {
            Set<String> keys = localExtension.keySet();
            for (String key : keys) {
                hasTag = "tag_dice".equals(key);
                if (hasTag) {
                    keys.remove(key);
                    break;
                }
            }
        }
        if (!hasTag) {
            diceImage.setImageResource(DiceAnimUtils.getDiceRes(dicePoint));
        } else {
            //显示动画.
            DiceAnimUtils.playDiceAnim(diceImage, ScreenUtils.dp2px(60), dicePoint, new DiceAnimUtils.DiceResultListener() {
                @Override
                public void onDiceResult() {
                    //更新消息扩展字段
                    message.setLocalExtension(localExtension);
                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                }

                @Override
                public void onDiceAnimFinish() {

                }
            });
        }
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
