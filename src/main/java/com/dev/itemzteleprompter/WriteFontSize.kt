package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableFloatState

// ── Police : the font size the pinch gives ─────────────────────────────────────
fun writeFontSize(state: MutableFloatState, value: Float) {
    state.floatValue = value
}
