package com.dev.itemzteleprompter

import kotlinx.coroutines.delay

// ── Splash : appelle onTimeout après 2 secondes ───────────────────────────────
suspend fun splashScreenTimeout(onTimeout: () -> Unit) {
    // Suspends without blocking; cancelling the caller's scope skips onTimeout entirely.
    delay(2000)
    onTimeout()
}
