package com.dev.itemzteleprompter

import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.vosk.android.RecognitionListener
import kotlin.math.roundToInt

/**
 * Follows speech by scrolling the script so the last matched word sits on the marker line.
 */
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
                val partial = json.optString("partial", "")
                if (partial.isNotEmpty()) {
                    val currentScript = script.content
                    // Matching resumes from the previous match offset, so recognition moves
                    // forward through the script rather than restarting.
                    val initialPos = lastMatchIndexState.intValue
                    
                    processVoiceMatch(partial, currentScript, initialPos) { matchedPos ->
                        lastMatchIndexState.intValue = matchedPos
                        
                        val layout = currentTextLayoutState.value
                        if (layout != null) {
                            try {
                                // getLineForOffset can throw for an offset outside the laid-out
                                // text; the empty catch drops that update and keeps the stored
                                // index.
                                val line = layout.getLineForOffset(matchedPos)
                                val textY = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
                                
                                if (boxHeightPx > 0) {
                                    // Bring the matched line to the marker position
                                    val markerLineY = settings.markerPositionFactor * boxHeightPx
                                    // Example: textY 800, box 1000, factor 0.3 gives marker 300
                                    // and target 1500. The added box height matches padding the
                                    // text begins below.
                                    val targetScroll = (textY + boxHeightPx - markerLineY).roundToInt()
                                    // Clamped so the animation never targets past either scroll
                                    // end.
                                    val coerced = targetScroll.coerceIn(0, scrollState.maxValue)
                                    
                                    scope.launch {
                                        scrollToTarget(scrollState, coerced)
                                    }
                                }
                            } catch (e: Exception) {}
                        }
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Errors are only logged; recognition state is left unchanged.
     */
    override fun onError(exception: Exception?) { Log.e("Vosk", "Error", exception) }
    override fun onFinalResult(hypothesis: String?) { }
    override fun onResult(hypothesis: String?) { }
    override fun onTimeout() { }
}
