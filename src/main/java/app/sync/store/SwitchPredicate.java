/*
 * Predicate over SyncItem with two behaviours chosen by kind. Kind 0 keeps items dated after the
 * DataStore receiver's lastRefresh. Any other kind matches items whose uuid equals the receiver
 * SyncItem's uuid. and, negate and or use the Predicate defaults for every kind.
 */
package app.sync.store;

import java.util.function.Predicate;

import app.chat.rows.SyncItem;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchPredicate implements Predicate {
    public final int kind;
    public final Object receiver;

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                DataStore dataStore = (DataStore) this.receiver;
                SyncItem syncItem = (SyncItem) obj;
                Intrinsics.checkNotNullParameter(dataStore, "this$0");
                Intrinsics.checkNotNullParameter(syncItem, "it");
                // lastRefresh is read on each test, so updating it on the store changes which
                // items pass without building a new predicate.
                return syncItem.dateTime.isAfter(dataStore.lastRefresh);
            default:
                SyncItem syncItem135 = (SyncItem) this.receiver;
                SyncItem syncItem2 = (SyncItem) obj;
                Intrinsics.checkNotNullParameter(syncItem135, "$updated");
                Intrinsics.checkNotNullParameter(syncItem2, "current");
                // areEqual is null-safe: two null uuids count as a match, and a null paired with a
                // non-null uuid does not.
                return Intrinsics.areEqual(syncItem2.uuid, syncItem135.uuid);
        }
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.or(predicate);
        }
    }

    /**
     * receiver must be a DataStore for kind 0 and a SyncItem otherwise; a mismatch throws
     * ClassCastException in test.
     */
    public SwitchPredicate(Object obj, int i) {
        super();
        this.kind = i;
        this.receiver = obj;
    }
}
