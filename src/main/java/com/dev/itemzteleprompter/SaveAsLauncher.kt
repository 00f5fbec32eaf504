/*
 * Writes the text as UTF-8 bytes to the content URI, then reports success or failure through
 * onSaveSucceeded or onSaveFailed on the main thread.
 */
package com.dev.itemzteleprompter

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAsLauncher(
    context: Context,
    uri: Uri,
    content: MutableState<String>,
    language: AppLanguage
) {
    try {
        context.contentResolver.openOutputStream(uri)?.use { outputStream ->
            outputStream.write(content.value.toByteArray(Charsets.UTF_8))
        }
        // Only the callbacks are switched to Dispatchers.Main. The write runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            onSaveSucceeded(context, language)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onSaveFailed(context, language)
        }
    }
}
