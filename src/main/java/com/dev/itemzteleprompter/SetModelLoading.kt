package com.dev.itemzteleprompter

import androidx.compose.runtime.MutableState

// ── Voix : shows or hides the model loading notice ─────────────────────────────
fun setModelLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
