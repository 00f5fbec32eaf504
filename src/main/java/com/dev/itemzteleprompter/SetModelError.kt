package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableState

// ── Voix : the detail the model error panel shows ──────────────────────────────
fun setModelError(state: MutableState<String?>, message: String) {
    state.value = message
}
