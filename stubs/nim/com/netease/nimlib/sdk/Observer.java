// Stand-in for the NetEase NIM SDK's Observer: what the app gives the SDK to hear of events.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
