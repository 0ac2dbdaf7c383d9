/*
 * Stores and reads strings in one private SharedPreferences file. init must run before save or
 * getString, because until then the lateinit preferences field is unset and access throws.
 */
package com.pritario.app.idemand.utils

import android.content.Context
import android.content.SharedPreferences

object AppPref {

    private val TAG = AppPref::class.java.simpleName
    private lateinit var preferences: SharedPreferences
    const val PREFERENCE_NAME = "LANGUAGE_PREF"
    const val PRIVATE_MODE = 0
    const val TAG_THEME_PREF = "THEME_PREF"

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, PRIVATE_MODE)
    }

    fun save(key: String, value: String) {
        // apply writes to disk in the background and does not report a failure.
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
    }
}
