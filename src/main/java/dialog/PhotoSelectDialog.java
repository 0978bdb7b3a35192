/*
 * Shows a two-item list dialog, with the album first and the camera second, and passes the tapped
 * item on to the Listener. The title is read when show runs, while the listener is read only when
 * an item is tapped, so it can be set after show.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks where a picture comes from: the album or the camera.
 */
public class PhotoSelectDialog {

    public interface Listener {
        void onAlbumSelected();

        void onCameraSelected();
    }

    public final Activity activity;
    public String title;
    public Listener listener;

    public PhotoSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(new String[]{activity.getString(com.quyx.dream.R.string.photo_from_album),
                        activity.getString(com.quyx.dream.R.string.photo_from_camera)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a tap only closes the dialog.
                        if (listener == null) {
                            return;
                        }
                        // Index 0 is the album entry, and any other index (here only 1) is the
                        // camera, so the order of the item array must match this check.
                        if (which == 0) {
                            listener.onAlbumSelected();
                        } else {
                            listener.onCameraSelected();
                        }
                    }
                })
                .show();
    }
}
