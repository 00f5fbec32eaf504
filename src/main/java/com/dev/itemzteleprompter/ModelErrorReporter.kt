/*
 * Turns a model failure into a readable message in modelError, clears the loading flag and shows a
 * localized toast.
 */
package com.dev.itemzteleprompter

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

fun reportModelError(
    e: Throwable,
    context: Context,
    settings: TeleprompterSettings,
    isModelLoading: MutableState<Boolean>,
    modelError: MutableState<String?>
) {
    setModelLoading(isModelLoading, false)
    // Falls back to toString when the exception carries no message.
    val msg = e.message ?: e.toString()
    // Native link failures get a fixed hint; anything else shows the exception class name and
    // message.
    val friendly = when {
        msg.contains("jnidispatch") || msg.contains("UnsatisfiedLinkError") ->
            "Librairie JNA manquante. Ajoutez 'net.java.dev.jna:jna:5.13.0@aar' dans build.gradle"
        else ->
            "${e.javaClass.simpleName}: $msg"
    }
    setModelError(modelError, friendly)
    Toast.makeText(context, Tr.get(settings.language, "model_error"), Toast.LENGTH_LONG).show()
}
