package com.pingan.baselibs.utils.rxbus2;

/**
 * The thread a subscriber method is called on.
 */
public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
