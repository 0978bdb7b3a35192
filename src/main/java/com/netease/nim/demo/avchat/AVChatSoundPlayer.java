package com.netease.nim.demo.avchat;

/**
 * The rings of calls. The app packages no ring tones, so the player keeps which ring plays.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        FAST_WAITING,
        FAST_CONNECTED
    }

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    /** The ring playing, or null. */
    public RingerTypeEnum playing;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public void play(RingerTypeEnum type) {
        playing = type;
    }

    public void stop() {
        playing = null;
    }
}
