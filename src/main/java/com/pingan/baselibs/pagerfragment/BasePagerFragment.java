package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.baselibs.base.BaseFragment;

/**
 * Page of a pager. The page shown first is created with visible true and reports itself visible
 * once its view is ready; other pages learn it from the pager through onRealVisible.
 */
public abstract class BasePagerFragment extends BaseFragment {
    private static final String KEY_VISIBLE = "base_pager_visible";

    /**
     * True when the page is shown as soon as it is created.
     */
    private boolean visibleOnCreate;

    /**
     * args may be null; the visible flag is added to them.
     */
    public static BasePagerFragment newInstance(Context context, Class<? extends BasePagerFragment> clazz,
                                                @Nullable Bundle args, boolean visible) {
        Bundle data = args != null ? args : new Bundle();
        data.putBoolean(KEY_VISIBLE, visible);
        return (BasePagerFragment) Fragment.instantiate(context, clazz.getName(), data);
    }

    /**
     * first: the view was just created; visible: the page is now shown (false: hidden).
     */
    public abstract void onRealVisible(boolean first, boolean visible);

    /**
     * Reads the arguments; subclasses call super, then read their own keys.
     */
    public void parseBundle(@NonNull Bundle bundle) {
        visibleOnCreate = bundle.getBoolean(KEY_VISIBLE, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            parseBundle(getArguments());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (visibleOnCreate)
            onRealVisible(true, true);
    }
}
