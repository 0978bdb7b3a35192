/*
 * Plays the system's key-click sound through the AudioManager, looked up from the app context on
 * each start; one shared instance, holding no state.
 */
package util;

import android.content.Context;
import android.media.AudioManager;

import app.AppContext;

/**
 * The short sound of a gift going out.
 */
public class EffectPlayer {

    public static final EffectPlayer instance = new EffectPlayer();

    public static EffectPlayer getInstance() {
        return instance;
    }

    public void start() {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
