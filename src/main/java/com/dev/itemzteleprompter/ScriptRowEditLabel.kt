/*
 * Supplies a row-scoped composable label that shows the translated "edit" text in the default
 * color.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text

class ScriptRowEditLabel(private val language: AppLanguage) {
    @androidx.compose.runtime.Composable
    fun RowScope.Label() {
        Text(Tr.get(language, "edit"))
    }
}
