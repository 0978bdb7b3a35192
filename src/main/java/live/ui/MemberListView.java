/*
 * Extends BaseView to show MsgUserInfo members, a FollowResult, an error string, or a
 * SubscribeUser recommendation list.
 */
package live.ui;

import com.dalretec.modellib.data.model.MsgUserInfo;

import model.FollowResult;
import mvp.BaseView;
import subscribe.SubscribeUser;

import java.util.List;

public interface MemberListView extends BaseView {
    void showMembers(List<MsgUserInfo> result);

    void showResult(FollowResult result);

    void showError(String error);

    void showRecommend(List<SubscribeUser> result);
}
