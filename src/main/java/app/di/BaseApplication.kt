package app.di

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import uk.co.prilano.horizon.HorizonApp

/**
 * Builds the app's AppComponent and injects the app before its onCreate body runs, as Hilt's
 * generated application base does. Activities, services and receivers reach the component through
 * generatedComponent().
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {

    private val component by lazy { AppComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    /**
     * Firebase is set up from the app's resources first, as the merged manifest's
     * FirebaseInitProvider does on a device before onCreate (Robolectric creates no manifest
     * providers); where the provider ran, this hands back the app it made.
     */
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        component.injectHorizonApp(this as HorizonApp)
        super.onCreate()
    }
}
