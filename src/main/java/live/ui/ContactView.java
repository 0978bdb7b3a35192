/*
 * Extends BaseView to show a list of SubscribeUser entries or a single FollowResult.
 */
package live.ui;

import model.FollowResult;
import mvp.BaseView;

import java.util.List;

public interface ContactView extends BaseView {
    void showContactList(List<subscribe.SubscribeUser> data);

    void showContact(FollowResult result);
}
