/*
 * Names the two screens the app can show: scripts and teleprompter.
 */
package com.dev.itemzteleprompter

enum class AppScreen { Scripts, Teleprompter }
