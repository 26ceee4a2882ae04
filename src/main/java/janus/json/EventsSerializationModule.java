package janus.json;

import codec.JsonCodecs;

import config.JsonModuleConfig;

import inject.ModuleFactory;

import json.JsonCodec;

import reflect.RefFactory;

import registry.TypeRegistry;

import app.http.CallDispatcher;
import runtime.DispatcherPool;
import runtime.SerializerResolver;

import scheduler.SchedulerDispatcher;

import settings.DefaultJsonConfig;

import tuple.ValuePair;

import typemodule.TypeModule;
import typemodule.TypeModuleBuilder;
import typemodule.TypeModules;

import types.ClassRef;
import types.TypeRef;

import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent;
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent;
import uk.co.prilano.horizon.data.remote.entities.group.RemoteGroupEvent;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

public final class EventsSerializationModule implements ModuleFactory {
    /**
     * Codec for remote events that registers ChatRemoteGroupEvent and
     * MembershipChangeRemoteGroupEvent as polymorphic subclasses of RemoteGroupEvent.
     */
    public static JsonCodec provideEventModule() {
        TypeModuleBuilder builder = new TypeModuleBuilder();
        ClassRef externalEventClass = RefFactory.classOf(ExternalEvent.class);
        // ExternalEvent is registered with no subclasses
        for (ValuePair pair : new ArrayList<ValuePair>()) {
            TypeModuleBuilder.registerSubclass(builder, externalEventClass, (ClassRef) pair.first, (KSerializer) pair.second);
        }
        ClassRef groupEventClass = RefFactory.classOf(RemoteGroupEvent.class);
        // A new RemoteGroupEvent subclass must be added here with its serializer, or this codec
        // cannot handle it.
        ArrayList list = new ArrayList<>();
        ClassRef chatEventClass = RefFactory.classOf(ChatRemoteGroupEvent.class);
        TypeRef chatEventType = RefFactory.typeOf(ChatRemoteGroupEvent.class);
        // Subclass serializers are resolved from the default module, not from the builder being
        // filled.
        TypeModule module = TypeModules.DEFAULT;
        KSerializer serializer = SerializerResolver.resolve(module, chatEventType);
        list.add(new ValuePair(chatEventClass, serializer));
        ClassRef membershipEventClass = RefFactory.classOf(MembershipChangeRemoteGroupEvent.class);
        KSerializer serializer1 = SerializerResolver.resolve(module, RefFactory.typeOf(MembershipChangeRemoteGroupEvent.class));
        list.add(new ValuePair(membershipEventClass, serializer1));
        for (ValuePair pair : (ArrayList<ValuePair>) list) {
            TypeModuleBuilder.registerSubclass(builder, groupEventClass, (ClassRef) pair.first, (KSerializer) pair.second);
        }
        TypeRegistry registry = builder.build();
        // Unlike provideJson, this codec carries the subclass registry.
        return JsonCodecs.create(new JsonModuleConfig(registry));
    }

    public static CallDispatcher provideSerializationBinding() {
        SchedulerDispatcher dispatcher = DispatcherPool.shared;
        // Fails when the dependency is provided if the shared pool is unset, instead of injecting
        // null.
        Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return dispatcher;
    }

    public static JsonCodec provideEventJson() {
        return JsonCodecs.create(DefaultJsonConfig.INSTANCE);
    }
}
