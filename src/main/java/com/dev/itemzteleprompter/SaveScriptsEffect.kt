/*
 * Forwards the script list unchanged, with the given context, to saveScriptsToPrefs.
 */
package com.dev.itemzteleprompter

fun saveScriptsEffect(context: android.content.Context, scripts: List<Script>) {
    saveScriptsToPrefs(context, scripts)
}
