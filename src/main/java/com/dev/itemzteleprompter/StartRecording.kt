/*
 * Starts a CameraX video recording with sound into the shared MediaStore video collection, in the
 * Movies/Itemz folder, but only once the preview has supplied a VideoCapture. The Recording handle
 * is kept in currentRecording so stopRecording can end it later. isRecordingVideo becomes true as
 * soon as the recording starts, before any event arrives. When the recording is finalised, a
 * translated toast on the main thread reports whether it was saved or failed.
 */
package com.dev.itemzteleprompter

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.widget.Toast
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

// ── Caméra : records a video with sound to Movies/Itemz ────────────────────────
fun startRecording(
    context: Context,
    videoCaptureState: MutableState<VideoCapture<Recorder>?>,
    settings: TeleprompterSettings,
    isRecordingVideo: MutableState<Boolean>,
    currentRecording: MutableState<Recording?>
) {
    // Nothing happens until the preview has handed on a VideoCapture.
    val videoCapture = videoCaptureState.value ?: return
    val values = ContentValues().apply {
        // The name carries the start time in milliseconds, so takes started in different
        // milliseconds never share a name.
        put(MediaStore.MediaColumns.DISPLAY_NAME, "Itemz_${System.currentTimeMillis()}")
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Itemz")
    }
    val options = MediaStoreOutputOptions.Builder(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        .setContentValues(values)
        .build()
    currentRecording.value = videoCapture.output.prepareRecording(context, options)
        .withAudioEnabled()
        .start(ContextCompat.getMainExecutor(context)) { event ->
            if (event is VideoRecordEvent.Finalize) {
                // Finalize is the only event handled, and it comes after stop or a failure.
                // hasError picks the toast key, which is why CameraModeTest waits for
                // "video_error".
                val key = if (event.hasError()) "video_error" else "video_saved"
                Toast.makeText(context, Tr.get(settings.language, key), Toast.LENGTH_LONG).show()
            }
        }
    isRecordingVideo.value = true
}
