/*
 * Persists a User and a token string in two separate private SharedPreferences files, one named by
 * PATH and one by TOKEN_PREFERENCE. Each save fetches a fresh editor, keeps it in a companion
 * field and commits synchronously. clearSession wipes only the PATH file, so the token survives
 * it.
 */
package com.apps.data.source.local

import android.content.Context
import android.content.SharedPreferences
import com.apps.data.utils.JsonUtils
import com.apps.domain.model.User

/**
 * Helper for shared preferences
 */
class PreferencesHelper {
    fun saveUserSession(context: Context, user: User) {
        mEditor = getEditor(context)
        // The user is stored as JSON text, and the !! throws if generateJSONObject returns null.
        mEditor.putString(USER_SESSION, JsonUtils.generateJSONObject(user)!!.toString())
        mEditor.commit()
    }

    fun getUserSession(context: Context): User? {
        val sUser = getSharedPreferences(context).getString(USER_SESSION, "")
        // The as? cast returns null instead of throwing when the parsed result is not a User.
        return JsonUtils.jsonStringToObject(sUser, User::class.java) as? User
    }

    fun saveToken(context: Context, token: String) {
        mEditorToken = getEditorToken(context)
        mEditorToken.putString(TOKEN, token)
        mEditorToken.commit()
    }

    fun getToken(context: Context): String? {
        // Returns "" rather than null when no token has been saved.
        return getSharedPreferencesToken(context).getString(TOKEN, "")
    }

    fun clearSession(context: Context) {
        mEditor = getEditor(context)
        // clear() removes every key in the PATH file, including USER_SESSION, but nothing stored
        // under TOKEN.
        mEditor.clear()
        mEditor.commit()
    }

    companion object {
        private var PATH = "com.apps.data"
        private var USER_SESSION = "$PATH.user"
        private var TOKEN_PREFERENCE = "$PATH.tokenrelease"
        /**
         * Resolves to the key "com.apps.data.tokenrelease.token" inside the file
         * "com.apps.data.tokenrelease".
         */
        private var TOKEN = "$TOKEN_PREFERENCE.token"
        private lateinit var mSettings: SharedPreferences
        private lateinit var mEditor: SharedPreferences.Editor
        private lateinit var mEditorToken: SharedPreferences.Editor
        private fun getEditor(context: Context): SharedPreferences.Editor {
            return getSharedPreferences(context).edit()
        }

        private fun getEditorToken(context: Context): SharedPreferences.Editor {
            return getSharedPreferencesToken(context).edit()
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PATH, Context.MODE_PRIVATE)
        }

        private fun getSharedPreferencesToken(context: Context): SharedPreferences {
            return context.getSharedPreferences(TOKEN_PREFERENCE, Context.MODE_PRIVATE)
        }
    }
}
