/*
 * Shows a labelled switch that controls whether the marker is visible. The checked state is read
 * from settings.markerVisible. Toggling hands the caller a copy of the settings with just that
 * flag replaced, and the caller decides when the change takes effect.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun ShowMarkerRow(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label takes the free width through weight 1f, which keeps the switch aligned to the
        // right edge.
        Text(Tr.get(settings.language, "show_marker"), modifier = Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.labelMedium)
        Switch(checked = settings.markerVisible, onCheckedChange = { onSettingsChange(settings.copy(markerVisible = it)) })
    }
}
