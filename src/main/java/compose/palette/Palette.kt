package compose.palette

import com.ixdezo.tv.compose.theme.AppColors
import com.ixdezo.tv.compose.theme.AppTheme

/** The colours of the app's theme, as screens that paint outside AppTheme's scope read them. */
object Palette {
    val colors: AppColors get() = AppTheme.colors
}
