/*
 * Converts Retrofit responses to and from JSON text with Gson. toJson serializes only the response
 * body, using its runtime class. fromJson rebuilds a successful Response, and assertValidJson
 * accepts only successful Response values.
 */
package io.coroutines.cache.core

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import java.io.StringReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class GsonRetrofitMapper : JsonMapper {

    override fun toJson(src: Any): String {
        src as Response<*>
        src.body()!!.run { return Gson().toJson(this, this.javaClass) }
    }

    @Throws(JsonSyntaxException::class)
    override fun <T> fromJson(json: String, typeOfT: Type): T {

        // typeOfT must be parameterized: for example, Response<User> yields User, while a plain
        // Class throws ClassCastException.
        val type = (typeOfT as ParameterizedType).actualTypeArguments[0]
        val success = Gson().fromJson<Any>(StringReader(json), type) as Any
        return Response.success(success) as T
    }

    override fun <T : Any?> assertValidJson(result: T): Boolean {

        return when (result) {
            is Response<*> -> result.isSuccessful
            else -> false
        }
    }
}
