/*
 * Draws a small recording marker in a row, and its shape follows the recording state.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.RecordingIndicator(isRecordingVideoState: MutableState<Boolean>) {
    // Reading the state's value here makes the marker recompose whenever recording starts or
    // stops.
    if (isRecordingVideoState.value) {
        // While recording, a black square glyph is shown.
        Text("⬛", color = Color.Black, fontSize = 12.sp)
    } else {
        // When not recording, a 12dp white circle is drawn.
        Box(Modifier.size(12.dp).background(Color.White, CircleShape))
    }
}
