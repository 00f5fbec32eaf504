/*
 * Supplies a row-scoped composable label that shows the translated "delete" text in red.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color

/**
 * The language is fixed when the object is built.
 */
class ScriptRowDeleteLabel(private val language: AppLanguage) {
    @androidx.compose.runtime.Composable
    fun RowScope.Label() {
        Text(Tr.get(language, "delete"), color = Color.Red)
    }
}
