/*
 * Builds a kotlinx.serialization Json whose SerializersModule registers polymorphic subclasses
 * under their base types: three for RemoteGroupEvent and two for ConferenceMeta. Each subclass
 * serializer is looked up from its KType and paired with its KClass, and a loop then registers
 * every pair on one shared builder. The built module goes to JsonConfigurer, which configures a
 * Json derived from Json.Default. get() runs this whole build on each call.
 */
package app.worker;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersKt;

import kotlinx.serialization.json.Json;

import kotlinx.serialization.json.JsonKt;

import remote.http.JsonConfigurer;

import kotlinx.serialization.modules.SerializersModuleBuildersKt;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import kotlin.jvm.internal.Reflection;

import kotlin.Pair;

import kotlinx.serialization.modules.SerializersModule;

import javax.inject.Provider;

import kotlinx.serialization.KSerializer;

import java.util.ArrayList;

import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent;
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.RemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.ScreenShareGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.room.ConferenceMeta;

public final class RemoteEventModule implements Provider {
    public static Json buildModule() {
        // One builder collects every polymorphic registration below; build() near the end turns it
        // into the SerializersModule.
        SerializersModuleBuilder module = new SerializersModuleBuilder();
        KClass<ExternalEvent> baseClass = Reflection.getOrCreateKotlinClass(ExternalEvent.class);
        for (Pair<KClass<ExternalEvent>, KSerializer<ExternalEvent>> pair : new ArrayList<Pair<KClass<ExternalEvent>, KSerializer<ExternalEvent>>>()) {
            KClass<ExternalEvent> clazz = pair.getFirst();
            KSerializer<ExternalEvent> serializer = pair.getSecond();
            module.polymorphic(
                (KClass) baseClass,
                clazz,
                serializer
            );
        }
        // RemoteGroupEvent group: the chat, membership-change and screen-share events are each
        // paired with their own serializer.
        KClass<RemoteGroupEvent> baseClass2 = Reflection.getOrCreateKotlinClass(RemoteGroupEvent.class);
        ArrayList groupSubclasses = new ArrayList();
        KClass clazz = Reflection.getOrCreateKotlinClass(ChatRemoteGroupEvent.class);
        // The serializer is resolved against an empty module, so it comes from the subclass's own
        // serializer and never from registrations made on this builder.
        final SerializersModule baseModule = SerializersModuleBuildersKt.EmptySerializersModule();
        final KType reifiedType = Reflection.typeOf(ChatRemoteGroupEvent.class);
        KSerializer serializer = SerializersKt.serializer(baseModule, reifiedType);
        Pair pair1 = new Pair(clazz, serializer);
        groupSubclasses.add(pair1);
        KClass baseClass3 = Reflection.getOrCreateKotlinClass(MembershipChangeRemoteGroupEvent.class);
        final SerializersModule reifiedType1 = SerializersModuleBuildersKt.EmptySerializersModule();
        KType reifiedType2 = Reflection.typeOf(MembershipChangeRemoteGroupEvent.class);
        KSerializer serializer2 = SerializersKt.serializer(reifiedType1, reifiedType2);
        Pair pair2 = new Pair(baseClass3, serializer2);
        groupSubclasses.add(pair2);
        KClass baseClass4 = Reflection.getOrCreateKotlinClass(ScreenShareGroupEvent.class);
        final SerializersModule baseModule2 = SerializersModuleBuildersKt.EmptySerializersModule();
        final KType reifiedType3 = Reflection.typeOf(ScreenShareGroupEvent.class);
        KSerializer serializer3 = SerializersKt.serializer(baseModule2, reifiedType3);
        Pair pair4 = new Pair(baseClass4, serializer3);
        groupSubclasses.add(pair4);
        // Each pair is registered under RemoteGroupEvent. When decoding, the class discriminator
        // in the JSON picks among these subclasses by each serializer's serial name.
        for (Pair pair5 : (ArrayList<Pair>) groupSubclasses) {
            KClass clazz2 = (KClass) pair5.getFirst();
            KSerializer serializer4 = (KSerializer) pair5.getSecond();
            module.polymorphic(
                (KClass) baseClass2,
                clazz2,
                serializer4
            );
        }
        // ConferenceMeta group: its two nested subclasses follow the same pattern of resolving
        // against an empty module and then registering in a loop.
        KClass baseClass5 = Reflection.getOrCreateKotlinClass(ConferenceMeta.class);
        ArrayList list3 = new ArrayList();
        KClass clazz5 = Reflection.getOrCreateKotlinClass(ConferenceMeta.BroadworksConferenceMeta.class);
        final SerializersModule baseModule4 = SerializersModuleBuildersKt.EmptySerializersModule();
        final KType reifiedType4 = Reflection.typeOf(ConferenceMeta.BroadworksConferenceMeta.class);
        KSerializer serializer5 = SerializersKt.serializer(baseModule4, reifiedType4);
        Pair pair6 = new Pair(clazz5, serializer5);
        list3.add(pair6);
        KClass baseClass6 = Reflection.getOrCreateKotlinClass(ConferenceMeta.MissionLabsConferenceMeta.class);
        final SerializersModule reifiedType5 = SerializersModuleBuildersKt.EmptySerializersModule();
        KType reifiedType6 = Reflection.typeOf(ConferenceMeta.MissionLabsConferenceMeta.class);
        KSerializer serializer6 = SerializersKt.serializer(reifiedType5, reifiedType6);
        Pair pair3 = new Pair(baseClass6, serializer6);
        list3.add(pair3);
        for (Pair pair7 : (ArrayList<Pair>) list3) {
            KClass clazz6 = (KClass) pair7.getFirst();
            KSerializer serializer7 = (KSerializer) pair7.getSecond();
            module.polymorphic(
                (KClass) baseClass5,
                clazz6,
                serializer7
            );
        }
        SerializersModule serializersModule = module.build();
        JsonConfigurer jsonConfigurer = new JsonConfigurer(
            serializersModule
        );
        // The Json(from, builder) factory copies Json.Default's configuration and then applies
        // JsonConfigurer, which carries the module built above.
        return JsonKt.Json(
            Json.Default, jsonConfigurer
        );
    }

    /** The module's codec, as the Provider hands it out. */
    @Override
    public Object get() {
        // Nothing is cached, so every get() builds a new module and Json.
        return buildModule();
    }
}
