package live.ui;

import action.RoomAction;

/**
 * Extends AvCallView, so implementers also take all call and channel callbacks.
 */
public interface LiveBaseView extends AvCallView {
    void onBaseReady();

    void showBaseAction(RoomAction action);
}
