package com.dalretec.modellib.data.model.live;

/** The server's answer to the check before going live. */
public class LiveInitResult {
}
