/*
 * Holds an audio device's name, integer type and optional id, compares instances by all three
 * fields, and lets them travel as a Parcelable. The type is written to the parcel as a string
 * through ConnectionStateNames.toName and read back with fromName, so the creator must read the
 * same three strings in the same order they are written.
 */
package app.callaudio

import android.os.Parcel
import android.os.Parcelable

class CallAudioDevice(val name: String, val type: Int, val id: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallAudioDevice) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Combines the same three fields that equals checks, using the 31 multiplier; for name hash h,
     * type 2 and a null id the result is 31 * (31 * h + 2).
     */
    override fun hashCode(): Int {
        var res = 0
        res = 31 * res + name.hashCode()
        res = 31 * res + type
        res = 31 * res + (id?.hashCode() ?: 0)
        return res
    }

    override fun toString(): String {
        return "CallAudioDevice(name=$name, type=${ConnectionStateNames.label(type)}, id=$id)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(ConnectionStateNames.toName(type))
        out.writeString(id)
    }

    class CallAudioDeviceCreator : Parcelable.Creator<CallAudioDevice> {
        override fun createFromParcel(source: Parcel): CallAudioDevice {
            // Throws NullPointerException if the parcel holds null in the name slot.
            val name = source.readString()!!
            val type = ConnectionStateNames.fromName(source.readString())
            val id = source.readString()
            return CallAudioDevice(name, type, id)
        }

        override fun newArray(size: Int): Array<CallAudioDevice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallAudioDevice> = CallAudioDeviceCreator()
    }
}
