package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableFloatState

// ── Clavier : Left/Right on the menu entry `index` (0..11, in panel order) ──────
fun adjustMenuSetting(
    onSettingsChange: (TeleprompterSettings) -> Unit,
    settings: TeleprompterSettings,
    currentFontSizeState: MutableFloatState,
    index: Int,
    delta: Int
) {
    // Sliders step within the range their composable declares; switches flip whatever the direction.
    val step = { value: Float, size: Float, range: ClosedFloatingPointRange<Float> -> (value + delta * size).coerceIn(range) }
    val languages = AppLanguage.entries
    val presets = listOf(0, 3, 5, 10)
    if (index == 1) {
        currentFontSizeState.floatValue = step(currentFontSizeState.floatValue, 2f, 10f..200f)
        return
    }
    onSettingsChange(
        when (index) {
            0 -> settings.copy(language = languages[(settings.language.ordinal + delta).mod(languages.size)])
            2 -> settings.copy(markerVisible = !settings.markerVisible)
            3 -> settings.copy(mirrorHorizontal = !settings.mirrorHorizontal)
            4 -> settings.copy(mirrorVertical = !settings.mirrorVertical)
            5 -> settings.copy(markerHeightDp = step(settings.markerHeightDp, 5f, 20f..200f))
            6 -> settings.copy(markerPositionFactor = step(settings.markerPositionFactor, 0.05f, 0.1f..0.9f))
            7 -> settings.copy(markerAlpha = step(settings.markerAlpha, 0.05f, 0.1f..1.0f))
            8 -> settings.copy(sideMarginFactor = step(settings.sideMarginFactor, 0.02f, 0f..0.4f))
            // A lock turned on releases the other, as the lock rows do.
            9 -> settings.copy(lockLandscape = !settings.lockLandscape, lockPortrait = if (!settings.lockLandscape) false else settings.lockPortrait)
            10 -> settings.copy(lockPortrait = !settings.lockPortrait, lockLandscape = if (!settings.lockPortrait) false else settings.lockLandscape)
            // The countdown presets cycle as CountdownRow's; an unknown value counts as before the first.
            11 -> settings.copy(countdownSeconds = presets[(presets.indexOf(settings.countdownSeconds) + delta).mod(presets.size)])
            else -> return
        }
    )
}
