/*
 * Shows a small label whose translation key switches between "cam_on" and "cam_off" with the
 * camera-mode state, in the settings' language.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CameraModeLabel(settings: TeleprompterSettings, isCameraMode: MutableState<Boolean>) {
    Text(Tr.get(settings.language, if (isCameraMode.value) "cam_on" else "cam_off"), fontSize = 12.sp)
}
