/*
 * Carries one page's posts; getList returns the field itself, null included.
 */
package result;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.List;

/** One page of posts. */
public class DynamicListResult {

    public List<DynamicModel> list;

    public List<DynamicModel> getList() {
        return list;
    }
}
