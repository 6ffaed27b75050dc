/*
 * Pairs a language's display name with its language code.
 */
package com.belroza.pvzmod.appmodels

data class LangModel(
        val name: String,
        val languageCode: String
)
