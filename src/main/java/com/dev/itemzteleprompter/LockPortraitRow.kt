/*
 * Shows a labeled switch for the portrait lock and reports each toggle by passing a copied
 * settings object to onSettingsChange. Turning the switch off changes only lockPortrait and leaves
 * lockLandscape as it was.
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
fun LockPortraitRow(
    settings: TeleprompterSettings,
    onSettingsChange: (TeleprompterSettings) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With weight(1f), the label fills the spare width and keeps the switch at the row's end.
        Text(
            text = Tr.get(settings.language, "lock_port"),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.weight(1f)
        )
        // The checked state mirrors settings.lockPortrait, so the switch moves only when the
        // caller supplies the updated settings.
        Switch(
            checked = settings.lockPortrait,
            onCheckedChange = { isChecked ->
                // Locking portrait releases any landscape lock
                onSettingsChange(
                    settings.copy(
                        lockPortrait = isChecked,
                        lockLandscape = if (isChecked) false else settings.lockLandscape
                    )
                )
            }
        )
    }
}
