/*
 * Supplies a component to the guide library. Its view is inflated from a layout and placed below
 * the highlighted target, aligned to its start and offset 8 down. The guide must be set before the
 * button is tapped for the tap to close it.
 */
package guide;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.quyx.dream.R;

/**
 * The tip under the auto-greeting row of the mine tab; its button closes the guide.
 */
public class GuideOverlay implements Component {

    public Guide guide;

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's own params are not applied and the guide
        // library places the view.
        View view = inflater.inflate(R.layout.layer_guide_say_hello, null, false);
        view.findViewById(R.id.btn_guide_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no guide is set, the button does nothing.
                if (guide != null) {
                    guide.dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 8;
    }
}
