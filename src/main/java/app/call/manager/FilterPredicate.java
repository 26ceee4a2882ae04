/*
 * Predicate with three tests chosen by kind. Kind 0 keeps ICE candidates whose id equals a
 * captured string. Kind 1 keeps incoming call data whose offer has the same call id as a captured
 * offer. Any other kind keeps sync items stamped after a captured store's last sync time. The
 * captured value and the tested item are cast for each kind, so a mismatched pair throws
 * ClassCastException.
 */
package app.call.manager;

import java.util.function.Predicate;

import app.call2.CollectedIceCandidate;
import app.call2.IncomingCallData;
import app.chat.rows.SyncItem;
import app.sync.store.DataStoreImpl;

import kotlin.jvm.internal.Intrinsics;

import uk.co.prilano.horizon.data.call.signalling.registration.entities.IncomingCallOffer;

public final class FilterPredicate implements Predicate {

    // Selects which captured value is compared and how the tested item is read
    public final int kind;
    /**
     * For kind 0 this is a String id, for kind 1 an IncomingCallOffer, and otherwise a
     * DataStoreImpl.
     */
    public final Object target;

    public FilterPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0:
                {
                    String id = (String) target;
                    CollectedIceCandidate candidate = (CollectedIceCandidate) o;
                    Intrinsics.checkNotNullParameter(id, "$id");
                    Intrinsics.checkNotNullParameter(candidate, "it");
                    // areEqual returns true when both ids are null and does not throw.
                    return Intrinsics.areEqual(candidate.id, id);
                }
            case 1:
                {
                    IncomingCallOffer offer = (IncomingCallOffer) target;
                    IncomingCallData data = (IncomingCallData) o;
                    Intrinsics.checkNotNullParameter(offer, "$offer");
                    Intrinsics.checkNotNullParameter(data, "it");
                    return Intrinsics.areEqual(data.offer.callId, offer.callId);
                }
            default:
                {
                    DataStoreImpl store = (DataStoreImpl) target;
                    SyncItem item = (SyncItem) o;
                    Intrinsics.checkNotNullParameter(store, "this$0");
                    Intrinsics.checkNotNullParameter(item, "it");
                    // The test is strictly after, so an item stamped exactly at lastSyncTime is
                    // rejected.
                    return item.timestamp.isAfter(store.lastSyncTime);
                }
        }
    }
}
