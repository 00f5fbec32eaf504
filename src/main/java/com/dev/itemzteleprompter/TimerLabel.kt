/*
 * Shows a small label with the countdown length, e.g. the "timer_on" text followed by "5s", or the
 * "timer_off" text when the value is zero or less.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.TimerLabel(settings: TeleprompterSettings) {
    Text(if (settings.countdownSeconds > 0) "${Tr.get(settings.language, "timer_on")} ${settings.countdownSeconds}s"
            else Tr.get(settings.language, "timer_off"), fontSize = 12.sp)
}
