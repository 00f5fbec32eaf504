/*
 * When its effect leaves composition, stops and then shuts down the held speech service, or does
 * nothing if none is set.
 */
package com.dev.itemzteleprompter

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import org.vosk.android.SpeechService

class SpeechServiceDisposer(private val speechService: MutableState<SpeechService?>) : DisposableEffectResult {
    override fun dispose(){
        speechService.value?.stop()
        speechService.value?.shutdown()
    }
}
