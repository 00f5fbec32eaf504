package com.dev.itemzteleprompter

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.vosk.android.SpeechService

/** Voice mode through the Vosk stand-in. */
class VoiceModeTest : AppTest() {
    /**
     * Every line is distinct, so indexOf finds "Ligne 40 du discours" once and not inside another
     * line.
     */
    private val text = (1..60).joinToString("\n") { "Ligne $it du discours" }

    /**
     * Loading has ended, whether it succeeded or failed, once no node shows the model_loading
     * text.
     */
    private fun modelReady() = waitFor { rule.onAllNodesWithText(fr("model_loading")).fetchSemanticsNodes().isEmpty() }
    private fun hear(words: String) {
        SpeechService.hear(words)
        // The callbacks are only posted to the main looper, so the test waits for them before
        // advancing the clock 500 ms.
        waitFor { true }
        rule.mainClock.advanceTimeBy(500)
    }

    /** Where the line that `words` end on sits on the screen, as the text is laid out. */
    private fun lineCentre(words: String): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        node(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // Uses the phrase's last character, so a wrapped phrase gives the line it ends on.
        val line = layouts[0].getLineForOffset(text.indexOf(words) + words.length - 1)
        // Example: top 100 with the line spanning 400 to 440 gives 520.
        return top(text) + (layouts[0].getLineTop(line) + layouts[0].getLineBottom(line)) / 2
    }

    @Test
    fun heardWordsBringTheirLineToTheMarkerAndNeverBack() {
        open("Talk", text)
        modelReady()
        click(fr("mic_off"))
        answerPermission(true)
        node(fr("mic_on")).assertIsDisplayed()
        val marker = rule.onRoot().fetchSemanticsNode().size.height * TeleprompterSettings().markerPositionFactor
        // Upper case shows that matching ignores case.
        hear("LIGNE 40 du discours")
        assertEquals(marker, lineCentre("Ligne 40 du discours"), 2f)
        hear("ligne 12 du discours")
        assertEquals(marker, lineCentre("Ligne 40 du discours"), 2f)
    }

    @Test
    fun withoutPermissionTheLauncherAsksAndVoiceModeStaysOff() {
        open("Talk", text)
        click(fr("mic_off"))
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
        answerPermission(false)
        assertEquals(fr("permission_needed"), toast())
        node(fr("mic_off")).assertIsDisplayed()
    }

    @Test
    fun aModelThatCannotLoadShowsTheErrorPanel() {
        // A file where the model folder should be copied makes the copy fail.
        File(rule.activity.getExternalFilesDir(null), "model").writeText("not a folder")
        // The copy's mkdirs fails on that file, and its IOException message appears in the detail.
        open("Talk", text)
        modelReady()
        node("ERREUR CHARGEMENT VOSK").assertIsDisplayed()
        node("Détail : IOException: Cannot create", substring = true).assertIsDisplayed()
    }

    @Test
    fun processVoiceMatchIgnoresCaseAccentsAndPunctuationAndOnlyMovesForward() {
        val script = "Élan vital. Le café, le thé ! Le café encore."
        val matches = mutableListOf<Int>()
        processVoiceMatch("le CAFE", script, 0) { matches += it }
        processVoiceMatch("le cafe", script, 20) { matches += it }
        processVoiceMatch("elan vital", script, 20) { matches += it }
        processVoiceMatch("", script, 0) { matches += it }
        processVoiceMatch("chocolat", script, 0) { matches += it }
        // Only two matches: "elan vital" lies before offset 20, while "" and "chocolat" match
        // nothing; +4 points just past "café".
        assertEquals(listOf(script.indexOf("café,") + 4, script.lastIndexOf("café") + 4), matches)
    }
}
