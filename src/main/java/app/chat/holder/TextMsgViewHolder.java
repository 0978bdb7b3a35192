/*
 * Renders a text chat message whose look depends on a style code from the attachment's
 * ComMsgExtData. inflateContentView reads the attachment and stores that code in barrageStyle,
 * defaulting to "1". bindContentView builds the emoji and link text. leftBackground and
 * rightBackground pick the bubble drawable for the style and also set the body's padding and text
 * colour. Both background methods read barrageStyle and bodyView, so they rely on
 * inflateContentView having run first.
 */
package app.chat.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

import util.ScreenUtils;
import helper.TextSpanUtils;

public class TextMsgViewHolder extends MsgViewHolderBase {
    public TextView bodyView;
    public String barrageStyle = "1";
    public CommonTextMsg msgAttachment;

    public TextMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        bodyView = findViewById(R.id.nim_message_item_text_body);
        // The attachment is cast to CommonTextMsg without a check. A missing payload, or one that
        // is not ComMsgExtData, leaves the style at "1".
        msgAttachment = (CommonTextMsg) message.getAttachment();
        Object data = msgAttachment.datas;
        barrageStyle = "1";
        if (data != null && data instanceof ComMsgExtData) {
            barrageStyle = ((ComMsgExtData) data).getStyle();
        }
    }

    @Override
    public void bindContentView() {
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
        // The colour argument is white for style "3" and blue otherwise. LinkMovementMethod makes
        // the built spans clickable. A plain click on the body goes to onItemClick, and a long
        // press goes to the base long-click listener.
        String msg = msgAttachment.msg;
        SpannableString stringBuilder = TextSpanUtils.buildEmojiText(NimUIKit.getContext(), msg, true, "3".equals(barrageStyle) ? Color.WHITE : Color.BLUE);
        bodyView.setText(stringBuilder);
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int leftBackground() {
        return resolveLeftBackground();

    }

    @Override
    public int rightBackground() {
        return resolveRightBackground();
    }

    /**
     * Style "2" switches to the left barrage drawable. Style "3" switches to the left top drawable
     * with the yellow_F0C987 text colour. Any other or empty style keeps the white bubble with
     * black text. Padding here is 15dp on both sides and 8dp top and bottom.
     */
    public final int resolveLeftBackground() {
        int textColor = Color.BLACK;
        int background = R.drawable.nim_message_left_white_bg;
        if (!TextUtils.isEmpty(barrageStyle)) {
            switch (barrageStyle) {
                case "2":
                    background = R.drawable.bg_msg_barrage_left;
                    break;
                case "3":
                    //背景颜色
                    background = R.drawable.bg_msg_top_left;
                    textColor = ContextCompat.getColor(context, com.jpushlib.R.color.yellow_F0C987);
                    break;
            }
        }
        bodyView.setPadding(ScreenUtils.dp2px(15), ScreenUtils.dp2px(8), ScreenUtils.dp2px(15), ScreenUtils.dp2px(8));
        //设置字体颜色
        bodyView.setTextColor(textColor);
        return background;
    }

    /**
     * Same style mapping for sent messages, starting from the blue bubble with white text. Padding
     * is 10dp on the left, 15dp on the right and 8dp top and bottom.
     */
    public final int resolveRightBackground() {
        int textColor = Color.WHITE;
        int background = R.drawable.nim_message_right_blue_bg;
        if (!TextUtils.isEmpty(barrageStyle)) {
            switch (barrageStyle) {
                case "2":
                    background = R.drawable.bg_msg_barrage_right;
                    break;
                case "3":
                    //背景颜色
                    background = R.drawable.bg_msg_top_right;
                    textColor = ContextCompat.getColor(context, com.jpushlib.R.color.yellow_F0C987);
                    break;

            }
        }
        bodyView.setPadding(ScreenUtils.dp2px(10), ScreenUtils.dp2px(8), ScreenUtils.dp2px(15), ScreenUtils.dp2px(8));
        //设置字体颜色
        bodyView.setTextColor(textColor);
        return background;
    }
}
