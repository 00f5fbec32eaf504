package com.dev.itemzteleprompter

// ── Persistance : SettingsEffect ───────────────────────────────────────────────
fun saveSettingsEffect(context: android.content.Context, settings: TeleprompterSettings) {
    // Writes every field of settings on each call, not only changed ones.
    saveSettingsToPrefs(context, settings)
}
