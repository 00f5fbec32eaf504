/*
 * Draws a white camera-switch icon. CameraModeTest finds and presses the button by its "Switch
 * Camera" content description.
 */
package com.dev.itemzteleprompter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Content of the switch-camera button.
 */
@Composable
fun SwitchCameraIcon() {
    Icon(Icons.Default.Cameraswitch, contentDescription = "Switch Camera", tint = Color.White)
}
