package app.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import material3.tokens.AppTheme

/**
 * The activity's content: the app's theme (light, as the activity asks for it), a surface filling
 * the window, and the navigation with startDestination as its first route.
 */
@Composable
fun ScreenLambda(startDestination: String) {
    AppTheme({
        Surface(Modifier.fillMaxSize()) {
            showNavigation(rememberNavController(), startDestination)
        }
    }, false)
}
