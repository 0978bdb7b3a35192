package g9;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * What a main tab fragment supplies to BaseMainFragment: its content and the two setup steps.
 */
public interface MainFragmentContract {
    /**
     * A view returned here wins over getContentViewId().
     */
    @Nullable
    View getContentView();

    /**
     * 0 means no layout.
     */
    @LayoutRes
    int getContentViewId();

    /**
     * Runs in onCreateView, after the views are bound.
     */
    void initView();

    /**
     * Runs once the activity is created.
     */
    void initDo();
}
