/*
 * Renders a 12sp label in a row; its text is Tr.get for the settings language with key stop while
 * playing, otherwise read.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.PlayButtonLabel(settings: TeleprompterSettings, isPlayingState: MutableState<Boolean>) {
    Text(text = Tr.get(settings.language, if (isPlayingState.value) "stop" else "read"), fontSize = 12.sp)
}
