/*
 * Records the build version in the credential store on an IO-dispatcher coroutine, so initialize
 * returns without waiting for it.
 */
package initializers

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import app.credentials.CredentialStoreInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CredentialStoreInitializer(
	private val credentialsStore: CredentialStoreInterface
) : AppInitializer {

	@SuppressLint("LogNotTimber")
	override fun initialize(application: Application) {
		Log.v("HZ: LibInitializer", "CredentialStoreInitializer initialized")
		// The scope is not kept, so the save cannot be cancelled or awaited from here.
		CoroutineScope(Dispatchers.IO).launch {
			credentialsStore.saveBuildVersion()
		}
	}
}
