/*
 * Hands an already loaded model straight to the callback, always with false as the flag.
 */
package com.dev.itemzteleprompter

import org.vosk.Model

fun applyVoskModel(model: Model, onModelReady: (Model, Boolean) -> Unit) {
    onModelReady(model, false)
}
