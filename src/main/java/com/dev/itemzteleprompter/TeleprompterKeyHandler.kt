/*
 * Turns key presses into teleprompter actions and works as a (KeyEvent) -> Boolean handler that
 * returns true when it consumes a key. Escape and Tab act in both modes. Tab switches between the
 * settings menu and the reading view, and the arrow keys mean different things in each. Scrolling
 * is launched on the given scope. Speed and the menu selection are written straight into the
 * shared Compose states.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Settings are captured when the handler is constructed, and that same object is passed to
 * adjustMenuSetting and togglePlay.
 */
class TeleprompterKeyHandler(
    private val onBack: () -> Unit,
    private val scope: CoroutineScope,
    private val showSettingsState: MutableState<Boolean>,
    private val menuSelectedIndexState: MutableIntState,
    private val menuScrollState: ScrollState,
    private val onSettingsChange: (TeleprompterSettings) -> Unit,
    private val settings: TeleprompterSettings,
    private val currentFontSizeState: MutableFloatState,
    private val isPlayingState: MutableState<Boolean>,
    private val isCountingDownState: MutableState<Boolean>,
    private val isVoiceModeState: MutableState<Boolean>,
    private val countdownValueState: MutableIntState,
    private val scrollState: ScrollState,
    private val speedState: MutableFloatState
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types are reported as not consumed, so each press acts once.
        if (event.type != KeyEventType.KeyDown) return false

        when (event.key) {
            Key.Escape -> {
                onBack()
                return true
            }
            Key.Tab -> {
                showSettingsState.value = !showSettingsState.value
                // Opening the menu always resets the selection to index 0. Closing the menu leaves
                // the index as it was.
                if (showSettingsState.value) menuSelectedIndexState.intValue = 0
                return true
            }
        }

        // This branch is chosen after the Tab check, so it uses the mode that results from any
        // toggle.
        return if (showSettingsState.value) {
            when (event.key) {
                Key.DirectionUp -> {
                    // The index is clamped at 0, so Up on index 0 stays at 0 but still launches a
                    // menu scroll.
                    menuSelectedIndexState.intValue = (menuSelectedIndexState.intValue - 1).coerceAtLeast(0)
                    // The scroll runs asynchronously, and the handler returns true without waiting
                    // for the animation.
                    scope.launch { scrollMenuUp(menuScrollState) }
                    true
                }
                Key.DirectionDown -> {
                    // The index is capped at 11, so Down from 11 stays at 11.
                    menuSelectedIndexState.intValue = (menuSelectedIndexState.intValue + 1).coerceAtMost(11)
                    scope.launch { scrollMenuDown(menuScrollState) }
                    true
                }
                Key.DirectionLeft -> {
                    // The currently selected index and a step of -1 or +1 go to adjustMenuSetting,
                    // together with the font size state.
                    adjustMenuSetting(onSettingsChange, settings, currentFontSizeState, menuSelectedIndexState.intValue, -1)
                    true
                }
                Key.DirectionRight -> {
                    adjustMenuSetting(onSettingsChange, settings, currentFontSizeState, menuSelectedIndexState.intValue, 1)
                    true
                }
                else -> false
            }
        } else {
            when (event.key) {
                Key.Spacebar, Key.Enter -> {
                    // Space and Enter both go to togglePlay, which receives the play, countdown,
                    // voice-mode and countdown-value states.
                    togglePlay(settings, isPlayingState, isCountingDownState, isVoiceModeState, countdownValueState)
                    true
                }
                Key.DirectionUp -> {
                    scope.launch { scrollTextUp(scrollState) }
                    true
                }
                Key.DirectionDown -> {
                    scope.launch { scrollTextDown(scrollState) }
                    true
                }
                Key.DirectionLeft -> {
                    // Speed moves in 0.1 steps kept within 0 to 2. For example, 1.95 + 0.1 = 2.05
                    // is clamped to 2, and 0.05 - 0.1 is clamped to 0.
                    speedState.floatValue = (speedState.floatValue - 0.1f).coerceIn(0f, 2f)
                    true
                }
                Key.DirectionRight -> {
                    speedState.floatValue = (speedState.floatValue + 0.1f).coerceIn(0f, 2f)
                    true
                }
                else -> false
            }
        }
    }
}
