/*
 * Shows a labelled switch for vertical mirroring. It holds no state of its own: toggling calls
 * onSettingsChange with a settings copy where only mirrorVertical differs, and the switch shows
 * the new value only after the caller passes those settings back.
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
internal fun MirrorVerticalRow(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(Tr.get(settings.language, "mirror_v"), modifier = Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // The copy is made from the settings given at this composition, so all other fields come
        // from that value.
        Switch(checked = settings.mirrorVertical, onCheckedChange = { onSettingsChange(settings.copy(mirrorVertical = it)) })
    }
}
