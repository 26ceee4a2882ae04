/*
 * Reads the power manager and the app standby bucket from system services. The bucket lookup
 * returns -1 below Android P, when the usage-stats service is missing, or when the call throws.
 */
package app.connectivity

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import timber.log.Timber

object PowerManagerUtils {
    /**
     * Goes through applicationContext.
     */
    fun getPowerManager(context: Context): PowerManager {
        return context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    fun getStandbyBucket(context: Context): Int {
        try {
            // as? yields null instead of throwing when the service has another type.
            val appUsageStats =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && appUsageStats != null)
                appUsageStats.appStandbyBucket
            else
                -1
        } catch (ex: Exception) {
            Timber.tag("PowerManagerUtils")
            Timber.d("Unable to get appStandbyBucket $ex")
            return -1
        }
    }
}
