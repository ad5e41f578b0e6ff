// Stand-in for Realm's @PrimaryKey, for the in-memory Realm in ../Realm.kt.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
