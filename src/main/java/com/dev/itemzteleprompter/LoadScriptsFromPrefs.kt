/*
 * Rebuilds the script list from the JSON array stored under the scripts key, with one Script per
 * element in stored order.
 */
package com.dev.itemzteleprompter

import android.content.Context
import org.json.JSONArray

// ── Persistance : reads back what saveScriptsToPrefs wrote; nothing stored gives no scripts ──
fun loadScriptsFromPrefs(context: Context): List<Script> {
    // A missing key parses as an empty array. Malformed JSON, or an element without id, title or
    // content, throws.
    val array = JSONArray(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("scripts", null) ?: "[]")
    return (0 until array.length()).map { i ->
        val o = array.getJSONObject(i)
        Script(
            id = o.getInt("id"),
            title = o.getString("title"),
            content = o.getString("content"),
            savedSpeed = if (o.has("savedSpeed")) o.getDouble("savedSpeed").toFloat() else null,
            savedFontSize = if (o.has("savedFontSize")) o.getDouble("savedFontSize").toFloat() else null
        )
    }
}
