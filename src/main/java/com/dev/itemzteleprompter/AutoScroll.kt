/*
 * Advances a ScrollState from a coroutine, rereading the shared playback and speed states on each
 * pass so that changes made elsewhere take effect mid-scroll.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.min

// Scrolls by `speed` pixels roughly every frame until the end is reached or playback stops.
suspend fun autoScroll(scrollState: ScrollState, isVoiceMode: MutableState<Boolean>, isPlaying: MutableState<Boolean>, speed: MutableFloatState){
    if (isVoiceMode.value) return 
    if (!isPlaying.value) return 
    if (scrollState.maxValue == 0) return 
    if (speed.floatValue <= 0f) return 
    while (scrollState.value < scrollState.maxValue && isPlaying.value && speed.floatValue>0f){
        val remaining:Int=scrollState.maxValue - scrollState.value
        if (remaining <= 0) break
        // Clamped to what is left: speed 12 with 5 pixels remaining scrolls 5, landing exactly on
        // maxValue.
        val step:Float=min(speed.floatValue, remaining.toFloat())
        scrollState.scrollBy(step)
        delay(16)
    }
    // Early returns skip this, so isPlaying is cleared only after a scroll loop ends.
    isPlaying.value = false
}
