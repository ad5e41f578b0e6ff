/*
 * Robolectric tests run CacheProvider under each policy with a source that wraps the given body in
 * a successful Response, so each returned body shows whether it came from the row or the source.
 */
package io.coroutines.cache.core

import com.google.gson.reflect.TypeToken
import io.coroutines.cache.core.CachePolicy.*
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.util.concurrent.TimeUnit.HOURS

@RunWith(RobolectricTestRunner::class)
class CacheProviderTest {
    private val provider = CacheProvider(RuntimeEnvironment.getApplication())
    private val type = object : TypeToken<Response<String>>() {}.type
    private val hour = TimeCache(1, HOURS)
    private val stored = EvictProvider(false)

    @Before
    fun clear() = provider.database.clear()

    private fun get(key: String, policy: CachePolicy, body: String) =
        runBlocking { provider.get(key, type, policy) { Response.success(body) } }.body()

    @Test
    fun timeCache() {
        get("a", hour, "a1")
        assertEquals("b1", get("b", hour, "b1"))
        assertEquals("a1", get("a", hour, "a2"))
        // With zero hours the row's date plus nothing is never later than now, so the check fails
        // and a3 comes from the source.
        assertEquals("a3", get("a", TimeCache(0, HOURS), "a3"))
    }

    @Test
    fun evictProvider() {
        get("a", stored, "a1")
        assertEquals("a1", get("a", stored, "a2"))
        // Evicting first makes the source run, and its a3 is stored again, which the next read
        // returns.
        assertEquals("a3", get("a", EvictProvider(true), "a3"))
        assertEquals("a3", get("a", stored, "a4"))
    }

    @Test
    fun lifecycleAndDeletes() {
        get("l", LifecycleCache, "l1")
        get("a", stored, "a1")
        with(provider.database) {
            deleteLifecycle()
            assertEquals("l2", get("l", stored, "l2"))
            deleteItem("l")
            assertEquals("a1", get("a", stored, "a2"))
            assertEquals("l3", get("l", stored, "l3"))
            clear()
            assertEquals("a4", get("a", stored, "a4"))
        }
    }

    @Test
    fun errorIsNotStored() {
        // The test expects the error response to fail the mapper's JSON check, so nothing is
        // stored and the next call reaches the source.
        val error = runBlocking { provider.get("a", type, stored) { Response.error<String>(500, ResponseBody.create(null, "")) } }
        assertEquals(500, error.code())
        assertEquals("a2", get("a", stored, "a2"))
    }
}
