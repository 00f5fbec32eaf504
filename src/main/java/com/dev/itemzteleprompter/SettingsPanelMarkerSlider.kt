/*
 * Renders a labeled slider for marker height. Each change is sent to the caller as a copy of the
 * settings, so the settings object itself is never changed.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color

class SettingsPanelMarkerSlider(
    private val settings: TeleprompterSettings,
    private val onSettingsChange: (TeleprompterSettings) -> Unit
) {
    @androidx.compose.runtime.Composable
    fun Content() {
        Column {
            Text(
                Tr.get(settings.language, "marker_height"),
                style = MaterialTheme.typography.labelMedium,
                color = Color.White
            )
            // The slider shows the value held in settings, so it moves only when the caller passes
            // the new copy back in. Values stay between 20 and 200.
            Slider(
                value = settings.markerHeightDp,
                onValueChange = {
                    onSettingsChange(settings.copy(markerHeightDp = it))
                },
                valueRange = 20f..200f
            )
        }
    }
}
