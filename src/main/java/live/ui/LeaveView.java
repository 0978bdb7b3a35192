/*
 * Extends BaseView with methods for the leave flow: an order, a session user, recommendations,
 * status, confirm and cancel, and a loading toggle.
 */
package live.ui;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;

import model.OrderInfo;
import model.UserInfo2;
import mvp.BaseView;

import java.util.List;

public interface LeaveView extends BaseView {
    void onLeaveOrder(OrderInfo orderInfo);

    void onLeaveSession(UserInfo2 result);

    /**
     * Combines the user, the error dialog data and the order in one call.
     */
    void showLeaveError(model.ChatUserInfo connectResultLeave, ErrorDialogInfo leaveOrder, OrderInfo orderInfo);

    void showLeaveRecommend(List<LeaveRecommendInfo> result);

    void onLeaveConfirm();

    void onLeaveCancel();

    void showLeaveStatus(model.AppConfig appConfig);

    void setLeaveLoading(boolean visible);
}
