/*
 * Returns a value for a key from a stored JSON row when the policy allows, otherwise from a
 * suspending source whose result is then saved. The read and the write each open and close their
 * own Realm instance, and the row is decoded before the first instance closes.
 */
package io.coroutines.cache.core

import android.content.Context
import io.coroutines.cache.dao.Cache
import io.coroutines.cache.dao.RealmDatabase
import java.lang.reflect.Type
import java.util.Date

/** Answers from the row cached under a key, or from the source, as the [CachePolicy] says. */
class CacheProvider(context: Context, private val jsonMapper: JsonMapper = GsonRetrofitMapper()) {

    val database = RealmDatabase(context).apply { initDatabase() }

    suspend fun <T : Any> get(key: String, type: Type, policy: CachePolicy, source: suspend () -> T): T {

        if (policy is CachePolicy.EvictProvider && policy.fromSource) database.deleteItem(key)

        val now = Date()
        var realm = database.getDatabase()
        val cached = realm.where(Cache::class.java).equalTo("id", key).findFirst()
            ?.takeIf { policy !is CachePolicy.TimeCache || it.date.time + policy.timeUnit.toMillis(policy.duration.toLong()) > now.time }
            ?.let { jsonMapper.fromJson<T>(it.data, type) }
        realm.close()
        if (cached != null) return cached

        val result = source()
        if (jsonMapper.assertValidJson(result)) {
            realm = database.getDatabase()
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(Cache(key, jsonMapper.toJson(result), now, policy is CachePolicy.LifecycleCache))
            realm.commitTransaction()
            realm.close()
        }
        return result
    }
}
