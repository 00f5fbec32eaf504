/*
 * Edits a script's title and content in local state and hands the result to the caller only on
 * Save; Cancel discards the edits. Save As opens the system create-document picker with the
 * current title as the suggested name. When the user picks a location, it writes the current
 * content on the IO dispatcher through saveAsLauncher.
 */
package com.dev.itemzteleprompter

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Title and content of a new or edited script; Save As writes the content to a file the user picks.
 */
@Composable
fun ScriptEditor(settings: TeleprompterSettings, script: Script, onCancel: () -> Unit, onSave: (Script) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val language = settings.language
    // Seeded from the script only on first composition; a different script passed in later does
    // not reset these fields.
    val title = remember { mutableStateOf(script.title) }
    val content = remember { mutableStateOf(script.content) }
    // A null uri means the picker was dismissed, so nothing is written. The content state itself
    // is passed, not its current text.
    val saveAs = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri != null) scope.launch(Dispatchers.IO) { saveAsLauncher(context, uri, content, language) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(title.value, { title.value = it }, label = { Text(Tr.get(language, "title")) },
            modifier = Modifier.fillMaxWidth().greenBorderOnFocus())
        OutlinedTextField(content.value, { content.value = it }, label = { Text(Tr.get(language, "content")) },
            modifier = Modifier.fillMaxWidth().weight(1f).greenBorderOnFocus())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.greenBorderOnFocus()) { Text(Tr.get(language, "cancel")) }
            // The copy keeps the id, saved speed and saved font size; only title and content
            // change.
            Button(onClick = { onSave(script.copy(title = title.value, content = content.value)) }, modifier = Modifier.greenBorderOnFocus()) {
                Text(Tr.get(language, "save"))
            }
            // The title is only the suggested file name, which the user can change in the picker.
            OutlinedButton(onClick = { saveAs.launch(title.value) }, modifier = Modifier.greenBorderOnFocus()) { Text(Tr.get(language, "save_as")) }
        }
    }
}
