package app.connectivity

/**
 * The SIM card's state as the dial pads read it; the first (no usable SIM) sends emergency
 * numbers elsewhere.
 */
enum class SimStatus {
    SIM_ABSENT,
    SIM_READY,
    SIM_NO_SERVICE
}
