package com.dalretec.modellib.data.model.live;

/** The server's answer to starting a live broadcast. */
public class StartLiveResult {
}
