package com.bridevia.dreamapp.ui.animor;

/**
 * Removes the animated view from its parent.
 */
public class ViewRemover implements Runnable {
    public final ViewRemovingListener listener;

    public ViewRemover(ViewRemovingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the main handler and removes exactly the view this listener was created for.
        listener.parent.removeView(listener.view);

    }
}
