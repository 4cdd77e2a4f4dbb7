/*
 * One shared Gson instance behind static helpers. The several names (instance, encoder, decode,
 * decodeBody, fromJson) all reach the same object and the same conversions.
 */
package app.util

import java.lang.reflect.Type

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * The app's JSON codec: the models to and from JSON, with dates written as "yyyy-MM-dd HH:mm:ss.SSS"
 * as the backend writes them (to the millisecond, so messages of one second keep their order).
 */
object ContentEncoder {
    /**
     * Built once. Gson is usable from several threads, and the date pattern applies to both
     * writing and reading Date fields.
     */
    @JvmStatic
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create()

    /** The codec itself, for callers that reach it as an instance. */
    @JvmStatic
    val instance: ContentEncoder get() = this

    @JvmStatic
    val encoder: ContentEncoder get() = this

    @JvmStatic
    fun encode(src: Any): String = gson.toJson(src)

    /**
     * The Type form serves generic targets such as a list of a model, which a Class cannot
     * express.
     */
    @JvmStatic
    fun <T> decode(json: String, type: Type): T? = gson.fromJson(json, type)

    @JvmStatic
    fun <T> decode(json: String, cls: Class<T>): T = gson.fromJson(json, cls)

    /** A message body already parsed as JSON, decoded to the type its protocol carries. */
    @JvmStatic
    fun <T> fromJson(json: JsonElement, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> decodeBody(json: JsonElement, cls: Class<T>): T = fromJson(json, cls)
}
