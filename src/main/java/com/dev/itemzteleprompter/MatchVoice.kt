/*
 * Feeds the heard words to processVoiceMatch, stores the offset it reports, then uses the current
 * text layout to turn that offset into a scroll target and launches scrollToTarget in the given
 * scope.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Scrolls the script so the line of the words heard sits on the marker line; shared by the recognition listeners.
 */
fun Script.matchVoice(
    text: String,
    lastMatchIndexState: MutableIntState,
    currentTextLayoutState: MutableState<TextLayoutResult?>,
    boxHeightPx: Float,
    settings: TeleprompterSettings,
    scrollState: ScrollState,
    scope: CoroutineScope
) {
    // Read before matching so that only offsets at or after the previous match count, and the
    // position only moves forward.
    val initialPos = lastMatchIndexState.intValue

    processVoiceMatch(text, content, initialPos) { matchedPos ->
        lastMatchIndexState.intValue = matchedPos

        val layout = currentTextLayoutState.value
        // With no layout yet, the offset is still stored but nothing scrolls.
        if (layout != null) {
            try {
                val line = layout.getLineForOffset(matchedPos)
                val textY = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f

                if (boxHeightPx > 0) {
                    // Bring the matched line to the marker position
                    val markerLineY = settings.markerPositionFactor * boxHeightPx
                    // One box height is added beyond the line's centre, less the marker's distance
                    // from the top; e.g. textY 500, box 1000, factor 0.3 gives 500 + 1000 − 300 =
                    // 1200.
                    val targetScroll = (textY + boxHeightPx - markerLineY).roundToInt()
                    val coerced = targetScroll.coerceIn(0, scrollState.maxValue)

                    scope.launch {
                        scrollToTarget(scrollState, coerced)
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
