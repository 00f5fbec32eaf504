/*
 * Scrolls the menu down by 40 pixels per call.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

suspend fun scrollMenuDown(menuScrollState: ScrollState) {
    menuScrollState.scrollBy(40f)
}
