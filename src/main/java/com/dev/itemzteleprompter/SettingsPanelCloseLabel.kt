/*
 * Supplies a row-scoped composable label that shows the translated "close" text at 12 sp, taking
 * the language from the settings.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp

class SettingsPanelCloseLabel(private val settings: TeleprompterSettings) {
    @androidx.compose.runtime.Composable
    fun RowScope.Label() {
        Text(Tr.get(settings.language, "close"), fontSize = 12.sp)
    }
}
