/*
 * Translates Android's CallAudioState into CallAudioDevice values. getAvailableRoutes and
 * getCurrentRoute turn route bits into text with audioRouteToString and map each name through
 * routeFromName. They then rebuild any Bluetooth entry from the state's device data and the
 * BLUETOOTH_CONNECT permission. The object keeps no state, and the Context only supplies label
 * strings and the permission check.
 */
package telecom

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.CallAudioState
import androidx.core.content.ContextCompat
import app.callaudio.CallAudioDevice
import uk.co.prilano.horizon.R

internal object CallAudioRoutes {

    const val NAME_BLUETOOTH = "BLUETOOTH"
    const val NAME_EARPIECE = "EARPIECE"
    const val NAME_SPEAKER = "SPEAKER"
    const val NAME_WIRED_HEADSET = "WIRED_HEADSET"

    // Route types as stored in a CallAudioDevice.
    const val TYPE_SPEAKER = 1
    const val TYPE_EARPIECE = 2
    const val TYPE_BLUETOOTH_SCO = 3
    const val TYPE_WIRED_HEADSET = 4

    fun getAvailableRoutes(
        state: CallAudioState,
        context: Context,
    ): List<CallAudioDevice> {
        // The supported mask may hold several routes, so the text is a comma-separated list such
        // as "EARPIECE, SPEAKER"; trimming drops the space after each comma so the names match the
        // NAME_ constants exactly.
        val mask = CallAudioState.audioRouteToString(state.supportedRouteMask)
        val maskRoutes = mask.split(",").map {
            routeFromName(it.trim(), context)
        }
        val hasBluetooth = maskRoutes.firstOrNull { it.type == TYPE_BLUETOOTH_SCO } != null
        val supported = maskRoutes.toMutableList()
        // From API 28 the generic Bluetooth entry is replaced by one entry per supported device,
        // appended after the others: EARPIECE plus BLUETOOTH with two devices gives [earpiece,
        // device A, device B], and an empty device list leaves no Bluetooth entry at all.
        if (hasBluetooth) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                supported.removeIf { it.type == TYPE_BLUETOOTH_SCO }
                state.supportedBluetoothDevices.forEach {
                    // A real name appears only when BLUETOOTH_CONNECT is granted and the device
                    // reports one; the address becomes the id either way.
                    val name = if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        it.name ?: context.getString(R.string.unknown_bluetooth_device)
                    } else {
                        context.getString(R.string.unknown_bluetooth_device)
                    }
                    supported.add(
                        CallAudioDevice(
                            name,
                            TYPE_BLUETOOTH_SCO,
                            it.address,
                        ),
                    )
                }
            } else {
                // Below API 28 a single generic Bluetooth entry with a null id is kept.
                supported.removeIf { it.type == TYPE_BLUETOOTH_SCO }
                supported.add(
                    CallAudioDevice(
                        context.getString(R.string.bluetooth),
                        TYPE_BLUETOOTH_SCO,
                        null,
                    ),
                )
            }
        }
        return supported
    }

    fun getCurrentRoute(
        state: CallAudioState,
        context: Context,
    ): CallAudioDevice {
        val routeStr = CallAudioState.audioRouteToString(state.route)
        var route = routeFromName(routeStr, context)
        // Only a Bluetooth route is rebuilt: from API 28 it takes the active device's name and
        // address, with a null id when no device is active; below API 28 the name is always the
        // generic label.
        if (route.type == TYPE_BLUETOOTH_SCO) {
            // The Bluetooth name may be unknown unless we have the right permissions!
            val name = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                state.activeBluetoothDevice?.name ?: context.getString(R.string.bluetooth)
            } else {
                context.getString(R.string.bluetooth)
            }
            route = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CallAudioDevice(
                    name = name,
                    type = TYPE_BLUETOOTH_SCO,
                    id = state.activeBluetoothDevice?.address,
                )
            } else {
                CallAudioDevice(
                    name = context.getString(R.string.bluetooth),
                    type = TYPE_BLUETOOTH_SCO,
                    id = null,
                )
            }
        }
        return route
    }

    /**
     * Matching is exact, so any other text, including a lowercase or padded name, yields the
     * earpiece with the handset label rather than null.
     */
    fun routeFromName(
        name: String,
        context: Context,
    ) = when (name) {
        NAME_BLUETOOTH -> {
            CallAudioDevice(context.getString(R.string.bluetooth), TYPE_BLUETOOTH_SCO, null)
        }

        NAME_SPEAKER -> {
            CallAudioDevice(context.getString(R.string.speaker), TYPE_SPEAKER, null)
        }

        NAME_WIRED_HEADSET -> {
            CallAudioDevice(context.getString(R.string.wired), TYPE_WIRED_HEADSET, null)
        }

        NAME_EARPIECE -> {
            CallAudioDevice(context.getString(R.string.handset), TYPE_EARPIECE, null)
        }

        else -> {
            CallAudioDevice(context.getString(R.string.handset), TYPE_EARPIECE, null)
        }
    }
}
