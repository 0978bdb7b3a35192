/*
 * Renders a club-invite chat message. inflateContentView finds the avatar and the two text views
 * once, and bindContentView fills them from the ClubInviteData carried in the CommonTextMsg
 * attachment. The body tap then routes to that data's target, so inflateContentView must run
 * before any bind.
 */
package app.chat.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.msg.ClubInviteData;

import util.ClickUtils;
import image.ImageLoader;
import action.ActionRouter;

public class ClubInviteViewHolder extends MsgViewHolderBase {
    public TextView title;
    public TextView subTitle;
    public ImageView avatar;

    public ClubInviteViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.item_msg_club_invite;
    }

    @Override
    public void inflateContentView() {
        avatar = findViewById(R.id.iv_head);
        title = findViewById(R.id.tv_title);
        subTitle = findViewById(R.id.tv_sub_title);
    }

    @Override
    public void bindContentView() {
        // The attachment is cast straight to CommonTextMsg. If it is null, or its payload is
        // anything other than ClubInviteData, the bind returns early and the views keep whatever
        // they showed before.
        CommonTextMsg commonMsg = (CommonTextMsg) message.getAttachment();
        if (commonMsg == null) {
            return;
        }
        Object data = commonMsg.datas;
        if (data == null || !(data instanceof ClubInviteData)) {
            return;
        }
        ClubInviteData inviteData = (ClubInviteData) data;
        title.setText(inviteData.title);
        subTitle.setText(inviteData.subTitle);
        ImageLoader.loadAvatar(inviteData.headUrl, avatar);
        // A fresh listener replaces the old one on each bind, so a tap always uses the invite
        // bound most recently. ClickUtils.isFastClick drops rapid repeat taps before routing. The
        // context is cast to Activity, so the holder must live inside an Activity.
        findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ActionRouter.route((Activity) context, inviteData.target);
            }
        });
    }

    @Override
    public int leftBackground() {
        return R.drawable.bg_club_invite_left;
    }

    @Override
    public int rightBackground() {
        return R.drawable.bg_club_invite_right;
    }
}
