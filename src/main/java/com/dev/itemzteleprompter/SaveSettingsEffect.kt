/*
 * Forwards the settings unchanged, with the given context, to saveSettingsToPrefs.
 */
package com.dev.itemzteleprompter

fun saveSettingsEffect(context: android.content.Context, settings: TeleprompterSettings) {
    saveSettingsToPrefs(context, settings)
}
