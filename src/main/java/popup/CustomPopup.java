package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built by PopupBuilder; prepare() before showing it. With a dark background the
 * rest of the activity dims while it shows.
 */
public class CustomPopup extends PopupWindow {

    public Context context;
    public boolean backgroundDark;
    public float bgDarkAlpha = 0.7f;

    public CustomPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Makes it ready to show: touches outside close it.
     */
    public CustomPopup prepare() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dim(bgDarkAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dim(1f);
    }

    void dim(float alpha) {
        if (backgroundDark && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupBuilder {
        public final CustomPopup popup;

        public PopupBuilder(Context context) {
            popup = new CustomPopup(context);
        }

        public PopupBuilder enableBackgroundDark(boolean dark) {
            popup.backgroundDark = dark;
            return this;
        }

        /** The alpha of the activity behind while the popup shows (0 black .. 1 as it is). */
        public PopupBuilder setBgDarkAlpha(float alpha) {
            popup.bgDarkAlpha = alpha;
            return this;
        }

        public PopupBuilder setView(View view) {
            popup.setContentView(view);
            return this;
        }

        public PopupBuilder size(int width, int height) {
            popup.setWidth(width);
            popup.setHeight(height);
            return this;
        }

        public CustomPopup create() {
            return popup;
        }
    }
}
