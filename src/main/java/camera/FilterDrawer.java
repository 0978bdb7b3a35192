package camera;

import com.dalretec.record.gpufilter.helper.MagicFilterType;

/**
 * Draws the camera picture through the chosen filter.
 */
public class FilterDrawer {

    /**
     * Told when the camera's filter changes.
     */
    public interface FilterChangeListener {
        void onFilterChanged(MagicFilterType filterType);
    }
}
