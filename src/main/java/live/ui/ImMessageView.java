/*
 * Extends BaseView with methods for joining the IM room, appending IMMessage lists and single
 * custom messages, and a ready signal.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import mvp.BaseView;

import java.util.List;

public interface ImMessageView extends BaseView {
    void joinImRoomSuccess();

    void appendImMessages(List<IMMessage> result);

    void appendImCustomMsg(BaseCustomMsg baseCustomMsg);

    void onImReady();
}
