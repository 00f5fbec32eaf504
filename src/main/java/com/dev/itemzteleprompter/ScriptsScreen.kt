/*
 * Lists the scripts and sends every change to the list through onScriptsChange, keeping no copy of
 * its own. Local state holds two things. One is the script being edited, which swaps the list for
 * ScriptEditor. The other is the script awaiting delete confirmation, which opens a dialog over
 * whichever view is shown. New and imported scripts both take nextId, while an edited script keeps
 * its id, so Save chooses between replacing and appending by id.
 */
package com.dev.itemzteleprompter

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The scripts list: new, import, open, edit and delete (after a yes/no confirmation).
 */
@Composable
fun ScriptsScreen(
    settings: TeleprompterSettings,
    scripts: List<Script>,
    onScriptsChange: (List<Script>) -> Unit,
    onOpen: (Script) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val language = settings.language
    // When non-null, the editor replaces the whole list. A Script with nextId and empty fields
    // stands for a new one.
    var editing by remember { mutableStateOf<Script?>(null) }
    var toDelete by remember { mutableStateOf<Script?>(null) }
    // A new script takes the id one above the highest.
    val nextId = (scripts.maxOfOrNull { it.id } ?: 0) + 1
    // A null import result, which comes after its error toast, leaves the list unchanged.
    // Otherwise the script is appended with nextId; for example, ids 1, 2 and 5 give the import id
    // 6.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            importScript(context, uri, nextId, language)?.let { onScriptsChange(scripts + it) }
        }
    }

    Surface(Modifier.fillMaxSize()) {
        // Copied to a local val so the smart cast to non-null holds inside the branch.
        val edited = editing
        if (edited != null) {
            // Example: with ids 1 and 2, saving id 2 replaces that entry in place, while a new
            // script with id 3 is appended at the end.
            ScriptEditor(settings, edited, onCancel = { editing = null }, onSave = { saved ->
                // Save replaces the edited script, or adds a new one.
                onScriptsChange(if (scripts.any { it.id == saved.id }) scripts.map { if (it.id == saved.id) saved else it } else scripts + saved)
                editing = null
            })
        } else Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(Tr.get(language, "scripts_title"), style = MaterialTheme.typography.headlineMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The new script joins the list only when the editor saves, so cancelling adds
                // nothing.
                Button(onClick = { editing = Script(nextId, "", "") }, modifier = Modifier.greenBorderOnFocus()) {
                    Text(Tr.get(language, "new_script"))
                }
                Button(onClick = { importLauncher.launch(arrayOf("text/plain", "application/pdf")) }, modifier = Modifier.greenBorderOnFocus()) {
                    Text(Tr.get(language, "import_file"))
                }
            }
            // Rows follow list order. Tapping the title opens the script, and the two buttons edit
            // it or ask to delete it.
            scripts.forEach { script ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(script.title, style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f).greenBorderOnFocus().clickable { onOpen(script) }.padding(12.dp))
                    OutlinedButton(onClick = { editing = script }, modifier = Modifier.greenBorderOnFocus()) {
                        with(ScriptRowEditLabel(language)) { Label() }
                    }
                    OutlinedButton(onClick = { toDelete = script }, modifier = Modifier.greenBorderOnFocus()) {
                        with(ScriptRowDeleteLabel(language)) { Label() }
                    }
                }
            }
        }
    }

    // Kept outside the Surface so the dialog can show over either branch. Yes filters the script
    // out by id and closes the dialog; No or dismissing leaves the list unchanged.
    toDelete?.let { script ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = { Text(Tr.get(language, "delete_confirm_title")) },
            text = { Text(Tr.get(language, "delete_confirm_message")) },
            confirmButton = {
                TextButton(onClick = { onScriptsChange(scripts.filter { it.id != script.id }); toDelete = null }) { Text(Tr.get(language, "yes")) }
            },
            dismissButton = { TextButton(onClick = { toDelete = null }) { Text(Tr.get(language, "no")) } }
        )
    }
}
