/*
 * Supplier that picks its result by type. It returns the target as an Iterator, a call session's
 * loaded items, a copy of a chat thread's loaded messages, or, for any other type, an iterator
 * over an address segment.
 */
package app.supplier;

import java.util.function.Supplier;

import java.util.Iterator;

import app.calls.CallSession;
import app.calls.CallSessionArray;
import app.messages.ChatMessage;
import app.messages.ChatThread;
import app.messages.ChatThreadBuilder;
import app.contacts.AddressSegment;

public final class SwitchSupplier implements Supplier {
    public final int type;
    public final Object target;

    @Override
    public final Object get() {
        switch (type){
            case 0:
              return ((Iterator) target);
            case 1:
              CallSession callSession = (CallSession) target;
              int i = CallSession.FLAGS;
              // Returns the items array itself rather than a clone, unlike type 2.
              return ((CallSessionArray[]) callSession.loadSessions(true).items);
            case 2:
                ChatThread chatThread = (ChatThread) target;
                ChatThreadBuilder.SegmentFactory[] segmentFactories = ChatThread.FACTORIES;
                return (ChatMessage[]) chatThread.loadMessages(true).items.clone();
            default:
              return ((AddressSegment) target).iterator();
        }
    }

    /**
     * The target is not checked against type here; a mismatch fails with ClassCastException on
     * get.
     */
    public SwitchSupplier(Object target, int t) {
        super();
         this.type = t;
         this.target = target;
    }
}
