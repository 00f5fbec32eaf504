/*
 * Shows the countdown setting as a row with a label, the current value and a button that steps
 * through preset lengths. Each press passes a copied settings object to onSettingsChange. The
 * displayed value changes only after the caller passes the updated settings back in.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CountdownRow(settings: TeleprompterSettings, onSettingsChange: (TeleprompterSettings) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weight(1f) label takes the spare width, which pushes the value and button to the
        // row's end.
        Text(Tr.get(settings.language, "countdown"), color = Color.White, modifier = Modifier.weight(1f))
        // Zero shows "OFF". Any other value, such as 5, shows "5" followed by the translated word
        // for seconds.
        val text = if (settings.countdownSeconds == 0) "OFF" else "${settings.countdownSeconds} ${Tr.get(settings.language, "seconds")}"
        Text(text, color = Color.Cyan, modifier = Modifier.padding(end = 8.dp))
        // For example, 10 sits at index 3, so (3+1)%4 = 0 and the value goes back to 0. An
        // unlisted 7 gives indexOf -1, and (-1+1)%4 = 0.
        IconButton(onClick = {
            // Cycle to the next preset; an unknown value wraps to the first one
            val steps = listOf(0, 3, 5, 10)
            val index = steps.indexOf(settings.countdownSeconds)
            onSettingsChange(settings.copy(countdownSeconds = steps[(index + 1) % steps.size]))
        }) {
            Icon(Icons.Default.SkipNext, contentDescription = "Cycle Countdown")
        }
    }
}
