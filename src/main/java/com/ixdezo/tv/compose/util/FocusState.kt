package com.ixdezo.tv.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** Whether the calling composable has focus, kept across recompositions; it starts unfocused. */
@Composable
fun rememberFocusState(): MutableState<Boolean> = remember { mutableStateOf(false) }
