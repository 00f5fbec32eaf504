/*
 * Lists the two interface languages, French and English.
 */
package com.dev.itemzteleprompter

enum class AppLanguage { FR, EN }
