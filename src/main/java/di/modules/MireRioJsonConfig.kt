/*
 * Configures a kotlinx JSON builder. It sets a serializers module that registers two subclasses of
 * MireRioEvent and ten of MireRioEventBody for polymorphic encoding and decoding. It then turns on
 * writing of default values, omits nulls and skips unknown keys. Because the object is a
 * (JsonBuilder) -> Unit, it can be passed where a Json builder block is expected. All settings are
 * read when the Json instance is built, so the order of the assignments inside invoke does not
 * matter.
 */
package di.modules

import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody

/**
 * Applied to the JSON builder to register the subclasses of MireRioEvent and
 * MireRioEventBody and to set its options.
 */
internal object MireRioJsonConfig : (JsonBuilder) -> Unit {

    /**
     * The KClass and KSerializer casts cannot be checked at runtime because of erasure. They hold
     * because each class is paired with the serializer resolved for that same type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonBuilder: JsonBuilder) {
        // The module is built from everything registered inside this block.
        jsonBuilder.serializersModule = SerializersModule {
        // Keeps the SerializersModuleBuilder receiver under a name so every polymorphic call
        // states its target explicitly.
        val moduleBuilder = this
        val eventBaseClass = MireRioEvent::class
        // With no contextual entries, serializer(typeOf<T>()) resolves only the type's own
        // generated serializer and throws if the type has none.
        val emptyModule = EmptySerializersModule()

        // Polymorphic subclasses of MireRioEvent
        val eventSubclasses = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
        // Only the subclasses listed here are registered under MireRioEvent; a new subclass
        // needs its own entry.
        eventSubclasses.add(
            Pair(MireRioEvent.Event::class, emptyModule.serializer(typeOf<MireRioEvent.Event>()))
        )
        eventSubclasses.add(
            Pair(MireRioEvent.Error::class, emptyModule.serializer(typeOf<MireRioEvent.Error>()))
        )
        // Each subclass is registered under the MireRioEvent base and is matched by its serial
        // name in the class discriminator when decoding.
        for (pair in eventSubclasses) {
            // Registering the same subclass twice under one base makes the module builder throw,
            // so each pair must appear only once.
            moduleBuilder.polymorphic(
                eventBaseClass,
                pair.first as KClass<MireRioEvent>,
                pair.second as KSerializer<MireRioEvent>
            )
        }

        // Polymorphic subclasses of MireRioEventBody
        val bodyBaseClass = MireRioEventBody::class

        // The same rule holds for MireRioEventBody: only these ten subclasses are registered
        // under it.
        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.ConferenceParticipantJoined::class,
            emptyModule.serializer(typeOf<MireRioEventBody.ConferenceParticipantJoined>())
                as KSerializer<MireRioEventBody.ConferenceParticipantJoined>
        )

        // The remaining body registrations follow the same pattern, pairing each class with the
        // serializer of its own type.
        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallStarted::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallStarted>())
                as KSerializer<MireRioEventBody.CallStarted>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallEnded::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallEnded>())
                as KSerializer<MireRioEventBody.CallEnded>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallSummary::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallSummary>())
                as KSerializer<MireRioEventBody.CallSummary>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallParticipantHungUp::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallParticipantHungUp>())
                as KSerializer<MireRioEventBody.CallParticipantHungUp>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallParticipantJoined::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallParticipantJoined>())
                as KSerializer<MireRioEventBody.CallParticipantJoined>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallParticipantTalking::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallParticipantTalking>())
                as KSerializer<MireRioEventBody.CallParticipantTalking>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.CallParticipantStoppedTalking::class,
            emptyModule.serializer(typeOf<MireRioEventBody.CallParticipantStoppedTalking>())
                as KSerializer<MireRioEventBody.CallParticipantStoppedTalking>
        )

        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.ConferenceParticipantExited::class,
            emptyModule.serializer(typeOf<MireRioEventBody.ConferenceParticipantExited>())
                as KSerializer<MireRioEventBody.ConferenceParticipantExited>
        )

        // A body whose discriminator names none of these ten classes fails to decode as
        // MireRioEventBody; ignoreUnknownKeys does not cover unknown type values.
        moduleBuilder.polymorphic(
            bodyBaseClass, MireRioEventBody.ConferenceParticipantKicked::class,
            emptyModule.serializer(typeOf<MireRioEventBody.ConferenceParticipantKicked>())
                as KSerializer<MireRioEventBody.ConferenceParticipantKicked>
        )

        }
        // Properties equal to their default values are still written, so encoded JSON always
        // contains them.
        jsonBuilder.encodeDefaults = true
        // Null properties are left out when encoding. When decoding, a missing key for a nullable
        // property without a default reads as null.
        jsonBuilder.explicitNulls = false
        // Extra fields in incoming JSON are skipped instead of making decoding fail.
        jsonBuilder.ignoreUnknownKeys = true
    }
}
