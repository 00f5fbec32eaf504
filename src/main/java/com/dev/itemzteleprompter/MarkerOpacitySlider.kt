/*
 * Shows a labelled slider for the marker's alpha setting. The label text comes from Tr.get for the
 * current settings' language. Each drag hands the caller a copy of the settings with only
 * markerAlpha changed. The slider shows whatever settings the caller passes in and keeps no state
 * of its own.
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
fun MarkerOpacitySlider(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = Tr.get(settings.language, "marker_opacity"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // The slider only gives values from 0.1 to 1.0, so dragging fully left yields 0.1 rather
        // than 0. The copy is built from the settings passed into this call, so other fields stay
        // as they were then.
        Slider(value = settings.markerAlpha, onValueChange = { onSettingsChange(settings.copy(markerAlpha = it)) }, valueRange = 0.1f..1.0f)
    }
}
