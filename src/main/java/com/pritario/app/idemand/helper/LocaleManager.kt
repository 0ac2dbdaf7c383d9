/*
 * Wraps contexts in the chosen language. setLocale reads the stored code and setNewLocale stores a
 * new one; both go through updateResources. updateResources sets the JVM default locale,
 * recomputes isRTL, and returns a new context from a copied configuration carrying the locale and
 * its layout direction. The passed context is left unchanged, so callers must use the returned
 * one.
 */
package com.pritario.app.idemand.helper

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import com.pritario.app.idemand.utils.AppPref
import java.util.Locale

/**
 * The app language: kept in AppPref "LANGUAGE_CODE" (also read by ApiClient's Accept-Language and
 * the date pickers) and applied to every activity's base context. isRTL is read both as a field
 * and as a call.
 */
object LocaleManager {
    @JvmField
    var isRTL: Boolean = false

    private const val LANGUAGE_KEY = "LANGUAGE_CODE"
    private const val DEFAULT_LANGUAGE = "en"

    fun isRTL(): Boolean = isRTL

    /**
     * getLanguageCode already defaults to "en"; the elvis also covers a null coming back from
     * AppPref.
     */
    fun setLocale(base: Context): Context = updateResources(base, getLanguageCode(base) ?: DEFAULT_LANGUAGE)

    fun setNewLocale(context: Context, language: String): Context {
        AppPref.save(LANGUAGE_KEY, language)
        return updateResources(context, language)
    }

    fun getLanguageCode(context: Context): String? =
        AppPref.getString(LANGUAGE_KEY, DEFAULT_LANGUAGE)

    /**
     * The first entry of the configuration's locale list, which is the highest-priority locale.
     */
    fun getLocale(res: Resources): Locale = res.configuration.locales[0]

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        // Recomputed on every update, so it reflects the last locale applied by either path.
        isRTL = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        // A copy, so the original context's configuration is not modified.
        val config = android.content.res.Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }
}
