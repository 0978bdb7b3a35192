// Stand-in for the NetEase NIM SDK's MsgServiceObserve: the app's observers of incoming messages
// and of changed conversations; they hear of events on the main thread, as with the real SDK.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {

    public final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public final List<Observer<List<RecentContact>>> recentContactObservers = new ArrayList<>();

    /** register true adds the observer, false removes it. */
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!receiveObservers.contains(observer)) {
                receiveObservers.add(observer);
            }
        } else {
            receiveObservers.remove(observer);
        }
    }

    /** register true adds the observer, false removes it. */
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            if (!recentContactObservers.contains(observer)) {
                recentContactObservers.add(observer);
            }
        } else {
            recentContactObservers.remove(observer);
        }
    }

    /** Tells each observer of messages that came in, on the main thread. */
    public void notifyReceive(final List<IMMessage> messages) {
        final List<Observer<List<IMMessage>>> observers;
        synchronized (this) {
            observers = new ArrayList<>(receiveObservers);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : observers) {
                    observer.onEvent(messages);
                }
            }
        });
    }

    /** Tells each observer of conversations that changed, on the main thread. */
    public void notifyRecentContact(final List<RecentContact> contacts) {
        final List<Observer<List<RecentContact>>> observers;
        synchronized (this) {
            observers = new ArrayList<>(recentContactObservers);
        }
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> observer : observers) {
                    observer.onEvent(contacts);
                }
            }
        };
        onMain(tell);
    }

    static void onMain(Runnable tell) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tell.run();
        } else {
            new Handler(Looper.getMainLooper()).post(tell);
        }
    }
}
