/*
 * Shows a labelled slider for markerPositionFactor, with its label translated by Tr.get into the
 * settings' language. Every change is reported as a settings copy with just that field replaced.
 * This composable holds no value itself and reflects only the settings its caller passes in.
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
fun MarkerPositionSlider(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = Tr.get(settings.language, "marker_pos"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // The range 0.1 to 0.9 keeps the factor off both extremes: a full drag right yields 0.9
        // and a full drag left yields 0.1. Only markerPositionFactor differs in the copy sent
        // back.
        Slider(value = settings.markerPositionFactor, onValueChange = { onSettingsChange(settings.copy(markerPositionFactor = it)) }, valueRange = 0.1f..0.9f)
    }
}
