/*
 * Starts the application by running each injected initializer and then setting three
 * ConnectivityConstants fields. It also gives WorkManager a configuration that creates workers
 * through the injected HiltWorkerFactory. Both lateinit fields must be injected before they are
 * read, or they throw.
 */
package uk.co.prilano.horizon

import androidx.work.Configuration
import app.connectivity.ConnectivityConstants
import app.di.BaseApplication
import initializers.InitializerRegistry
import javax.inject.Inject
import androidx.hilt.work.HiltWorkerFactory

class HorizonApp : BaseApplication(), Configuration.Provider {

    @Inject
    internal lateinit var initializers: InitializerRegistry

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    /**
     * Builds a new Configuration on each read, and the read fails if the factory is not yet
     * injected.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(hiltWorkerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()

        // Runs in the registry's list order, and only after super.onCreate.
        initializers.initializers.forEach { initializer ->
            initializer.initialize(this)
        }

        // Written after every initializer has run, so an initializer that reads these fields sees
        // their earlier values.
        ConnectivityConstants.status = "1.0.1475"
        ConnectivityConstants.details = "com.example.horizon"
        ConnectivityConstants.flags = 1475
    }

    companion object
}
