package app.call.model

/**
 * Wraps the details of a ringtone
 *
 * @property id id of the ringtone
 * @property ringtoneName the name of the ringtone
 */
class Ringtone(
    val id: Int,
    val ringtoneName: Ringtone.Companion.RingtoneName
) {

    /**
     * Equal only when both id and ringtoneName match. The same id with a different name counts as
     * a different ringtone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ringtone) return false
        if (id != other.id) return false
        if (ringtoneName != other.ringtoneName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + ringtoneName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Ringtone(id=$id, name=$ringtoneName)"
    }

    /**
     * RingtoneName is nested in the companion, so outside code refers to it as
     * Ringtone.Companion.RingtoneName.
     */
    companion object {

        /**
         * Represents the name of a ringtone
         *
         * @property label display label of the ringtone
         */
        enum class RingtoneName(val label: String) {
            /**
             * Entries are identified by their enum name, not by label.
             */
            RINGTONE_DEFAULT("Default"),
            RINGTONE_ALIEN("Alien"),
            RINGTONE_CLASSIC("Classic"),
            RINGTONE_MAGIC("Magic"),
            RINGTONE_MOTIVATIONAL("Motivational")
        }
    }
}
