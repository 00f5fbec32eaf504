package com.dev.itemzteleprompter

import androidx.camera.video.Recording
import androidx.compose.runtime.MutableState

// ── Caméra : ends the current recording, which then is finalised ───────────────
fun stopRecording(currentRecording: MutableState<Recording?>, isRecordingVideo: MutableState<Boolean>) {
    currentRecording.value?.stop()
    currentRecording.value = null
    isRecordingVideo.value = false
}
