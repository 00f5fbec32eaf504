/*
 * Builds the teleprompter screen. It remembers each piece of screen state once, registers three
 * permission launchers, and starts the effects that load the speech model, run the countdown and
 * report speed and font size changes. All of this goes to TeleprompterBoxContent, which draws it.
 * The same MutableState objects are handed to the key handler, the pinch detector and the content,
 * so a change made through any one of them is seen by all the others. Focus is requested last, so
 * the root box receives key presses.
 */
package com.dev.itemzteleprompter

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import org.vosk.Model
import org.vosk.android.SpeechService

/**
 * Holds the teleprompter's states and starts its effects; TeleprompterBoxContent draws it.
 */
@Composable
fun TeleprompterScreen(
    script: Script,
    settings: TeleprompterSettings,
    voskModel: MutableState<Model?>,
    onSettingsChange: (TeleprompterSettings) -> Unit,
    onBack: () -> Unit,
    onScriptParamsChange: (speed: Float, fontSize: Float) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val menuScrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }
    val isVoiceMode = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val lastMatchIndex = remember { mutableIntStateOf(0) }
    val currentTextLayout = remember { mutableStateOf<TextLayoutResult?>(null) }
    val speechService = remember { mutableStateOf<SpeechService?>(null) }
    // Speed and font size start from the values saved with the script, falling back to 1 and the
    // settings' default size. TeleprompterTest checks that they come back when a script is
    // reopened.
    val speed = remember { mutableFloatStateOf(script.savedSpeed ?: 1f) }
    val isCameraMode = remember { mutableStateOf(false) }
    // The front lens is used first; CameraModeTest expects the front camera to open before any
    // switch.
    val lensFacing = remember { mutableIntStateOf(CameraSelector.LENS_FACING_FRONT) }
    val videoCaptureState = remember { mutableStateOf<VideoCapture<Recorder>?>(null) }
    val isRecordingVideo = remember { mutableStateOf(false) }
    val currentRecording = remember { mutableStateOf<Recording?>(null) }
    val currentFontSize = remember { mutableFloatStateOf(script.savedFontSize ?: settings.defaultFontSizeSp) }
    val modelError = remember { mutableStateOf<String?>(null) }
    val isModelLoading = remember { mutableStateOf(false) }
    val isCountingDown = remember { mutableStateOf(false) }
    val countdownValue = remember { mutableIntStateOf(0) }
    val showSettings = remember { mutableStateOf(false) }
    val menuSelectedIndex = remember { mutableIntStateOf(0) }

    // Even when the permission is granted, startVoiceMode only turns voice mode on if the model
    // has loaded; otherwise it shows a toast.
    val voicePermLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startVoiceMode(context, settings, voskModel, isPlaying, isVoiceMode, isCountingDown)
        else Toast.makeText(context, Tr.get(settings.language, "permission_needed"), Toast.LENGTH_SHORT).show()
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) isCameraMode.value = true
        else Toast.makeText(context, Tr.get(settings.language, "permission_cam_needed"), Toast.LENGTH_SHORT).show()
    }
    // The recording starts only from this callback, so startRecording, which enables audio, never
    // runs before the user has answered the permission request.
    val videoAudioPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording(context, videoCaptureState, settings, isRecordingVideo, currentRecording)
        else Toast.makeText(context, Tr.get(settings.language, "permission_needed"), Toast.LENGTH_SHORT).show()
    }

    // Keyed on Unit, so the model load starts once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { loadModel(context, voskModel, isModelLoading, settings, modelError) }
    // Keyed on isCountingDown, so the effect restarts every time the flag flips. countdownValue is
    // read at launch, which works because togglePlay sets the value before it raises the flag.
    LaunchedEffect(isCountingDown.value) {
        countdownThenPlay(isCountingDown.value, countdownValue.intValue, { countdownValue.intValue = it },
            { isCountingDown.value = it }, { isPlaying.value = it })
    }
    // Runs at the first composition and again whenever speed or font size changes, passing both
    // values to onScriptParamsChange through scriptParamsEffect.
    LaunchedEffect(speed.floatValue, currentFontSize.floatValue) {
        scriptParamsEffect(speed.floatValue, currentFontSize.floatValue, onScriptParamsChange)
    }
    // Leaving the screen stops listening.
    DisposableEffect(Unit) { SpeechServiceDisposer(speechService) }

    // Keys and pinches are caught on the root box. onKeyEvent only sees keys while this box holds
    // focus, which is why it is made focusable and given the FocusRequester.
    BoxWithConstraints(
        Modifier.fillMaxSize()
            .background(settings.backgroundColor)
            .pointerInput(Unit) { detectFontSizeGesture(currentFontSize) }
            .onKeyEvent(TeleprompterKeyHandler(onBack, scope, showSettings, menuSelectedIndex, menuScrollState, onSettingsChange,
                settings, currentFontSize, isPlaying, isCountingDown, isVoiceMode, countdownValue, scrollState, speed))
            .focusRequester(focusRequester)
            .focusable()
    ) {
        TeleprompterBoxContent(
            LocalDensity.current, isVoiceMode, script, settings, scrollState, scope, isPlaying, onBack, voskModel, lastMatchIndex,
            currentTextLayout, speechService, speed, isCameraMode, lensFacing, videoCaptureState, isRecordingVideo, currentRecording,
            currentFontSize, modelError, isModelLoading, isCountingDown, countdownValue, showSettings, onSettingsChange,
            menuScrollState, menuSelectedIndex, context, videoAudioPermissionLauncher, cameraPermissionLauncher, voicePermLauncher
        )
    }
    // Focus is requested in an effect, which runs after composition. By then the focusRequester
    // modifier is attached, so the request has a node to focus.
    LaunchedEffect(Unit) { focusEffect(focusRequester) }
}
