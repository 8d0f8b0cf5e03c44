package ui.compose

import androidx.compose.runtime.Composable
import com.ixdezo.tv.compose.theme.AppTheme

/** The root every compose screen of the app is drawn in: its content in the app's theme. */
@Composable
fun ComposeContainer(content: @Composable () -> Unit) {
    AppTheme { content() }
}
