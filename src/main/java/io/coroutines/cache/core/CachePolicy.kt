/*
 * Closed set of cache policy options: a duration with its unit, a from-source flag, or a lifecycle
 * marker.
 */
package io.coroutines.cache.core

import java.util.concurrent.TimeUnit

sealed class CachePolicy {
    data class TimeCache(val duration: Int, val timeUnit: TimeUnit) : CachePolicy()
    data class EvictProvider(val fromSource: Boolean) : CachePolicy()
    object LifecycleCache : CachePolicy()
}
