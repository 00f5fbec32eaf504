/*
 * Rebuilds the settings from the JSON object stored under the settings key. ARGB ints become
 * colours again, and the language name becomes an enum constant again.
 */
package com.dev.itemzteleprompter

import android.content.Context
import androidx.compose.ui.graphics.Color
import org.json.JSONObject

// ── Persistance : reads back what saveSettingsToPrefs wrote; nothing stored gives the defaults ──
fun loadSettingsFromPrefs(context: Context): TeleprompterSettings {
    // Only an absent key falls back to the defaults; anything stored is read field by field.
    val stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("settings", null)
        ?: return TeleprompterSettings()
    val o = JSONObject(stored)
    // Every field is required. A key missing from the stored object, or a language name that
    // matches no AppLanguage constant, throws instead of taking that field's default.
    return TeleprompterSettings(
        backgroundColor = Color(o.getInt("backgroundColor")),
        textColor = Color(o.getInt("textColor")),
        defaultFontSizeSp = o.getDouble("defaultFontSizeSp").toFloat(),
        markerColor = Color(o.getInt("markerColor")),
        markerHeightDp = o.getDouble("markerHeightDp").toFloat(),
        markerPositionFactor = o.getDouble("markerPositionFactor").toFloat(),
        markerAlpha = o.getDouble("markerAlpha").toFloat(),
        markerVisible = o.getBoolean("markerVisible"),
        mirrorHorizontal = o.getBoolean("mirrorHorizontal"),
        mirrorVertical = o.getBoolean("mirrorVertical"),
        sideMarginFactor = o.getDouble("sideMarginFactor").toFloat(),
        lockLandscape = o.getBoolean("lockLandscape"),
        lockPortrait = o.getBoolean("lockPortrait"),
        language = AppLanguage.valueOf(o.getString("language")),
        countdownSeconds = o.getInt("countdownSeconds")
    )
}
