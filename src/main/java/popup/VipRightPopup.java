/*
 * Inflates pop_vip_right once in the constructor as a full-width, content-height window. Each show
 * call fills the title, text and image from a VipOpenInfoBean, then centres the window over the
 * parent's window.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalretec.modellib.data.model.VipOpenInfoBean;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * The details of one VIP right, in the middle of the screen; its button or a touch outside
 * closes it.
 */
public class VipRightPopup extends PopupWindow {

    public final Context context;

    public VipRightPopup(Context context) {
        // The final true makes the window focusable; with outside touches on and a background set,
        // a tap outside dismisses it.
        super(LayoutInflater.from(context).inflate(R.layout.pop_vip_right, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setOutsideTouchable(true);
        // A transparent drawable is set so outside taps reach the window while the layout's own
        // background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View parent, VipOpenInfoBean info) {
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_right_title)).setText(info.title);
        ((TextView) view.findViewById(R.id.tv_right_content)).setText(info.content);
        ImageLoader.load(info.image, (ImageView) view.findViewById(R.id.iv_right_image));
        // Set again on every show; the newest listener replaces the previous one.
        view.findViewById(R.id.btn_right_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
