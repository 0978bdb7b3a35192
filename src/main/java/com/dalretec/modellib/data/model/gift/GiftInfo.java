package com.dalretec.modellib.data.model.gift;

import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

/** What a gift message says: which gift, how many, from whom to whom. */
public class GiftInfo {

    public GiftInMsg gift;
    /** How many of the gift. */
    public int count;
    public ChatShellInfo shellInfo;
    public MsgUserInfo toUser;
    public List<MsgUserInfo> toUsers;
    public List<String> toUserIds;
    public String fromUserId;
    public MsgUserInfo fromUser;
    public String remark;
    public String source;
    public GiftReward reward;
}
