/*
 * Extends BaseView to list SetSayHelloInfo entries, signal start, pass an audio upload and a
 * count, report the saved audio with its duration, and show errors.
 */
package live.ui;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import mvp.BaseView;

import java.io.File;
import java.util.List;

public interface SayHelloView extends BaseView {
    void showSayHelloList(List<SetSayHelloInfo> result);

    void onSayHelloStart();

    void onSayHelloUpload(String audioPath, File audioFile);

    void onSayHelloCount(int length);

    void onSayHelloSaved(String sayHelloId, String localAudioPath, String audioUrl, long duration);

    void showSayHelloError(String error);
}
