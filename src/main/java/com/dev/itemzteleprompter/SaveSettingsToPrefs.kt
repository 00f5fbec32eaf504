/*
 * Writes every settings field into one JSON object under the settings key, in the form
 * loadSettingsFromPrefs reads back.
 */
package com.dev.itemzteleprompter

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import org.json.JSONObject

// ── Persistance : every settings field as JSON, colours as ARGB ints, the language by name ──
fun saveSettingsToPrefs(context: Context, settings: TeleprompterSettings) {
    // Floats go in as JSON numbers and are read back with getDouble then toFloat. Keys must match
    // the loader's exactly, because it requires each one.
    val json = JSONObject()
        .put("backgroundColor", settings.backgroundColor.toArgb())
        .put("textColor", settings.textColor.toArgb())
        .put("defaultFontSizeSp", settings.defaultFontSizeSp)
        .put("markerColor", settings.markerColor.toArgb())
        .put("markerHeightDp", settings.markerHeightDp)
        .put("markerPositionFactor", settings.markerPositionFactor)
        .put("markerAlpha", settings.markerAlpha)
        .put("markerVisible", settings.markerVisible)
        .put("mirrorHorizontal", settings.mirrorHorizontal)
        .put("mirrorVertical", settings.mirrorVertical)
        .put("sideMarginFactor", settings.sideMarginFactor)
        .put("lockLandscape", settings.lockLandscape)
        .put("lockPortrait", settings.lockPortrait)
        .put("language", settings.language.name)
        .put("countdownSeconds", settings.countdownSeconds)
    // apply writes to disk asynchronously, but the in-memory preferences update at once, so a load
    // right after sees the new value.
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("settings", json.toString()).apply()
}
