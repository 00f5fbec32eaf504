package com.dev.itemzteleprompter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.vosk.Model
import org.vosk.android.StorageService

suspend fun loadVoskModel(context: android.content.Context, onModelReady: (Model, Boolean) -> Unit) {
    // StorageService.sync retourne le chemin du modèle copié depuis assets
    val modelPathStr = StorageService.sync(context, "model", "model")

    // Un chemin vide ou null ne permet pas de créer le Model
    if (modelPathStr.isNullOrBlank()) {
        // Throwing here leaves onModelReady uncalled; the caller must handle the failure.
        throw Exception("StorageService a retourné un chemin vide/null.")
    }

    // Built on the calling dispatcher before the switch, so the load stays off the main thread.
    val newModel = Model(modelPathStr)

    // The callback runs on Main since it may update UI state.
    withContext(Dispatchers.Main) {
        onModelReady(newModel, false)
    }
}
