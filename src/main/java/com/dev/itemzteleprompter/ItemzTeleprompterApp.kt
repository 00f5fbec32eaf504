/*
 * Holds the app-wide state (settings, the script list, the selected id, the current screen and the
 * speech model) and chooses which screen to compose. Settings and scripts are loaded from
 * SharedPreferences once, and each change to either relaunches an effect that saves it. A change
 * to either lock flag relaunches the orientation effect. The teleprompter shows only while its id
 * still resolves to a script; otherwise the list shows, which also covers a deleted selection.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import org.vosk.Model

/**
 * The app's root: splash first, then the scripts list or the teleprompter for the selected script.
 */
@Composable
fun ItemzTeleprompterApp() {
    val context = LocalContext.current
    var showSplash by remember { mutableStateOf(true) }
    var screen by remember { mutableStateOf(AppScreen.Scripts) }
    var settings by remember { mutableStateOf(loadSettingsFromPrefs(context)) }
    var scripts by remember { mutableStateOf(loadScriptsFromPrefs(context)) }
    // -1 selects nothing until a script is opened; ids handed out by ScriptsScreen start at 1.
    var selectedId by remember { mutableIntStateOf(-1) }
    // Loaded once, when a script is first opened, and kept for the next ones.
    val voskModel = remember { mutableStateOf<Model?>(null) }

    LaunchedEffect(Unit) { splashScreenTimeout { showSplash = false } }
    LaunchedEffect(settings) { saveSettingsEffect(context, settings) }
    LaunchedEffect(scripts) { saveScriptsEffect(context, scripts) }
    LaunchedEffect(settings.lockLandscape, settings.lockPortrait) { orientationEffect(context, settings) }

    // Looked up by id on every recomposition, so speed and font size written back into the list
    // reach the open teleprompter.
    val selected = scripts.firstOrNull { it.id == selectedId }
    when {
        showSplash -> Image(painterResource(R.drawable.splash), contentDescription = null, modifier = Modifier.fillMaxSize())
        // Needs both the screen and a resolvable script. The speed and font size saved back
        // replace fields only on the script with the open id.
        screen == AppScreen.Teleprompter && selected != null -> TeleprompterScreen(
            script = selected,
            settings = settings,
            voskModel = voskModel,
            onSettingsChange = { settings = it },
            onBack = { screen = AppScreen.Scripts },
            onScriptParamsChange = { speed, fontSize ->
                scripts = scripts.map { if (it.id == selected.id) it.copy(savedSpeed = speed, savedFontSize = fontSize) else it }
            }
        )
        else -> ScriptsScreen(
            settings = settings,
            scripts = scripts,
            onScriptsChange = { scripts = it },
            onOpen = { selectedId = it.id; screen = AppScreen.Teleprompter }
        )
    }
}
