/*
 * Moves the text 80 pixels down, capped at maxValue: 950 of 1000 goes to 1000.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState

suspend fun scrollTextDown(scrollState: ScrollState) {
    val max = scrollState.maxValue
    val current = scrollState.value
    scrollState.scrollTo((current + 80).coerceAtMost(max))
}
