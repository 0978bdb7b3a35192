package shell;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The shells (贝壳) a gift brought, flying up from where the banner showed them and fading.
 */
public class ShellHelper {

    public static final long DURATION = 1000;

    public String content;
    public String icon;
    public String animUrl;
    /** Where the shell row was on the screen (x, y). */
    public int[] location = new int[2];

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public int[] getLocation() {
        return location;
    }

    public long getDuration() {
        return DURATION;
    }

    public void show(Context context) {
        startAnim(context);
    }

    /** The shell text rises from the saved location over the duration, then goes. */
    public void startAnim(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final TextView shell = new TextView(context);
        shell.setText(content != null ? content : "");
        shell.setTextColor(0xFFFFE44D);
        shell.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shell.setX(location[0]);
        shell.setY(location[1]);
        root.addView(shell);
        shell.animate().translationYBy(-200).alpha(0).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                root.removeView(shell);
            }
        }).start();
    }
}
