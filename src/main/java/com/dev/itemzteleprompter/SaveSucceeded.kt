package com.dev.itemzteleprompter

import android.content.Context
import android.widget.Toast

// ── Save As : tells the user the file was written ──────────────────────────────
fun onSaveSucceeded(context: Context, language: AppLanguage) {
    Toast.makeText(context, Tr.get(language, "export_success"), Toast.LENGTH_SHORT).show()
}
