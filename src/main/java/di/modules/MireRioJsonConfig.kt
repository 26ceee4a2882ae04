package di.modules

import app.http.k1_2
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import ua.c_2
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody
import wa.b_2
import wa.e_2
import wa.h_2

/**
 * Applied to the JSON builder to register the subclasses of MireRioEvent and
 * MireRioEventBody and to set its options.
 */
internal object MireRioJsonConfig : (c_2) -> Unit {

    /**
     * The list holds star-projected pairs, so the class and serializer are cast back to the base
     * type; each pair is built from one type, so they match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonBuilder: c_2) {
        val moduleBuilder = e_2()
        val eventBaseClass = MireRioEvent::class
        val emptyModule = h_2.a

        // Polymorphic subclasses of MireRioEvent
        val eventSubclasses = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
        // Only the subclasses listed here are registered under MireRioEvent; a new subclass
        // needs its own entry.
        eventSubclasses.add(
            Pair(MireRioEvent.Event::class, k1_2.H(emptyModule, typeOf<MireRioEvent.Event>()))
        )
        eventSubclasses.add(
            Pair(MireRioEvent.Error::class, k1_2.H(emptyModule, typeOf<MireRioEvent.Error>()))
        )
        for (pair in eventSubclasses) {
            e_2.b(
                moduleBuilder,
                eventBaseClass,
                pair.first as KClass<MireRioEvent>,
                pair.second as KSerializer<MireRioEvent>
            )
        }

        // Polymorphic subclasses of MireRioEventBody
        val bodyBuilder = b_2(MireRioEventBody::class)

        // The same rule holds for MireRioEventBody: only these ten subclasses are registered
        // under it.
        bodyBuilder.b(
            MireRioEventBody.ConferenceParticipantJoined::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.ConferenceParticipantJoined>())
                as KSerializer<MireRioEventBody.ConferenceParticipantJoined>
        )

        bodyBuilder.b(
            MireRioEventBody.CallStarted::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallStarted>())
                as KSerializer<MireRioEventBody.CallStarted>
        )

        bodyBuilder.b(
            MireRioEventBody.CallEnded::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallEnded>())
                as KSerializer<MireRioEventBody.CallEnded>
        )

        bodyBuilder.b(
            MireRioEventBody.CallSummary::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallSummary>())
                as KSerializer<MireRioEventBody.CallSummary>
        )

        bodyBuilder.b(
            MireRioEventBody.CallParticipantHungUp::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallParticipantHungUp>())
                as KSerializer<MireRioEventBody.CallParticipantHungUp>
        )

        bodyBuilder.b(
            MireRioEventBody.CallParticipantJoined::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallParticipantJoined>())
                as KSerializer<MireRioEventBody.CallParticipantJoined>
        )

        bodyBuilder.b(
            MireRioEventBody.CallParticipantTalking::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallParticipantTalking>())
                as KSerializer<MireRioEventBody.CallParticipantTalking>
        )

        bodyBuilder.b(
            MireRioEventBody.CallParticipantStoppedTalking::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.CallParticipantStoppedTalking>())
                as KSerializer<MireRioEventBody.CallParticipantStoppedTalking>
        )

        bodyBuilder.b(
            MireRioEventBody.ConferenceParticipantExited::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.ConferenceParticipantExited>())
                as KSerializer<MireRioEventBody.ConferenceParticipantExited>
        )

        bodyBuilder.b(
            MireRioEventBody.ConferenceParticipantKicked::class,
            k1_2.H(emptyModule, typeOf<MireRioEventBody.ConferenceParticipantKicked>())
                as KSerializer<MireRioEventBody.ConferenceParticipantKicked>
        )

        // This must run before the module is built below, or none of the body registrations would
        // be in it.
        bodyBuilder.a(moduleBuilder)

        // The module and the options are all set on the builder passed in.
        jsonBuilder.m = moduleBuilder.a()
        jsonBuilder.a = true
        jsonBuilder.b = false
        jsonBuilder.c = true
    }
}
