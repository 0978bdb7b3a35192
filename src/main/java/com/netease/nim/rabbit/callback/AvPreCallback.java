package com.netease.nim.rabbit.callback;

/**
 * What the ring panel asks of the call screen.
 */
public interface AvPreCallback {
    /** 拒绝（被叫） */
    void refuseInvite();

    /** 取消（主叫） */
    void cancelCall();

    /** 接听（被叫） */
    void acceptInvite();
}
