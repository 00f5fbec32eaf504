/*
 * Gathers every teleprompter display preference into one immutable value with defaults: colours,
 * font size, reading marker, mirroring, margins, orientation locks, language and countdown.
 */
package com.dev.itemzteleprompter

import androidx.compose.ui.graphics.Color

/**
 * As a data class it is changed with copy(), so copy(mirrorHorizontal = true) keeps every other
 * default.
 */
data class TeleprompterSettings(
    val backgroundColor: Color = Color.Black,
    val textColor: Color = Color.White,
    val defaultFontSizeSp: Float = 28f,
    val markerColor: Color = Color(0xFFB00020), // Deep red
    val markerHeightDp: Float = 40f,
    val markerPositionFactor: Float = 0.5f, // Middle of the screen
    val markerAlpha: Float = 0.6f,
    val markerVisible: Boolean = true,
    val mirrorHorizontal: Boolean = false,
    val mirrorVertical: Boolean = false,
    val sideMarginFactor: Float = 0.1f, // 10% side margins
    val lockLandscape: Boolean = false,
    val lockPortrait: Boolean = false,
    val language: AppLanguage = AppLanguage.FR,
    val countdownSeconds: Int = 3
)
