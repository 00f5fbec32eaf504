package com.dev.itemzteleprompter

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a TXT (UTF-8) or PDF file into a new script titled after the file; a file that cannot be read shows
 * the "pdf_error" toast and gives null.
 */
suspend fun importScript(context: Context, uri: Uri, id: Int, language: AppLanguage): Script? {
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
    val isPdf = resolver.getType(uri) == "application/pdf" || name.endsWith(".pdf", ignoreCase = true)
    return try {
        val text = withContext(Dispatchers.IO) {
            resolver.openInputStream(uri)!!.use { input ->
                if (isPdf) PDDocument.load(input).use { PDFTextStripper().getText(it) } else input.readBytes().toString(Charsets.UTF_8)
            }
        }
        Script(id, name.substringBeforeLast('.'), text)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, Tr.get(language, "pdf_error"), Toast.LENGTH_LONG).show()
        null
    }
}
