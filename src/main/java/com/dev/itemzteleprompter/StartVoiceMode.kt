/*
 * Turns voice mode on only once the Vosk model has loaded; until then it shows the model_loading
 * toast and leaves all state as it was.
 */
package com.dev.itemzteleprompter

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.vosk.Model

// ── Voix : mic button and granted microphone permission turn voice mode on ─────
fun startVoiceMode(
    context: Context,
    settings: TeleprompterSettings,
    voskModel: MutableState<Model?>,
    isPlaying: MutableState<Boolean>,
    isVoiceMode: MutableState<Boolean>,
    isCountingDown: MutableState<Boolean>
) {
    if (voskModel.value != null) {
        // Voice mode replaces both timed scrolling and a running countdown, so both are cleared.
        isPlaying.value = false
        isVoiceMode.value = true
        isCountingDown.value = false
    } else {
        Toast.makeText(context, Tr.get(settings.language, "model_loading"), Toast.LENGTH_SHORT).show()
    }
}
