/*
 * Wraps one settings row in a full-width box whose translucent green rounded background marks it
 * as the keyboard-selected entry.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A settings panel entry that the keyboard menu reaches; the selected one is highlighted.
 */
@Composable
fun MenuEntry(selected: Boolean, content: @Composable () -> Unit) {
    // Unselected rows get a transparent background with the same padding, so moving the selection
    // never shifts the layout.
    Box(
        Modifier.fillMaxWidth()
            .background(if (selected) Color(0x5566FF66) else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(horizontal = 4.dp)
    ) { content() }
}
