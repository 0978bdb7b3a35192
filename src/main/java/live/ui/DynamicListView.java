/*
 * Extends BaseView to show users, dynamics, comments and errors, and to report actions, deletions,
 * likes and tag selection. Deletion and like notices identify the item only by an int id, and
 * action results arrive as a plain Object.
 */
package live.ui;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;
import entity.FriendInfo;
import model.SeatInfo;
import mvp.BaseView;

import java.util.List;

public interface DynamicListView extends BaseView {

    void showDynamicUsers(List<FriendInfo> result);

    /**
     * Receives the list as io.realm.RealmList, not as a java.util.List like the other callbacks.
     */
    void showDynamics(RealmList<DynamicModel> result);

    void showDynamicError(String error);

    void onDynamicAction(Object result, int listener);

    void showDynamicComments(List<SeatInfo> result);

    void onDynamicDeleted(int id);

    void onDynamicLiked(int id);

    void onTagSelected(model.BlogUserRef blogUserRef, int position);
}
