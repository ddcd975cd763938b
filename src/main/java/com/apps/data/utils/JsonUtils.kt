/*
 * Converts between objects and JSON, creating a new Gson instance on every call. The list helpers
 * take a reflective Type so that generic element types survive both serializing and parsing.
 */
package com.apps.data.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

import org.json.JSONObject

class JsonUtils {
    companion object {

        fun generateJSONObject(obj: Any): JSONObject? {
            val gson = Gson()
            var jsonObject: JSONObject? = null

            // A failure while serializing, or while parsing into a JSONObject, is printed and
            // swallowed, so the caller gets null.
            try {
                jsonObject = JSONObject(gson.toJson(obj))

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return jsonObject
        }

        fun jsonStringToObject(jsonString: String, objectClass: Class<*>): Any? {

            val gson = GsonBuilder().create()
            return gson.fromJson(jsonString, objectClass)

        }

        fun listToJson(list: Any, type: Type): String {
            val gson = Gson()
            return gson.toJson(list, type)
        }

        fun jsonToList(json: String, type: Type): Any? {
            val gson = Gson()

            // The result is untyped, so the caller must cast it to the generic type described by
            // type.
            return gson.fromJson<Any?>(json, type)
        }
    }

}
