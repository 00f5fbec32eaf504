/*
 * Moves the text 80 pixels up, never past 0: 50 goes to 0.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState

suspend fun scrollTextUp(scrollState: ScrollState) {
    val current = scrollState.value
    scrollState.scrollTo((current - 80).coerceAtLeast(0))
}
