/*
 * Receives Vosk recognition callbacks and acts only on partial hypotheses. It passes the
 * recognized text to script.matchVoice, together with the match index, text layout, box height,
 * settings, scroll state and scope it was built with. Final results, plain results and timeouts
 * are ignored, and errors are logged.
 */
package com.dev.itemzteleprompter

import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.vosk.android.RecognitionListener

class TeleprompterRecognitionListener(
    private val script: Script,
    private val lastMatchIndexState: MutableIntState,
    private val currentTextLayoutState: MutableState<TextLayoutResult?>,
    private val boxHeightPx: Float,
    private val settings: TeleprompterSettings,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope
) : RecognitionListener {
    
    override fun onPartialResult(hypothesis: String?) {
        if (hypothesis != null) {
            try {
                val json = JSONObject(hypothesis)
                // optString returns an empty string when the partial key is absent, and empty
                // partials are skipped.
                val partial = json.optString("partial", "")
                if (partial.isNotEmpty()) {
                    script.matchVoice(partial, lastMatchIndexState, currentTextLayoutState, boxHeightPx, settings, scrollState, scope)
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Errors are only logged, and nothing in the teleprompter state changes.
     */
    override fun onError(exception: Exception?) { Log.e("Vosk", "Error", exception) }
    override fun onFinalResult(hypothesis: String?) { }
    override fun onResult(hypothesis: String?) { }
    override fun onTimeout() { }
}
