/*
 * Extends BasePresenter with methods to show and update ContactInfo lists, show RecentContact
 * sessions, and return the host Activity.
 */
package live.ui;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import mvp.BasePresenter;

import java.util.List;

public interface RecentContactView extends BasePresenter {
    void showContacts(List<clubdata.ContactInfo> result);

    void showRecentSessions(List<RecentContact> recentContacts);

    void updateContacts(List<clubdata.ContactInfo> liveContactList);

    Activity getHostActivity();
}
