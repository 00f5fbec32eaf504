package com.dev.itemzteleprompter

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

// ── Persistance : the scripts as a JSON array in SharedPreferences ─────────────
fun saveScriptsToPrefs(context: Context, scripts: List<Script>) {
    val array = JSONArray()
    scripts.forEach {
        // A null saved speed or font size is left out, and reads back as null.
        array.put(JSONObject().put("id", it.id).put("title", it.title).put("content", it.content)
            .putOpt("savedSpeed", it.savedSpeed).putOpt("savedFontSize", it.savedFontSize))
    }
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("scripts", array.toString()).apply()
}

const val PREFS_NAME = "itemz_teleprompter"
