/*
 * Suspends while it animates a ScrollState to a pixel offset over 150 ms with linear easing, so it
 * must be called from a coroutine.
 */
package com.dev.itemzteleprompter

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState

suspend fun scrollToTarget(scrollState: ScrollState, targetScroll: Int) {
    scrollState.animateScrollTo(
        value = targetScroll,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing)
    )
}
