/*
 * Draws the full-screen teleprompter inside a BoxWithConstraints: the scrolling script with an
 * optional guide marker, an optional camera preview behind it, model status and countdown
 * overlays, a side-panel handle, a back button and a bottom control bar. The caller owns all state
 * and passes it in as Compose state holders; this composable reads them to decide what to show and
 * writes them from clicks and callbacks. A DisposableEffect keyed on voice mode and the loaded
 * model builds a Vosk recognizer and SpeechService whose hypotheses feed script.matchVoice. A
 * LaunchedEffect keyed on play state, speed and voice mode runs autoScroll on the same
 * scrollState. Children are drawn in the order they are written, so the control bar sits above the
 * side panel, which sits above the text and camera preview.
 */
package com.dev.itemzteleprompter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

// ─── Composable du contenu teleprompter ───────────────────────────────────────

@Composable
internal fun BoxWithConstraintsScope.TeleprompterBoxContent(
    density: Density,
    isVoiceMode: MutableState<Boolean>,
    script: Script,
    settings: TeleprompterSettings,
    scrollState: ScrollState,
    scope: CoroutineScope,
    isPlaying: MutableState<Boolean>,
    onBack: () -> Unit,
    voskModel: MutableState<Model?>,
    lastMatchIndex: MutableIntState,
    currentTextLayout: MutableState<TextLayoutResult?>,
    speechService: MutableState<SpeechService?>,
    speed: MutableFloatState,
    isCameraMode: MutableState<Boolean>,
    lensFacing: MutableIntState,
    videoCaptureState: MutableState<VideoCapture<Recorder>?>,
    isRecordingVideo: MutableState<Boolean>,
    currentRecording: MutableState<Recording?>,
    currentFontSize: MutableFloatState,
    modelError: MutableState<String?>,
    isModelLoading: MutableState<Boolean>,
    isCountingDown: MutableState<Boolean>,
    countdownValue: MutableIntState,
    showSettings: MutableState<Boolean>,
    onSettingsChange: (TeleprompterSettings) -> Unit,
    menuScrollState: ScrollState,
    menuSelectedIndex: MutableIntState,
    context: Context,
    videoAudioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    voicePermLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    // Hauteur visible du prompteur en pixels
    val viewportHeightPx = with(density) { maxHeight.toPx() }

    // ─── Voice Recognition Setup ──────────────────────────────────────────────

    DisposableEffect(isVoiceMode.value, voskModel.value) {
        // The model is read once per run; toggling voice mode or loading a new model disposes the
        // previous run before this one starts.
        val model = voskModel.value
        // Declared outside the try so onDispose can close the recognizer made in this run, even
        // when the SpeechService constructor throws after it was created.
        var recognizer: Recognizer? = null
        if (isVoiceMode.value && model != null) {
            try {
                // The same 16000 Hz rate goes to the recognizer and the SpeechService, so the
                // recorded audio matches what the recognizer decodes.
                recognizer = Recognizer(model, 16000f)
                val service = SpeechService(recognizer, 16000f)

                // Vosk delivers each hypothesis as a JSON string, which the callbacks below parse
                // with org.json.
                service.startListening(object : RecognitionListener {
                    override fun onPartialResult(hypothesis: String) {
                        // On utilise onPartialResult pour une réaction plus rapide
                        val jsonObject = JSONObject(hypothesis)
                        // optString returns an empty string when the key is missing, so hypotheses
                        // without a "partial" field are skipped by the check below.
                        val partial = jsonObject.optString("partial")
                        if (partial.isNotEmpty()) {
                            // viewportHeightPx and settings are captured when the effect starts
                            // and the effect is not keyed on them, so a resize or settings change
                            // reaches matchVoice only after voice mode or the model changes.
                            script.matchVoice(partial, lastMatchIndex, currentTextLayout, viewportHeightPx, settings, scrollState, scope)
                        }
                    }

                    override fun onResult(hypothesis: String) {
                        val jsonObject = JSONObject(hypothesis)
                        // A finished utterance arrives under "text" rather than "partial" and is
                        // matched the same way, with the same shared lastMatchIndex.
                        val text = jsonObject.optString("text")
                        if (text.isNotEmpty()) {
                            script.matchVoice(text, lastMatchIndex, currentTextLayout, viewportHeightPx, settings, scrollState, scope)
                        }
                    }
                    // An error ends the listening thread, so it turns voice mode off. Timeouts are
                    // ignored.
                    override fun onFinalResult(hypothesis: String?) {}
                    // Writing false changes an effect key, so this run is disposed and the effect
                    // runs again through the else branch below.
                    override fun onError(exception: Exception?) { isVoiceMode.value = false }
                    override fun onTimeout() {}
                })
                // Stored in shared state so the else branch or onDispose of a later run can stop
                // this service.
                speechService.value = service
            } catch (e: Exception) {
                // Any failure while building the recognizer or starting the service lands here.
                e.printStackTrace()
                // Turning voice mode off re-keys the effect, so it runs once more through the else
                // branch instead of retrying.
                isVoiceMode.value = false
            }
        } else {
            // Reached when voice mode is off or no model is loaded yet; the ?. calls do nothing
            // when no service is stored.
            speechService.value?.stop()
            speechService.value?.shutdown()
            speechService.value = null
        }
        // Runs before every re-run and when leaving composition. It stops and shuts down whatever
        // service is stored, but does not clear the reference, and closes this run's recognizer.
        onDispose {
            speechService.value?.stop()
            speechService.value?.shutdown()
            recognizer?.close()
        }
    }

    // ─── Défilement Automatique ───────────────────────────────────────────────
    LaunchedEffect(isPlaying.value, speed.value, isVoiceMode.value) {
        // Changing play state, speed or voice mode cancels the running loop and starts a new one.
        // Every slider move therefore restarts autoScroll.
        autoScroll(scrollState, isVoiceMode, isPlaying, speed)
    }

    // Responsive: portrait on narrow screens = 85%, 30% otherwise
    val isPortrait = maxHeight > maxWidth
    // 600dp is the width threshold; a screen that is taller than wide but at least this wide still
    // gets the narrow 30% panel.
    val isNarrowScreen = maxWidth < 600.dp
    // Example: a 400×800dp phone in portrait gives 0.85, a 340dp panel; the same phone in
    // landscape (800×400dp) gives 0.30, a 240dp panel.
    val panelWidthFraction = if (isPortrait && isNarrowScreen) 0.85f else 0.30f
    val panelWidth = maxWidth * panelWidthFraction

    // sideMarginFactor is a share of the width applied on both sides: 0.1 on a 400dp screen leaves
    // 40dp left and right, so the text column is 320dp wide.
    val sideMarginDp = maxWidth * settings.sideMarginFactor
    val markerHeightDp = settings.markerHeightDp.dp
    // Centres the marker on the chosen height. Example: maxHeight 800dp, factor 0.4, marker 4dp
    // gives 320 − 2 = 318dp from the top; a factor of 0.95 is first clamped to 0.9.
    val markerPositionDp = (maxHeight * settings.markerPositionFactor.coerceIn(0.1f, 0.9f)) - (markerHeightDp / 2)

    // ─── Intégration Caméra ───────────────────────────────────────────────────
    if (isCameraMode.value) {
        // Composed before the text Box, so the preview sits underneath the script and every
        // control.
        CameraPreview(
            modifier = Modifier.fillMaxSize(),
            lensFacing = lensFacing.value,
            onVideoCaptureReady = { videoCaptureState.value = it }
        )
    } else if (isRecordingVideo.value) {
        // Sécurité : arrêter l'enregistrement si on ferme la caméra
        stopRecording(currentRecording, isRecordingVideo)
    }

    // A negative scale on graphicsLayer flips drawing around the layer centre; only this Box is
    // flipped, so overlays and buttons composed after it stay readable.
    val boxModifier = if (settings.mirrorHorizontal || settings.mirrorVertical) {
        val scaleX = if (settings.mirrorHorizontal) -1f else 1f
        val scaleY = if (settings.mirrorVertical) -1f else 1f
        // Both flags together give scaleX = scaleY = −1, which turns the content upside down and
        // reverses it left to right.
        Modifier.fillMaxSize().graphicsLayer(scaleX = scaleX, scaleY = scaleY)
    } else {
        Modifier.fillMaxSize()
    }

    Box(modifier = boxModifier) {
        // This scrollState is the one autoScroll and matchVoice move, so the column's scroll
        // offset is the teleprompter position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = sideMarginDp)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full viewport of empty space above the text means the script starts just below the
            // bottom edge at scroll 0; with the trailing spacer the maximum scroll is text height
            // plus maxHeight.
            Spacer(modifier = Modifier.height(this@TeleprompterBoxContent.maxHeight))
            // The layout stored through onTextLayout is measured relative to the Text, which
            // begins maxHeight below the top of the scrolled column.
            Text(
                text = script.content,
                color = settings.textColor.copy(alpha = if (isCameraMode.value) 0.85f else 1f),
                fontSize = currentFontSize.value.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = (currentFontSize.value * 1.4f).sp,
                onTextLayout = { currentTextLayout.value = it },
                style = MaterialTheme.typography.bodyLarge.copy(
                    shadow = if (isCameraMode.value) Shadow(color = Color.Black, blurRadius = 5f) else null,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            // Lets the last line scroll fully past the top of the viewport.
            Spacer(modifier = Modifier.height(this@TeleprompterBoxContent.maxHeight))
        }
        // Ligne de guide
        if (settings.markerVisible) {
            // The marker lives inside the mirrored Box, so vertical mirroring also moves it: with
            // scaleY −1, a marker 318dp from the top appears 318dp from the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(markerHeightDp)
                    .align(Alignment.TopCenter)
                    .offset(y = markerPositionDp)
                    .background(settings.markerColor.copy(alpha = settings.markerAlpha))
            )
        }
    }

    // Indicateur d'état du modèle
    if (modelError.value != null) {
        // An error takes priority: when both an error and loading are set, only the red box is
        // shown.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.Red, RoundedCornerShape(8.dp))
                .padding(24.dp)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "ERREUR CHARGEMENT VOSK",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Shows the raw message held in modelError.
                Text(
                    text = "Détail : ${modelError.value}",
                    color = Color.Yellow,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    } else if (isModelLoading.value) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color(0x88000000), RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            // The loading text is looked up by language and key through Tr.
            Text(
                Tr.get(settings.language, "model_loading"),
                color = Color.White
            )
        }
    }
    // Overlay de compte à rebours
    AnimatedVisibility(
        visible = isCountingDown.value,
        modifier = Modifier.align(Alignment.Center),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // AnimatedVisibility fades the countdown in and out with isCountingDown; CountdownDisplay
        // reads the number from countdownValue.
        CountdownDisplay(countdownValue)
    }

    // Poignée qui ouvre/ferme le panneau
    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = 4.dp)
            .statusBarsPadding()
            .width(24.dp)
            .height(48.dp)
            .background(Color(0x55FFFFFF))
            .clickable { showSettings.value = !showSettings.value },
        contentAlignment = Alignment.Center
    ) {
        // The handle flips showSettings; while the panel is open it is drawn at the same left edge
        // over this handle.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 3 petites lignes horizontales pour l'icône du menu
            repeat(3) {
                // Three 14×2dp bars spaced 4dp apart form the menu icon.
                Box(modifier = Modifier.width(14.dp).height(2.dp).background(Color.Black))
            }
        }
    }

    // Panneau latéral (si ouvert)
    if (showSettings.value) {
        // The panel width comes from panelWidthFraction, and it spans the full height inside the
        // system bar insets.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(panelWidth)
                .align(Alignment.CenterStart)
                .background(Color(0xCC000000))
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Font size is passed apart from settings and written straight into currentFontSize,
            // not through onSettingsChange; selectedIndex is read here as a plain value, so this
            // composable recomposes when it changes.
            SettingsPanel(
                settings = settings,
                fontSize = currentFontSize.value,
                onSettingsChange = onSettingsChange,
                onFontSizeChange = { currentFontSize.value = it },
                onDismiss = { showSettings.value = false },
                selectedIndex = menuSelectedIndex.value,
                menuScrollState = menuScrollState,
                modifier = Modifier.fillMaxSize().padding(8.dp)
            )
        }
    }

    // Bouton Retour (Top-Right)
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(top = 16.dp, end = 16.dp)
            .background(Color(0x66000000), RoundedCornerShape(8.dp))
            .clickable {
                // A running recording is stopped before onBack is called.
                if (isRecordingVideo.value) stopRecording(currentRecording, isRecordingVideo)
                onBack()
            }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            Tr.get(settings.language, "back_scripts"),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Barre de lecture (en bas) - z-order au-dessus du panneau de côté
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .background(Color(0x66000000))
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .navigationBarsPadding()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // togglePlay receives the countdown and voice-mode state along with isPlaying; the button
        // turns red while isPlaying is true.
        Button(
            onClick = {
                togglePlay(
                    settings = settings,
                    isPlaying = isPlaying,
                    isCountingDown = isCountingDown,
                    isVoiceMode = isVoiceMode,
                    countdownValue = countdownValue
                )
            },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isPlaying.value) Color.Red else MaterialTheme.colorScheme.primary
            ),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        ) {
            PlayButtonLabel(settings = settings, isPlayingState = isPlaying)
        }
        Spacer(modifier = Modifier.width(8.dp))

        // Bouton pour démarrer/arrêter l'enregistrement vidéo
        if (isCameraMode.value) {
            Button(
                onClick = {
                    if (isRecordingVideo.value) {
                        // A second press while recording ends the current recording.
                        stopRecording(currentRecording, isRecordingVideo)
                    } else {
                        // Demande la permission du micro si elle n'est pas accordée
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            // Recording starts from this click only when RECORD_AUDIO is already
                            // granted; otherwise the click only launches the permission request
                            // and starts nothing itself.
                            startRecording(context, videoCaptureState, settings, isRecordingVideo, currentRecording)
                        } else {
                            videoAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                },
                modifier = Modifier.height(32.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isRecordingVideo.value) Color.White else Color.Red
                ),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
            ) {
                // The label reads isRecordingVideo, matching the button colour, which turns white
                // while recording.
                RecordingIndicator(isRecordingVideoState = isRecordingVideo)
            }
            Spacer(modifier = Modifier.width(8.dp))

            // Bouton Switch Caméra
            Button(
                onClick = {
                    lensFacing.value = if (lensFacing.value == CameraSelector.LENS_FACING_FRONT)
                        CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                },
                enabled = !isRecordingVideo.value,
                modifier = Modifier.height(32.dp).width(48.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.DarkGray,
                    disabledContainerColor = Color.DarkGray.copy(alpha = 0.5f)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // Switching lenses is disabled during a recording; a new lensFacing value reaches
                // CameraPreview on the next recomposition.
                SwitchCameraIcon()
            }
            Spacer(modifier = Modifier.width(8.dp))
        }

        // Bouton cycle Countdown (0 -> 3 -> 5 -> 10s)
        Button(
            onClick = {
                val options = listOf(0, 3, 5, 10)
                val currentIdx = options.indexOf(settings.countdownSeconds).coerceAtLeast(0)
                val nextIdx = (currentIdx + 1) % options.size
                val newSettings = settings.copy(countdownSeconds = options[nextIdx])
                onSettingsChange(newSettings)
            },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (settings.countdownSeconds > 0) Color(0xFFFFA000) else Color.Gray
            ),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // The click above cycles countdownSeconds through 0, 3, 5, 10: 5 sits at index 2 and
            // moves to 10, 10 wraps to 0, and a value not in the list (indexOf gives −1, coerced
            // to 0) moves to 3.
            TimerLabel(settings = settings)
        }
        Spacer(modifier = Modifier.width(8.dp))

        // Bouton ON/OFF Caméra
        Button(
            onClick = {
                if (isCameraMode.value) {
                    // If a recording is running, the next recomposition takes the stopRecording
                    // branch placed after the camera preview.
                    isCameraMode.value = false
                } else {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Camera mode turns on only with CAMERA already granted; otherwise the
                        // launcher is asked and the mode stays off for this click.
                        isCameraMode.value = true
                    } else {
                        // This click does not turn the camera on; it only asks for the permission.
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isCameraMode.value) Color.Magenta else Color.Gray
            ),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        ) {
            CameraModeLabel(settings = settings, isCameraMode = isCameraMode)
        }
        Spacer(modifier = Modifier.width(8.dp))

        // Bouton ON/OFF mode vocal
        Button(
            onClick = {
                if (isVoiceMode.value) {
                    // Clearing voice mode re-keys both effects: the speech service is stopped and
                    // the autoScroll loop restarts.
                    isVoiceMode.value = false
                } else {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // startVoiceMode receives the model holder and the play and countdown
                        // state; the recognizer itself is built by the DisposableEffect once
                        // isVoiceMode and a model are both set.
                        startVoiceMode(context, settings, voskModel, isPlaying, isVoiceMode, isCountingDown)
                    } else {
                        // Without RECORD_AUDIO only the request is launched; voice mode is not
                        // turned on by this click.
                        voicePermLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }
            },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isVoiceMode.value) Color(0xFF00C853) else Color.Gray
            ),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // The label reads isVoiceMode; the button is green while voice mode is on.
            MicButtonLabel(settings = settings, isVoiceModeState = isVoiceMode)
        }
        // The speed slider below spans 0 to 2 and writes the shared speed state directly, the same
        // value autoScroll receives.
        Spacer(modifier = Modifier.width(8.dp))

        // Real-time Speed Slider
        Slider(
            value = speed.value,
            onValueChange = { speed.value = it },
            modifier = Modifier.width(100.dp),
            valueRange = 0f..2f
        )
    }
}
