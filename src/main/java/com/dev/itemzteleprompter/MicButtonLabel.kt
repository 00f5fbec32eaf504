/*
 * Renders a 12sp label in a row; its text is Tr.get for the settings language with key mic_on
 * while voice mode is on, otherwise mic_off.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.MicButtonLabel(settings: TeleprompterSettings, isVoiceModeState: MutableState<Boolean>) {
    Text(text = Tr.get(settings.language, if (isVoiceModeState.value) "mic_on" else "mic_off"), fontSize = 12.sp)
}
