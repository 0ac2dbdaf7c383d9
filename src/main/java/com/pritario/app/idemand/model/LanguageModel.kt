package com.pritario.app.idemand.model

/**
 * A language of the language lists: its shown name and its code.
 */
data class LanguageModel(val languageName: String, val languageCode: String)
