package app.cache;

import data.CacheEntry;

/**
 * 缓存接口。
 */
public interface PageCache {

    /**
     * 放置缓存数据
     */
    void put(String key, CacheEntry obj);


    /**
     * 获取缓存数据
     */
    CacheEntry get(String key);

    /**
     * 释放缓存
     */
    void release();

}
