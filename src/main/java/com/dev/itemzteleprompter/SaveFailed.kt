package com.dev.itemzteleprompter

import android.content.Context
import android.widget.Toast

// ── Save As : tells the user the file could not be written ─────────────────────
fun onSaveFailed(context: Context, language: AppLanguage) {
    Toast.makeText(context, Tr.get(language, "export_error"), Toast.LENGTH_LONG).show()
}
