/*
 * Turns an InfoSource response into a yes or no availability answer.
 */
package app.janus.info

import java.io.IOException

object InfoStatusChecker {
    suspend fun isServerAvailable(infoSource: InfoSource):Boolean{
        return try {
            val fetch = infoSource.fetchInfoStatus()
            // The result is true only for a body whose status is exactly "Available", so a null
            // body gives false.
            fetch.body()?.let {
                (it.status == "Available")
            }?:false
        }catch (ex:IOException){
            ex.printStackTrace()
            false
        }
    }

}
