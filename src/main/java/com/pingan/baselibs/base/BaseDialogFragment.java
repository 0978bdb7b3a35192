package com.pingan.baselibs.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog from one layout, bound to its view, sized and placed by the getters below. Results go to
 * resultListener as (code, data).
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public ResultListener resultListener;
    /**
     * Set once the dialog is dismissed, so late taps and timers can stop.
     */
    public boolean dismissed;
    public Unbinder unbinder;

    public interface ResultListener {
        void onDialogResult(int resultCode, Intent data);
    }

    // Other names of ResultListener
    public interface DialogResultListener extends ResultListener {
    }

    public interface OnDialogResultListener extends ResultListener {
    }

    /**
     * A dialog still added is removed first, because show() on an added fragment throws. Nothing is
     * shown once the activity is finishing or destroyed.
     */
    public static void showDialogFragment(FragmentActivity activity, BaseDialogFragment dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        if (dialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    @LayoutRes
    public abstract int getLayoutID();

    /**
     * Runs once the views are bound.
     */
    public abstract void init();

    public BaseDialogFragment setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDiaLogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean cancelOutside() {
        return true;
    }

    /**
     * Theme of the dialog window; 0 takes the activity's dialog theme.
     */
    public int getDialogStyle() {
        return android.R.style.Theme_Material_Light_Dialog_NoActionBar;
    }

    /**
     * Reads the arguments; called from onCreate only when there are some.
     */
    public void parseBundle(@NonNull Bundle args) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
        if (getArguments() != null)
            parseBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dismissed = false;
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * init runs once the view is the fragment's, so it may read getView().
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        // A dialog made not cancelable in init() stays so.
        dialog.setCanceledOnTouchOutside(isCancelable() && cancelOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getDialogWidth(), getDiaLogHeight());
            window.setGravity(getGravity());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
    }
}
