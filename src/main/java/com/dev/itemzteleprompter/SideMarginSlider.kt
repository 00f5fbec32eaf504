/*
 * Shows a labelled slider that edits sideMarginFactor, with its label translated by Tr.get for the
 * chosen language. Each drag reports a copy of the given settings to the caller, so the displayed
 * value changes only when the caller supplies updated settings.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

@Composable
fun SideMarginSlider(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = Tr.get(settings.language, "side_margin"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // Unlike the other marker sliders, this range starts at 0, so a full drag left yields
        // exactly 0. The upper end is 0.4; a half drag, for example, gives 0.2.
        Slider(value = settings.sideMarginFactor, onValueChange = { onSettingsChange(settings.copy(sideMarginFactor = it)) }, valueRange = 0f..0.4f)
    }
}
