/*
 * Wraps a cache read's value; AbstractCacheController treats a null value as nothing stored.
 */
package kz.garroro.mobile.util.cache

data class CacheResult<T>(val cache: T)
