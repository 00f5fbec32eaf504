/*
 * Draws a horizontal row of 28dp circular colour swatches and reports the tapped colour through
 * onPick. Each swatch is compared with current by packed ARGB int, so two colours that round to
 * the same 8-bit channels both count as current.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A row of filled colour circles; the current colour has a thick green ring, the others a thin grey one.
 */
@Composable
fun ColorSwatches(colors: List<Color>, current: Color, onPick: (Color) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        colors.forEach { color ->
            val isCurrent = color.toArgb() == current.toArgb()
            // If a colour appears twice in the list, both swatches show the thick ring. The
            // accessibility label is the colour as eight hex digits, so opaque white reads
            // FFFFFFFF.
            Box(
                Modifier.size(28.dp)
                    .border(if (isCurrent) 3.dp else 1.dp, if (isCurrent) Color(0xFF66FF66) else Color.Gray, CircleShape)
                    .background(color, CircleShape)
                    .semantics { contentDescription = "%08X".format(color.toArgb()) }
                    .clickable { onPick(color) }
            )
        }
    }
}
