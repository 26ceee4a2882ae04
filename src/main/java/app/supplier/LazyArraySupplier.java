/*
 * Supplier whose result depends on type. It can return the target itself as an Iterator, a copy of
 * a call session's loaded items, or an iterator over a session array or a chat message. For any
 * other type it returns a copy of a contact list's address segments. That last branch checks
 * ListCache first and then the list's slot, and builds the segments under a lock on the list only
 * when neither holds them. The built list is stored in the slot so that later calls reuse it.
 */
package app.supplier;

import java.util.function.Supplier;

import java.util.Iterator;
import java.util.Objects;

import app.calls.CallSession;
import app.calls.CallSessionArray;
import app.calls.ResolverCallback;
import app.messages.ChatMessage;
import app.contacts.AddressSegment;
import app.contacts.AddressSettings;
import app.contacts.ContactList;
import app.cache.CacheEntry;
import app.cache.lists.ListCache;

public final class LazyArraySupplier implements Supplier {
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
              // The items are cloned, so writing to the returned array leaves the loaded array
              // unchanged.
              return ((CallSessionArray[]) callSession.loadSessions(true).items.clone());
            case 2:
              return ((CallSessionArray) target).iterator();
            case 3:
              return ((ChatMessage) target).iterator();
            default:
              ContactList contactList = (ContactList) target;
              AddressSettings.SegmentFactory[][] segmentFactoryArrArr = ContactList.FACTORY_ARRAYS;
              // A ListCache hit skips the slot check, the lock and the build entirely.
              CacheEntry cached = (ContactList) ListCache.getCached(contactList);
              if (cached == null) {
                ListCache.Slot slot = contactList.slot;
                // This check runs without the lock, so the common case of an already filled slot
                // does not synchronize.
                if (slot == null || (cached = (ContactList) slot.value) == null) {
                  // Build the list once under the lock and keep it in the slot.
                  synchronized (contactList) {
                    // The slot is read again under the lock, because another thread may have
                    // created or filled it after the unlocked check.
                    ListCache.Slot slot2 = contactList.slot;
                    boolean flag = slot2 == null;
                    // When there is no slot, an empty one is created and the list is built; when a
                    // slot exists but holds null, the list is built as well.
                    if (flag) {
                      contactList.slot = new ListCache.Slot<>();
                    } else {
                      cached = (ContactList) slot2.value;
                      flag = cached == null;
                    }
                    if (flag) {
                      AddressSettings.SegmentFactory segmentFactory = contactList.createFactory();
                      AddressSegment[] addressSegmentArr = ListCache.createSegments(contactList, segmentFactory, new ResolverCallback(contactList, true, 2));
                      // Throws NullPointerException when no current defaults are available, before
                      // any segment is built.
                      Objects.requireNonNull(SupplierDefaults.current());
                      Integer limit = contactList.getLimit();
                      ContactList built;
                      // A null limit builds from all segments; otherwise buildWithLimit is given
                      // the limit.
                      if (limit == null) {
                        built = segmentFactory.build(addressSegmentArr);
                      } else {
                        built = segmentFactory.buildWithLimit(addressSegmentArr, limit);
                      }
                      // The result is stored before the lock is released, so threads waiting on
                      // the list find it filled and skip the build.
                      contactList.slot.value = built;
                      cached = built;
                    }
                  }
                }
              }
              // Clones the cached array, so callers cannot replace entries in the array that later
              // calls share.
              return ((AddressSegment[]) cached.items.clone());
        }
    }

    public LazyArraySupplier(Object target, int t) {
        super();
         this.type = t;
         this.target = target;
    }
}
