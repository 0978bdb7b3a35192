/*
 * Contract for item actions and refresh requests on a blog list.
 */
package com.bridevia.dreamapp.module.blogs;

import java.io.Serializable;

/**
 * Extending Serializable lets an implementation be placed in a Bundle or Intent extra.
 */
public interface BlogListCallback extends Serializable {
    void onItemAction(BlogListFragment fragment, int action);
    void onRefreshRequested();
}
