package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableFloatState

// ── Police : the font size the pinch starts from ───────────────────────────────
fun readFontSize(state: MutableFloatState): Float = state.floatValue
