/*
 * A PageCache that keeps nothing: put and release do nothing, and get always returns null.
 */
package app.cache;

import data.CacheEntry;

/**
 * 空的实现
 */

public class NullPageCache implements PageCache {


    @Override
    public void put(String key, CacheEntry obj) {

    }

    @Override
    public CacheEntry get(String key) {
        return null;
    }

    @Override
    public void release() {

    }
}
