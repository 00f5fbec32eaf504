/*
 * Renders the current countdown number as large bold white text; reading intValue inside the
 * composable makes it recompose each time the shared count changes.
 */
package com.dev.itemzteleprompter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedVisibilityScope.CountdownDisplay(countdownValue: MutableIntState) {
    // The blurred black shadow keeps the white digits readable over light backgrounds.
    Text(countdownValue.intValue.toString(), color = Color.White, fontSize = 120.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.displayLarge.copy(shadow = Shadow(color = Color.Black, blurRadius = 10f)))
}
