/*
 * Extends BaseView to show a BlogItem list, report a selection by reference and position, or show
 * errors.
 */
package live.ui;

import mvp.BaseView;

import java.util.List;

public interface GiftListView extends BaseView {
    void showGifts(List<model.BlogItem> result);

    void onGiftSelected(model.BlogUserRef blogUserRef, int position);

    void showGiftError(String error);
}
