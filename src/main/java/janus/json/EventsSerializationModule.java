/*
 * Supplies the kotlinx Json codecs and the IO dispatcher used for event serialization. The main
 * codec is built from a polymorphic serializers module in which RemoteGroupEvent has two
 * registered concrete subtypes. The Provider entry point delegates to that builder, so every get
 * call builds a fresh module and Json instance. A second codec uses the default config and has no
 * module.
 */
package janus.json;

import kotlinx.serialization.json.JsonKt;

import remote.http.JsonConfigurer;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.SerializersKt;

import kotlinx.serialization.modules.SerializersModuleBuildersKt;

import settings.DefaultJsonConfig;

import kotlin.Pair;

import kotlinx.serialization.modules.SerializersModuleBuilder;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent;
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.RemoteGroupEvent;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

public final class EventsSerializationModule implements Provider {
    /**
     * Registers subtypes on a fresh builder and then wraps the built module in a Json derived from
     * Json.Default.
     */
    public static Json provideEventModule() {
        SerializersModuleBuilder builder = new SerializersModuleBuilder();
        KClass externalEventClass = Reflection.getOrCreateKotlinClass(ExternalEvent.class);
        // ExternalEvent is registered with no subclasses
        for (Pair pair : new ArrayList<Pair>()) {
            builder.polymorphic(externalEventClass, (KClass) pair.getFirst(), (KSerializer) pair.getSecond());
        }
        KClass groupEventClass = Reflection.getOrCreateKotlinClass(RemoteGroupEvent.class);
        // Holds (subclass, serializer) pairs so that every subtype is then registered against the
        // RemoteGroupEvent base in one loop.
        ArrayList list = new ArrayList<>();
        KClass chatEventClass = Reflection.getOrCreateKotlinClass(ChatRemoteGroupEvent.class);
        KType chatEventType = Reflection.typeOf(ChatRemoteGroupEvent.class);
        SerializersModule module = SerializersModuleBuildersKt.EmptySerializersModule();
        // Each serializer is resolved from the reified type against an empty module, so it depends
        // on no contextual registrations.
        KSerializer serializer = SerializersKt.serializer(module, chatEventType);
        list.add(new Pair(chatEventClass, serializer));
        KClass membershipEventClass = Reflection.getOrCreateKotlinClass(MembershipChangeRemoteGroupEvent.class);
        KSerializer serializer1 = SerializersKt.serializer(module, Reflection.typeOf(MembershipChangeRemoteGroupEvent.class));
        list.add(new Pair(membershipEventClass, serializer1));
        // Without these registrations, polymorphic decoding of a RemoteGroupEvent would find no
        // subclass to pick for chat or membership-change payloads.
        for (Pair pair : (ArrayList<Pair>) list) {
            builder.polymorphic(groupEventClass, (KClass) pair.getFirst(), (KSerializer) pair.getSecond());
        }
        SerializersModule registry = builder.build();
        // The registry is handed to JsonConfigurer, which applies it on top of the Json.Default
        // settings.
        return JsonKt.Json(Json.Default, new JsonConfigurer(registry));
    }

    public static CoroutineDispatcher provideSerializationBinding() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Keeps to the non-null contract of a provides method by failing with the given message if
        // the IO dispatcher were null.
        Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return dispatcher;
    }

    public static Json provideEventJson() {
        // Unlike provideEventModule, this codec has no polymorphic module, so it cannot resolve
        // RemoteGroupEvent subtypes by registration.
        return JsonKt.Json(Json.Default, DefaultJsonConfig.INSTANCE);
    }

    /** The event module's codec, as the Provider hands it out. */
    @Override
    public Object get() {
        return provideEventModule();
    }
}
