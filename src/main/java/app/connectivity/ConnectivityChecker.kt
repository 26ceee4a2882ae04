/*
 * Decides whether a network really reaches the internet. It first sends HTTPS requests to a list
 * of status hosts, then to external hosts, and only when none of them answers does it run DNS
 * lookups and one-packet pings. checkInternet runs the static checkConnectivity on the IO
 * dispatcher and writes its answer into the shared MutableStateFlow<InternetState>. The static
 * helpers block the calling thread and their probes run one after another. The answer stays true
 * when any web host replies with 200, becomes the ping result when none does, and stays false when
 * the incoming flag is already false. Most of the remaining diagnosis goes only to the Timber
 * debug log.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectivityChecker(
    private val context: Context,
    private val stateFlow: MutableStateFlow<InternetState>,
    private val coroutineScope: CoroutineScope
) {
    /**
     * The most recently launched check. Only the guard in checkInternet reads it and it is never
     * reset to null, so a finished job simply reports inactive.
     */
    var job: Job? = null

    companion object {
        /**
         * Blocking probe sequence that must be called off the main thread. The link-properties
         * block only logs, is skipped when getLinkProperties returns null for the network, and
         * never affects the returned value.
         */
        fun checkConnectivity(context: Context, network: Network, isConnected: Boolean): Boolean {
            // Local copy that shadows the parameter so the diagnosis branch can overwrite the
            // result.
            var isConnected = isConnected
            var isWebServerReachable: Boolean
            var Dns1: Boolean
            var IP1: Boolean
            var connected = false
            val linkDetails = StringBuilder()
            if (isConnected) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val details = connectivityManager.getLinkProperties(network)

                if (details != null) {
                    val ipAddresses = StringBuilder()

                    for (address in details.linkAddresses) {
                        ipAddresses.append(address.address.hostAddress + " ")
                    }
                    linkDetails.append(
                        "showLinkDetails: IP Addresses: " + ipAddresses.toString() + ", "
                    )

                    val gateway = StringBuilder()

                    for (route in details.routes) {
                        if (route.gateway != null) {
                            // A gateway whose address bytes are all zero is skipped
                            var isIPv4Gateway = false
                            var totalGatewayByteValue = 0
                            // Bytes are signed, so the 0xFF mask maps each one to 0..255 before
                            // summing; a byte of -64 counts as 192. The loop stops at the first
                            // nonzero byte, so any nonzero byte gets the gateway logged.
                            for (byteGatewayAddress in route.gateway!!.address) {
                                totalGatewayByteValue += (byteGatewayAddress.toInt() and 0xFF)
                                isIPv4Gateway = totalGatewayByteValue > 0
                                if (isIPv4Gateway) {
                                    break
                                }
                            }
                            if (isIPv4Gateway) {
                                gateway.append(route.gateway.toString())
                            }
                        }
                    }

                    if (gateway.isEmpty()) {
                        gateway.append("No Gateway")
                    }

                    linkDetails.append("Gateway: " + gateway.toString() + ", ")

                    // Build.VERSION_CODES.R gates getDhcpServerAddress, which older platforms
                    // lack; on those the placeholder is logged.
                    var dhcpServerAddress = "Unknown, "

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        dhcpServerAddress = details.getDhcpServerAddress().toString()
                    }
                    linkDetails.append("DHCP: " + dhcpServerAddress + ", ")

                    linkDetails.append("DNS: " + details.getDnsServers() + "\n")

                    // Timber.tag applies only to the next logging call on the thread, which is why
                    // it is repeated before every Timber.d here.
                    Timber.tag("ConnectivityChecker")
                    Timber.d(linkDetails.toString())
                }
                val host1 = "server1.status.example"
                val host2 = "server2.status.example"
                val host3 = "server3.status.example"
                val host4 = "server4.status.example"
                val host5 = "server5.status.example"
                val host6 = "server6.status.example"
                val host7 = "server7.status.example"
                val host8 = "server8.status.example"

                // The || chain stops at the first host that answers 200. Every failing host can
                // add up to the 2000 ms connect timeout plus the 2000 ms read timeout set in
                // checkHttpHost, so eight failures can hold the thread for roughly 32 seconds from
                // timeouts alone.
                isWebServerReachable =
                    (checkHttpHost(host1, true)
                            || checkHttpHost(host2, true)
                            || checkHttpHost(host3, true)
                            || checkHttpHost(host4, true)
                            || checkHttpHost(host5, true)
                            || checkHttpHost(host6, true)
                            || checkHttpHost(host7, true)
                            || checkHttpHost(host8, true))


                val host9 = "www.google.com"
                val host10 = "one.one.one.one"
                val host11 = "www.amazon.co.uk"
                val host12 = "www.acme.example"

                // External servers are only tried when none of the status servers answered
                val isOtherServersReachable =
                    !isWebServerReachable && (checkHttpHost(host9, false)
                            || checkHttpHost(host10, false)
                            || checkHttpHost(host11, false)
                            || checkHttpHost(host12, false))

                val webservicesAvailable =
                    isWebServerReachable || isOtherServersReachable

                // restrictedDns is only a copy of webservicesAvailable, so the first logging
                // branch below is taken whenever any web host answered.
                val restrictedDns = webservicesAvailable

                if (!webservicesAvailable) {
                    Timber.tag("ConnectivityChecker")
                    Timber.d("Webservers are not contactable, diagnosing problem...")
                    Timber.tag("ConnectivityChecker")
                    Timber.d("Checking LAN DNS resolution")

                    // Tries the same hosts by name, status hosts first, stopping at the first that
                    // resolves. resolveHost caps each lookup at 2000 ms, and the outcome here is
                    // only logged.
                    Dns1 =
                        (resolveHost(host1)
                                || resolveHost(host2)
                                || resolveHost(host3)
                                || resolveHost(host4)
                                || resolveHost(host5)
                                || resolveHost(host6)
                                || resolveHost(host7)
                                || resolveHost(host8)
                                || resolveHost(host10)
                                || resolveHost(host9)
                                || resolveHost(host11)
                                || resolveHost(host12))


                    Timber.tag("ConnectivityChecker")
                    Timber.d("Checking WAN Servers reachable via ICMP")

                    // Ping targets can be overridden through JVM system properties; the second
                    // argument is used when a property is unset.
                    val pingableServer1 = System.getProperty("horizon.ping.server1", "8.8.8.8")
                    val pingableServer2 = System.getProperty("horizon.ping.server2", "1.1.1.1")

                    // The ping outcome is the only diagnostic that can change the returned value,
                    // through connected below.
                    IP1 = pingHost(pingableServer1) || pingHost(pingableServer2)
                } else {
                    // Kotlin requires Dns1 and IP1 to be definitely assigned. They are only read
                    // in the final else branch below, which this path never reaches.
                    IP1 = false
                    Dns1 = false
                }


                Timber.tag("ConnectivityChecker")
                Timber.d("Network LAN is connected")

                if (restrictedDns) {
                    Timber.tag("ConnectivityChecker")
                    Timber.d("Web Internet Connectivity is working so LAN/DNS/ICMP/WAN should be fine")
                } else if (isOtherServersReachable) {
                    Timber.tag("ConnectivityChecker")
                    Timber.d("Acme servers are down but external web servers are available")
                } else {
                    Timber.tag("ConnectivityChecker")
                    Timber.d("Web Internet Connectivity is not working diagnosing...")
                    val sbDns = StringBuilder()
                    sbDns.append("LAN/WAN DNS resolution is ")
                    sbDns.append(if (Dns1) "working" else "NOT available")
                    Timber.tag("ConnectivityChecker")
                    Timber.d(sbDns.toString())

                    val sbICMP = StringBuilder()
                    sbICMP.append("Servers are ")
                    sbICMP.append(if (IP1) "reachable" else "unreachable")
                    sbICMP.append(" via static IPs")

                    Timber.tag("ConnectivityChecker")
                    Timber.d(sbICMP.toString())


                    // Traced outcomes: if DNS resolves but the pings fail, the result is false; if
                    // the pings succeed, the result is true whether or not DNS works.
                    if (!IP1) {

                        if (Dns1) {
                            Timber.tag("ConnectivityChecker")
                            Timber.d("Internet might be available, LAN DNS is available but perhaps being cached but servers are not reachable via ICMP or HTTPS protocols")
                        } else {
                            Timber.tag("ConnectivityChecker")
                            Timber.d("Internet is not available, DNS is not available and servers are not reachable via ICMP or HTTPS protocols")
                        }
                    } else {
                        connected = true

                        if (Dns1) {
                            Timber.tag("ConnectivityChecker")
                            Timber.d("Internet is available but perhaps some required servers are down")
                        } else {
                            Timber.tag("ConnectivityChecker")
                            Timber.d("Internet is available but DNS is not working so services probably cant be contacted")
                        }
                    }
                    // The only place where an incoming true can change; every other path returns
                    // the flag as it arrived.
                    isConnected = connected
                }
            } else {
                Timber.tag("ConnectivityChecker")
                Timber.d("Network LAN is disconnected")
            }
            return isConnected
        }


        private fun checkHttpHost(host: String, withStatusPath: Boolean): Boolean {

            var httpURLConnection: HttpURLConnection? = null
            try {
                val url = URL(
                    Uri.Builder()
                        .scheme("https")
                        .authority(host)
                        .also { if (withStatusPath) it.path("/csl/status") }
                        .build().toString()
                )

                httpURLConnection = url.openConnection() as HttpURLConnection

                // Asks the server not to keep the connection alive, so the probe's connection is
                // not left open for reuse.
                httpURLConnection.setRequestProperty(
                    "Connection",
                    "close"
                )
                // Bounds connection setup and each read of the response.
                httpURLConnection.connectTimeout = 2000
                httpURLConnection.readTimeout = 2000
                httpURLConnection.connect()

                Timber.tag("ConnectivityChecker")
                Timber.d(
                    "code " + httpURLConnection.responseCode + " " + httpURLConnection.responseMessage + " from " + host
                )

                // responseCode was already read for the log; HttpURLConnection keeps it, so this
                // does not send a second request.
                return httpURLConnection.responseCode == 200
            } catch (e: IOException) {
                Timber.tag("ConnectivityChecker")
                Timber.d("Error checking internet connection for $host $e")
                return false
            } finally {
                // Runs on both success and failure, releasing the connection either way.
                httpURLConnection?.disconnect()
            }
        }

        /**
         * Runs the system ping binary for a single echo request. waitFor sets no limit of its own,
         * so the wait lasts however long ping takes to exit.
         */
        private fun pingHost(host: String?): Boolean {
            // A ping that runs counts as reachable only when it exits 0
            var success = true
            val startTime: Long

            startTime = System.currentTimeMillis()

            try {
                // Runtime.exec(String) splits the command on whitespace, so host arrives as one
                // argument only while it contains no spaces.
                val exitValue = Runtime.getRuntime().exec("/system/bin/ping -c 1 $host").waitFor()

                success = exitValue == 0
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                // Runs on every outcome and logs the time spent.
                val elapsed = System.currentTimeMillis() - startTime
                Timber.tag("ConnectivityChecker")
                Timber.d("$host is responding to Ping($elapsed ms)")
            }
            return success
        }


        /**
         * Tries to resolve the given hostname to an IP address.
         * @param host Hostname to resolve
         * @return True if and only if it was possible to resolve to an IP address
         */
        fun resolveHost(host: String?): Boolean {

            var hasHostName = true

            var inetAddresses: InetAddress? = null

            // The lookup runs on its own thread so that it can time out
            try {

                // A new single-thread executor per call lets the lookup be abandoned after the
                // timeout, instead of blocking this thread for as long as InetAddress.getByName
                // takes.
                val executor = Executors.newSingleThreadExecutor()
                val futureTask: Future<InetAddress?> = executor
                    .submit(Callable<InetAddress?> {
                        InetAddress.getByName(
                            host
                        )
                    }
                    )
                // shutdown refuses further tasks but lets the submitted lookup finish, so the
                // worker thread ends on its own without this method joining it.
                executor.shutdown()

                // Waits at most 2000 ms. A lookup failure such as UnknownHostException arrives
                // wrapped in ExecutionException, and every caught exception leaves the address
                // null.
                inetAddresses = futureTask[2000, TimeUnit.MILLISECONDS]

                futureTask.cancel(true)
            } catch (e: InterruptedException) {
                inetAddresses = null
            } catch (e: ExecutionException) {
                inetAddresses = null
            } catch (e: TimeoutException) {
                inetAddresses = null
            }

            // A null result, for example after a timeout, and an empty host address both count as
            // unresolved.
            if (inetAddresses == null) {
                hasHostName = false
            } else {
                if (!(inetAddresses.hostAddress != null && inetAddresses.hostAddress.length > 0)) {
                    hasHostName = false
                }
            }

            var sb = StringBuilder()
            if (hasHostName) {
                sb.append(inetAddresses!!.hostAddress)
            } else {
                sb.append("(Unresolved)")
            }
            Timber.tag("ConnectivityChecker")
            Timber.d("querying host name: $host $sb")

            return hasHostName
        }
    }

    /**
     * At most one check runs at a time; a call made while one is active is dropped, not queued.
     * The IO dispatcher keeps the blocking checks off the main thread. The result becomes the
     * state's isConnected.
     */
    fun checkInternet(network: Network) {
        if (job?.isActive == true) {
            return
        }
        job = coroutineScope.launch(Dispatchers.IO) {
            // The state's current isConnected is the input. Once a check stores false, later calls
            // return false without probing until another writer sets the flag true.
            val isConnected = checkConnectivity(
                context,
                network,
                stateFlow.value.isConnected
            )
            // copy keeps isWifiConnected and isMobileConnected as they are in the state at this
            // moment and replaces only isConnected.
            stateFlow.value = stateFlow.value.copy(isConnected = isConnected)
        }
    }
}
