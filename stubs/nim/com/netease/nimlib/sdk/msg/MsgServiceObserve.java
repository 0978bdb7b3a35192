// Stand-in for the NetEase NIM SDK's MsgServiceObserve: the app's observers of incoming messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {

    public final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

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

    /** Tells each observer of messages that came in. */
    public void notifyReceive(List<IMMessage> messages) {
        List<Observer<List<IMMessage>>> observers;
        synchronized (this) {
            observers = new ArrayList<>(receiveObservers);
        }
        for (Observer<List<IMMessage>> observer : observers) {
            observer.onEvent(messages);
        }
    }
}
