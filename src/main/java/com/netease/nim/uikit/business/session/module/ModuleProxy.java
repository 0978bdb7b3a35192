package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** What a chat's panels ask of the screen that holds them. */
public interface ModuleProxy {

    /** Sends the message; true when it went out. */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    /** Sends a red packet with the users it @s; true when it went out. */
    boolean sendRedPacketMessage(IMMessage redPacket, List<AitUserInfo> aitUsers);

    /** A tap on a sender's avatar. */
    void showPersonalInfo(String userId);
}
