/*
 * Adds a modifier that draws a rounded green border around an element while it holds focus, and no
 * visible border otherwise.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.greenBorderOnFocus(): Modifier = composed {
    // Because of composed, each element gets its own remembered focus flag, so separate uses don't
    // share state.
    var isFocused:Boolean by remember { mutableStateOf(false) }
    this.onFocusChanged {
        isFocused=it.isFocused }.border(if (isFocused) 3.dp else 0.dp, if (isFocused) Color(0xFF66FF66) else Color.Transparent, RoundedCornerShape(24.dp))
}
