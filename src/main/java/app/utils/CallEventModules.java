package app.utils;

import java.util.ArrayList;

import javax.inject.Provider;

import kotlinx.serialization.KSerializer;

import l9.g_2;

import janus.json.JanusJsonConfig;

import ua.JsonCodec;

import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent;
import uk.co.prilano.horizon.domain.entities.call.CallOutgoingEvent;
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult;

import wa.e_2;

import x9.v_2;

public final class CallEventModules implements Provider {
	/**
	 * Returns a codec built on a serializers module that names CallIncomingEvent,
	 * CallOutgoingEvent and SipIncomingResult as polymorphic base classes.
	 */
	public static JsonCodec createSerializersModule() {
		e_2 builder;
		h5.g_2 serializersModule;
		builder = new e_2();
		// Each base class is registered as polymorphic, with no subclasses listed
		da.b_2 incomingEventClass = v_2.a(CallIncomingEvent.class);
		// The list is freshly created and empty, so this loop adds no subclass entries for the
		// base class.
		for (g_2 builtInClass : new ArrayList<g_2>())
			e_2.b(builder, incomingEventClass, (da.b_2) builtInClass.l, (KSerializer) builtInClass.m);
		da.b_2 outgoingEventClass = v_2.a(CallOutgoingEvent.class);
		for (g_2 builtInClass : new ArrayList<g_2>())
			e_2.b(builder, outgoingEventClass, (da.b_2) builtInClass.l, (KSerializer) builtInClass.m);
		da.b_2 incomingResultClass = v_2.a(SipIncomingResult.class);
		for (g_2 builtInClass : new ArrayList<g_2>())
			e_2.b(builder, incomingResultClass, (da.b_2) builtInClass.l, (KSerializer) builtInClass.m);
		// Built only after all three base classes are added, so any new registration must come
		// before this call.
		serializersModule = builder.a();
		return u9.a_2.b(new JanusJsonConfig(serializersModule));
	}
}
