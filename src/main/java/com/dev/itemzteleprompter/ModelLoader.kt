/*
 * Loads the Vosk model at most once, publishing the model and the loading flag through Compose
 * state, with failures sent to reportModelError on the main thread.
 */
package com.dev.itemzteleprompter

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.vosk.Model

suspend fun loadModel(
    context: Context,
    voskModel: MutableState<Model?>,
    isModelLoading: MutableState<Boolean>,
    settings: TeleprompterSettings,
    modelError: MutableState<String?>
) {
    // An already loaded model returns early without touching the loading flag.
    if (voskModel.value != null) return
    setModelLoading(isModelLoading, true)
    try {
        // Best-effort preload of native libraries; failures show up when the model loads
        try { System.loadLibrary("jnidispatch") } catch (_: Throwable) {}
        try { System.loadLibrary("vosk") } catch (_: Throwable) {}
        withContext(Dispatchers.IO) {
            // The callback stores whatever model and loading value loadVoskModel passes.
            loadVoskModel(context) { model, loading ->
                voskModel.value = model
                setModelLoading(isModelLoading, loading)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // The error path shows a Toast, so it switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            reportModelError(
                e,
                context,
                settings,
                isModelLoading,
                modelError
            )
        }
    }
}
