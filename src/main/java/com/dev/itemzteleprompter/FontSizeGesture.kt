/*
 * Scales the font size with pinch zoom.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectFontSizeGesture(currentFontSize: MutableFloatState) {
    // Pan, rotation and centroid are ignored; size 150 at zoom 1.5 clamps to 200, and it never
    // drops below 10.
    detectTransformGestures { _, _, zoom, _ ->
        writeFontSize(
            currentFontSize,
            (readFontSize(currentFontSize) * zoom).coerceIn(10f, 200f)
        )
    }
}
