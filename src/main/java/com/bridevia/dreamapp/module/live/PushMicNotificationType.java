/*
 * Integer codes for mic-queue notifications: joining or leaving the queue, and connecting,
 * disconnecting or rejecting a mic link.
 */
package com.bridevia.dreamapp.module.live;

/**
 * 排麦通知消息类型
 */
public enum  PushMicNotificationType {

    JOIN_QUEUE(1),
    EXIT_QUEUE(2),
    CONNECTING_MIC(3),
    DISCONNECT_MIC(4),
    REJECT_CONNECTING(5);

    public int value;

    PushMicNotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushMicNotificationType fromValue(int value){
        for(PushMicNotificationType notificationType : PushMicNotificationType.values()){
            if (notificationType.getValue() == value){
                return notificationType;
            }
        }
       // Any unmatched code returns JOIN_QUEUE, so an unknown value reads the same as 1.
       return JOIN_QUEUE;
    }
}
