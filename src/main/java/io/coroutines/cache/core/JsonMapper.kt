/*
 * Contract for turning values into JSON text, parsing them back by Type, and validating results.
 */
package io.coroutines.cache.core

import java.lang.reflect.Type

interface JsonMapper {

    fun toJson(src: Any): String

    fun <T : Any?> fromJson(json: String, typeOfT: Type): T

    fun <T : Any?> assertValidJson(result: T): Boolean
}
