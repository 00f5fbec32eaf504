/*
 * Counts down one step per second and reports each new value, then clears the countdown flag and
 * starts playback; it returns at once, without starting playback, unless counting down.
 */
package com.dev.itemzteleprompter

import kotlinx.coroutines.delay

// Décompte d'une unité par seconde, puis lance la lecture
suspend fun countdownThenPlay(
    isCountingDown: Boolean,
    countdownValue: Int,
    onCountdownValueChange: (countdownValue: Int) -> Unit,
    onCountingDownChange: (isCountingDown: Boolean) -> Unit,
    onPlayingChange: (isPlaying: Boolean) -> Unit
) {
    if (!isCountingDown) return
    var v = countdownValue
    // Starting at 3, this reports 2, 1 and 0 over three seconds; a value of 0 or below skips the
    // loop, but playback still starts.
    while (v > 0) {
        delay(1000)
        v--
        onCountdownValueChange(v)
    }
    onCountingDownChange(false)
    onPlayingChange(true)
}
