/*
 * Extends BaseView to show a TPUserInfo with an int type, and to refresh.
 */
package live.ui;

import com.dalretec.modellib.data.model.TPUserInfo;

import mvp.BaseView;

public interface TpUserView extends BaseView {
    void showTpUser(int type, TPUserInfo tpUserInfo);

    void onTpUserRefresh();
}
