/*
 * Wraps one app-wide SharedPreferences file behind typed save and read helpers. init must run
 * before any other call, since the preferences field is lateinit and reading it earlier throws.
 * Each save opens its own editor and commits with apply, which does not wait for the disk write.
 * The numeric getters fall back to parsing a stored string when the key holds a String instead of
 * a number.
 */
package com.pritario.app.idemand.utils

import android.content.Context
import android.content.SharedPreferences

object PrefUtils {

    /**
     * Set by init and shared by every helper in this object.
     */
    private lateinit var preferences: SharedPreferences
    private const val PREFERENCE_NAME = "APP_PREF"
    /**
     * The value 0 equals Context.MODE_PRIVATE, so the file is private to this app.
     */
    private  const val PRIVATE_MODE = 0

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, PRIVATE_MODE)
    }



    fun save(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun save(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    fun save(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun save(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun save(key: String, value: String) = preferences.edit().putString(key, value).apply()
    fun save(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

    fun getFloat(key: String, defValue: Float): Float {
        // If the key holds another type, getFloat throws ClassCastException and the catch parses
        // the stored string, so "2.5" gives 2.5f. A non-numeric string throws
        // NumberFormatException, and a key holding a non-string type throws again inside
        // getString.
        return try {
            preferences.getFloat(key, defValue)
        } catch (e: ClassCastException) {
            preferences.getString(key, defValue.toString())!!.toFloat()
        }
    }

    fun getInt(key: String, defValue: Int): Int {
        return try {
            preferences.getInt(key, defValue)
        } catch (e: ClassCastException) {
            // Uses the same string fallback as getFloat, so "42" becomes 42.
            preferences.getString(key, defValue.toString())!!.toInt()
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return try {
            preferences.getLong(key, defValue)
        } catch (e: ClassCastException) {
            // Uses the same fallback for longs, so "9000000000" parses even though it is beyond
            // the Int range.
            preferences.getString(key, defValue.toString())!!.toLong()
        }
    }

    fun getString(key: String, defValue: String) = preferences.getString(key, defValue)
    fun getStringSet(key: String, defValue: Set<String>) = preferences.getStringSet(key, defValue)
    fun getAll() = preferences.all

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * Removes every key in this preferences file, including ones written by other code using the
     * same file name.
     */
    fun clear() = preferences.edit().clear().apply()

}
