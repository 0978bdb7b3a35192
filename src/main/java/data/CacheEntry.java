package data;

/** A cached page entry of app.cache.PageCache. */
public class CacheEntry {
}
