/*
 * Sets up a Realm store named after the app package and deletes stored records. initDatabase must
 * run before any other method, because getDatabase relies on the default configuration it
 * installs. Each delete method opens the default instance, removes rows inside one transaction,
 * and closes the instance; callers of getDatabase must close what they get.
 */
package io.coroutines.cache.dao

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

class RealmDatabase(var context: Context) {

    fun initDatabase() {

        Realm.init(context)

        // When the stored schema needs migration, the whole database file is deleted instead of
        // migrated.
        val realmConfiguration = RealmConfiguration.Builder()
            .name(context.packageName + CACHE_SUFFIX)
            .schemaVersion(VERSION)
            .deleteRealmIfMigrationNeeded()
            .build()

        Realm.setDefaultConfiguration(realmConfiguration)
    }

    fun getDatabase(): Realm {

        return Realm.getDefaultInstance()
    }

    fun deleteItem(key: String) {
        val realm = getDatabase()

        realm.beginTransaction()

        val result = realm.where(Cache::class.java).equalTo("id", key).findAll()

        result.deleteAllFromRealm()

        realm.commitTransaction()

        realm.close()
    }

    fun deleteLifecycle(){
        val realm = getDatabase()

        realm.beginTransaction()

        val result = realm.where(Cache::class.java).equalTo("lifecycle", true).findAll()

        result.deleteAllFromRealm()

        realm.commitTransaction()

        realm.close()
    }

    fun clear() {
        val realm = getDatabase()

        realm.beginTransaction()

        realm.deleteAll()

        realm.commitTransaction()

        realm.close()
    }

    companion object {
        private const val VERSION = 1L
        private const val CACHE_SUFFIX = "cache"
    }
}
