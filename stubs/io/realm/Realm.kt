// Stand-in for Realm, whose native library can't load on the JVM: rows stay in memory.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey

open class RealmObject

class RealmConfiguration(val name: String) {

    class Builder {
        private var name = ""
        fun name(name: String) = apply { this.name = name }
        /**
         * Schema version and migration settings are ignored here; only the name picks a store.
         */
        fun schemaVersion(version: Long) = this
        fun deleteRealmIfMigrationNeeded() = this
        fun build() = RealmConfiguration(name)
    }
}

class Realm private constructor(private val rows: MutableList<RealmObject>) {
    /**
     * Both transaction calls do nothing in this stub, so writes succeed outside a transaction,
     * while Realm throws IllegalStateException for a write made outside one.
     */
    fun beginTransaction() {}
    fun commitTransaction() {}
    /**
     * Closing changes nothing in this stub and rows read earlier stay usable, whereas Realm
     * invalidates its managed objects once the instance is closed.
     */
    fun close() {}
    fun deleteAll() = rows.clear()
    fun <E : RealmObject> where(type: Class<E>) = RealmQuery(rows, type)

    /**
     * The passed object itself is kept, not a managed copy as Realm makes, so later changes to
     * that object show in the stored row.
     */
    fun copyToRealmOrUpdate(row: RealmObject) {
        val key = row.javaClass.declaredFields.first { it.isAnnotationPresent(PrimaryKey::class.java) }.name
        rows.removeAll { it.javaClass == row.javaClass && valueOf(it, key) == valueOf(row, key) }
        rows.add(row)
    }

    companion object {
        private val stores = HashMap<String, MutableList<RealmObject>>()
        private var defaultRows: MutableList<RealmObject>? = null

        fun init(context: Context) {}

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultRows = stores.getOrPut(configuration.name) { mutableListOf() }
        }

        fun getDefaultInstance() = Realm(checkNotNull(defaultRows))
    }
}

private fun valueOf(row: Any, field: String) = row.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(row)

class RealmQuery<E : RealmObject>(private val rows: MutableList<RealmObject>, private val type: Class<E>) {
    private val filters = HashMap<String, Any>()
    private fun found() = rows.filter { row -> type.isInstance(row) && filters.all { (field, value) -> valueOf(row, field) == value } }

    fun equalTo(field: String, value: Any) = apply { filters[field] = value }
    fun findAll() = RealmResults(rows, found())
    fun findFirst() = found().firstOrNull()?.let(type::cast)
}

class RealmResults(private val rows: MutableList<RealmObject>, private val found: List<RealmObject>) {
    fun deleteAllFromRealm() = rows.removeAll(found)
}
