/*
 * Shows a labelled switch for horizontal mirroring. The row keeps no state: the switch reflects
 * the settings passed in, and toggling it sends the caller a copy with only mirrorHorizontal
 * changed, so it flips once the caller supplies the new settings.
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
internal fun MirrorHorizontalRow(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the label all the width the switch leaves, pushing the switch to the
        // row's end.
        Text(Tr.get(settings.language, "mirror_h"), modifier = Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.labelMedium)
        Switch(checked = settings.mirrorHorizontal, onCheckedChange = { onSettingsChange(settings.copy(mirrorHorizontal = it)) })
    }
}
