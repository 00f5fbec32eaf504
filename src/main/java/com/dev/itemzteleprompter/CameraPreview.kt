/*
 * Shows a live camera image in the layout and hands the caller a video capture use case bound to
 * the chosen lens. A remembered PreviewView is embedded through AndroidView. An effect keyed on
 * lensFacing fetches the camera provider, builds a preview wired to that view's surface and a
 * Recorder-backed video capture, unbinds whatever was bound, binds both to the current lifecycle
 * and then reports the capture. The provider is kept in state so the dispose effect can unbind it
 * when the composable leaves.
 */
package com.dev.itemzteleprompter

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The camera image behind the script; binds a preview and a video capture for the lens, again when it changes.
 */
@Composable
fun CameraPreview(modifier: Modifier, lensFacing: Int, onVideoCaptureReady: (VideoCapture<Recorder>) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same view, and the surface provider the preview uses, survives
    // recompositions and lens changes.
    val previewView = remember { PreviewView(context) }
    // Kept in state only so the dispose effect can reach the provider obtained inside the
    // coroutine; it stays null until the first fetch succeeds.
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    AndroidView(factory = { previewView }, modifier = modifier)
    LaunchedEffect(lensFacing) {
        try {
            val provider = ProcessCameraProvider.awaitInstance(context)
            cameraProvider.value = provider
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            val videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
            // Clears the previous lens's use cases before the new selector is bound, since a lens
            // change re-runs this whole block.
            provider.unbindAll()
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, videoCapture)
            // Reached only after a successful bind; a failure at any step above skips it and is
            // logged instead.
            onVideoCaptureReady(videoCapture)
        } catch (e: Exception) {
            // The script stays usable without the camera.
            Log.e("CameraPreview", "Camera binding failed", e)
        }
    }
    // Leaving camera mode releases the camera.
    DisposableEffect(Unit) { onDispose { cameraProvider.value?.unbindAll() } }
}
