package com.bridevia.dreamapp.module.home;

/**
 * Callbacks for a home list: a result with a count and reason, load-more, and skipping the next
 * automatic refresh (told before a row or banner opens another screen).
 */
public interface HomeCallback {
    void onResult(int count, String reason);

    void onLoadMore();

    void skipNextAutoRefresh();
}
