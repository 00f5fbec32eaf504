/*
 * Tests the scripts list from start to restart. Saved state is read back with
 * loadScriptsFromPrefs, so each check is against what was stored, not just what is shown. File
 * imports go through the picker result helper, using files written to the cache directory. Save As
 * writes to streams registered on the shadow content resolver, one that works and one that fails.
 */
package com.dev.itemzteleprompter

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Start, new, edit, delete, import, Save As, kept across restarts. */
class ScriptsTest : AppTest() {
    private fun scripts() = loadScriptsFromPrefs(rule.activity)
    /**
     * Writes the bytes to a file in the cache directory and returns it, so Uri.fromFile can hand
     * it to the app as a picked file.
     */
    private fun file(name: String, bytes: ByteArray) = File(rule.activity.cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun startShowsSplashThenScriptsAndKeepsScreenOn() {
        // Recreating the activity shows the splash again, so the timing can be checked from the
        // start.
        rule.activityRule.scenario.recreate()
        rule.mainClock.advanceTimeBy(1500)
        node(fr("scripts_title")).assertDoesNotExist()
        rule.mainClock.advanceTimeBy(1000)
        node(fr("scripts_title")).assertIsDisplayed()
        // The keep-screen-on window flag must be set once the list is shown.
        assertTrue(rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The checked-in R.java's ids resolve to the resources that aapt built.
        assertEquals("Itemz Teleprompter", rule.activity.getString(R.string.app_name))
        assertEquals(96, rule.activity.getDrawable(R.drawable.splash)!!.intrinsicWidth)
    }

    @Test
    fun newEditAndDelete() {
        newScript("Intro", "Bonjour")
        newScript("Outro", "Au revoir")
        // Ids follow creation order, starting at 1.
        assertEquals(listOf(Script(1, "Intro", "Bonjour"), Script(2, "Outro", "Au revoir")), scripts())

        // The first Edit button belongs to "Intro", the first script in the list.
        rule.onAllNodesWithText(fr("edit"))[0].performClick()
        // The title field is cleared by finding its current text, then filled again through its
        // label.
        node("Intro").performTextClearance()
        node(fr("title")).performTextInput("Début")
        click(fr("save"))
        assertEquals(Script(1, "Début", "Bonjour"), scripts()[0])

        rule.onAllNodesWithText(fr("delete"))[0].performClick()
        node(fr("delete_confirm_message")).assertIsDisplayed()
        // Answering no keeps both scripts; only yes deletes.
        click(fr("no"))
        assertEquals(2, scripts().size)
        rule.onAllNodesWithText(fr("delete"))[0].performClick()
        click(fr("yes"))
        assertEquals(listOf("Outro"), scripts().map { it.title })
        node("Début").assertDoesNotExist()
    }

    @Test
    fun importsTextAndPdfAndRefusesABrokenPdf() {
        click(fr("import_file"))
        // The imported title is the file name without its extension, and the content is the file's
        // text.
        answer(Intent().setData(Uri.fromFile(file("notes.txt", "Première ligne".toByteArray()))))
        val pdf = File(rule.activity.cacheDir, "talk.pdf")
        // Builds a one-page PDF containing a single line of text.
        PDDocument().use { doc ->
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use { it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(50f, 700f); it.showText("Hello PDF"); it.endText() }
            doc.save(pdf)
        }
        click(fr("import_file"))
        answer(Intent().setData(Uri.fromFile(pdf)))
        // The second import completes asynchronously, so the test polls until both scripts are
        // stored.
        waitFor { scripts().size == 2 }
        assertEquals("notes" to "Première ligne", scripts()[0].let { it.title to it.content })
        assertEquals("talk", scripts()[1].title)
        // Only the trimmed text is compared, since extracted PDF text may carry surrounding
        // whitespace.
        assertEquals("Hello PDF", scripts()[1].content.trim())

        click(fr("import_file"))
        answer(Intent().setData(Uri.fromFile(file("broken.pdf", "not a pdf".toByteArray()))))
        waitFor { toast() == fr("pdf_error") }
        // A file that fails to parse gives a toast and adds no script.
        assertEquals(2, scripts().size)
    }

    @Test
    fun saveAsWritesTheContentAndReportsAFailingStream() {
        newScript("Talk", "Line one")
        rule.onAllNodesWithText(fr("edit"))[0].performClick()
        val resolver = shadowOf(rule.activity.contentResolver)
        val target = Uri.parse("content://documents/talk.txt")
        // Whatever the app writes to this URI ends up in the byte buffer, so the exported text can
        // be compared directly.
        val written = ByteArrayOutputStream().also { resolver.registerOutputStream(target, it) }
        click(fr("save_as"))
        answer(Intent().setData(target))
        waitFor { toast() == fr("export_success") }
        assertEquals("Line one", written.toString("UTF-8"))

        val broken = Uri.parse("content://documents/broken.txt")
        // This stream throws on its first byte, so the export fails and reports its error toast.
        resolver.registerOutputStream(broken, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        click(fr("save_as"))
        answer(Intent().setData(broken))
        waitFor { toast() == fr("export_error") }
    }

    @Test
    fun scriptsAndSettingsComeBackAfterRestart() {
        newScript("Kept", "Text")
        click("Kept")
        // Tab opens the menu and Right changes its first entry, the language. The English label
        // after the restart shows that this change was saved.
        key(Key.Tab)
        key(Key.DirectionRight)
        rule.activityRule.scenario.recreate()
        rule.mainClock.advanceTimeBy(2500)
        node("Kept").assertIsDisplayed()
        node(Tr.get(AppLanguage.EN, "new_script")).assertIsDisplayed()
    }
}
