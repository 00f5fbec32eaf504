package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// ── Lecture : play button, Space and Enter ─────────────────────────────────────
fun togglePlay(
    settings: TeleprompterSettings,
    isPlaying: MutableState<Boolean>,
    isCountingDown: MutableState<Boolean>,
    isVoiceMode: MutableState<Boolean>,
    countdownValue: MutableIntState
) {
    // While playing or counting down, a press stops both.
    if (isPlaying.value || isCountingDown.value) {
        isPlaying.value = false
        isCountingDown.value = false
        return
    }
    // autoScroll does nothing in voice mode, so starting leaves it.
    isVoiceMode.value = false
    if (settings.countdownSeconds > 0) {
        // countdownThenPlay counts down from here, then plays.
        countdownValue.intValue = settings.countdownSeconds
        isCountingDown.value = true
    } else {
        isPlaying.value = true
    }
}
