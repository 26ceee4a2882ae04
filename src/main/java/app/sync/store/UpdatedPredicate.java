/*
 * Predicate matching SyncItems whose uuid equals that of the stored updated item, the same test as
 * SwitchPredicate's non-zero kinds.
 */
package app.sync.store;

import java.util.function.Predicate;

import app.chat.rows.SyncItem;
import kotlin.jvm.internal.Intrinsics;

public final class UpdatedPredicate implements Predicate {
    public final SyncItem updated;

    @Override
    public final boolean test(Object obj) {
        SyncItem syncItem = this.updated;
        SyncItem syncItem2 = (SyncItem) obj;
        Intrinsics.checkNotNullParameter(syncItem, "$updated");
        Intrinsics.checkNotNullParameter(syncItem2, "current");
        // Null-safe comparison: two null uuids match.
        return Intrinsics.areEqual(syncItem2.uuid, syncItem.uuid);
    }

    public UpdatedPredicate(SyncItem syncItem) {
        super();
        this.updated = syncItem;
    }
}
