/*
 * Builds the kotlinx Json instance for call events. A SerializersModule is set up for three
 * call-event base types, then passed to a JanusJsonConfig that serves as the builder action for a
 * Json derived from Json.Default.
 */
package app.utils;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import janus.json.JanusJsonConfig;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent;
import uk.co.prilano.horizon.domain.entities.call.CallOutgoingEvent;
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult;


public final class CallEventModules {
	/**
	 * Creates a new module and Json on every call, so a caller that wants one shared instance must
	 * keep the result.
	 */
	public static Json createSerializersModule() {
		SerializersModuleBuilder builder;
		SerializersModule serializersModule;
		builder = new SerializersModuleBuilder();
		// Each base class is registered as polymorphic, with no subclasses listed
		KClass incomingEventClass = Reflection.getOrCreateKotlinClass(CallIncomingEvent.class);
		for (Pair builtInClass : new ArrayList<Pair>())
			builder.polymorphic(incomingEventClass, (KClass) builtInClass.getFirst(), (KSerializer) builtInClass.getSecond());
		KClass outgoingEventClass = Reflection.getOrCreateKotlinClass(CallOutgoingEvent.class);
		for (Pair builtInClass : new ArrayList<Pair>())
			builder.polymorphic(outgoingEventClass, (KClass) builtInClass.getFirst(), (KSerializer) builtInClass.getSecond());
		KClass incomingResultClass = Reflection.getOrCreateKotlinClass(SipIncomingResult.class);
		for (Pair builtInClass : new ArrayList<Pair>())
			builder.polymorphic(incomingResultClass, (KClass) builtInClass.getFirst(), (KSerializer) builtInClass.getSecond());
		// build() fixes the module's contents; registrations made on the builder after this point
		// would not reach it.
		serializersModule = builder.build();
		// JsonKt.Json starts from the settings of Json.Default and applies the JanusJsonConfig
		// built from the module.
		return JsonKt.Json(Json.Default, new JanusJsonConfig(serializersModule));
	}
}
