package ui.compose

import androidx.compose.runtime.Composable
import com.ixdezo.tv.compose.theme.ThemeProvider

/** The app's container of a screen's Compose content: the content in the app theme. */
@Composable
fun ComposeContainer(content: @Composable () -> Unit) = ThemeProvider(content)
