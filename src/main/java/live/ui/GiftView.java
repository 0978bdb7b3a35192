/*
 * Extends BaseView with eight methods for showing a gift, a session user, gift records and errors.
 * The rest signal send, refresh, close and unfollow events.
 */
package live.ui;

import com.dalretec.modellib.data.model.gift.Gift;

import model.GiftRecord;
import model.UserInfo2;
import mvp.BaseView;

import java.util.List;

public interface GiftView extends BaseView {

    void showGift(Gift result);

    void showGiftSession(UserInfo2 result);

    void onGiftSent();

    void unFollowSuccess();

    void showGiftRecords(List<GiftRecord> data);

    void onGiftRefresh();

    void showGiftError(String error);

    void onGiftClosed();
}
