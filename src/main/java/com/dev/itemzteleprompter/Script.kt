/*
 * Holds one script: id, title, text, plus optional per-script speed and font size.
 */
package com.dev.itemzteleprompter

data class Script(
    val id: Int,
    val title: String,
    val content: String,
    val savedSpeed: Float? = null,
    val savedFontSize: Float? = null
)
