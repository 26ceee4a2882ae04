package remote.token

import api.x
import annotations.i_2
import annotations.k_2
import annotations.o_2
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

interface CslTokenApi {

    /**
     * The Authorization value must be the complete header, including the Bearer scheme.
     */
    @k_2(
        "X-ApiVersion: 2",
        "No-Authentication: true"
    )
    @o_2("authenticate/refresh")
    suspend fun refreshToken(@i_2("Authorization") token: String): x<AuthRS>

}
