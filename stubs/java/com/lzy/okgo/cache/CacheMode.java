// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry here serves: only the members the app calls.
package com.lzy.okgo.cache;

/**
 * NO_CACHE neither reads nor writes the cache. REQUEST_FAILED_READ_CACHE stores each good response under
 * its cache key and returns the stored one when a request fails.
 */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
