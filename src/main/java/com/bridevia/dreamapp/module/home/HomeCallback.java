package com.bridevia.dreamapp.module.home;

/**
 * Callbacks for a home list: a result with a count and reason, load-more, and refresh.
 */
public interface HomeCallback {
    void onResult(int count, String reason);

    void onLoadMore();

    void onRefresh2();
}
