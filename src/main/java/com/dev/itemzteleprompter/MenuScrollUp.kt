/*
 * Scrolls the menu up by 40 pixels per call.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

suspend fun scrollMenuUp(menuScrollState: ScrollState) {
    menuScrollState.scrollBy(-40f)
}
