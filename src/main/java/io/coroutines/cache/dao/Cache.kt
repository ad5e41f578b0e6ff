/*
 * Realm entity holding one stored string under a primary-key id, with a date and a lifecycle flag
 * that deleteLifecycle uses to remove rows in bulk.
 */
package io.coroutines.cache.dao

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date

open class Cache(
    @PrimaryKey var id: String,
    var data: String,
    var date: Date,
    var lifecycle: Boolean = false

    ) : RealmObject() {

    // No-argument constructor required by Realm
    constructor() : this("", "", Calendar.getInstance().time)
}
