/*
 * Starts the app by preparing the PDF library, keeping the display awake and then handing all
 * drawing to the Compose app inside its theme. PDFBox is set up before setContent so it is ready
 * before the UI runs.
 */
package com.dev.itemzteleprompter

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dev.itemzteleprompter.ui.theme.ItemzTeleprompterTheme
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialisation de PDFBox
        try {
            // A failed initialisation is only printed, so the UI still launches.
            PDFBoxResourceLoader.init(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // FLAG_KEEP_SCREEN_ON stops the display from dimming while this window is visible.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContent {
            ItemzTeleprompterTheme {
                ItemzTeleprompterApp()
            }
        }
    }
}
