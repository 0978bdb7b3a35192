package filters;

import com.dalretec.record.gpufilter.helper.MagicFilterType;

/**
 * One row of the filter menu.
 */
public class FilterItem {
    public MagicFilterType filterType;

    public FilterItem(MagicFilterType filterType) {
        this.filterType = filterType;
    }
}
