/*
 * Supplier that returns either its stored iterator or one resolved on demand, using flags[index]
 * to choose.
 */
package app.supplier;

import java.util.function.Supplier;

import java.util.Iterator;

public final class SelectIteratorSupplier implements Supplier {
    public final boolean[] flags;
    public final int index;
    public final Iterator iterator;
    public final Resolvers.Resolver resolver;
    public final Owner owner;

    @Override
    public final Object get() {
        boolean[] zArr = flags;
        int i = index;
        // When the flag is false, resolver is called on every get, with no caching. The flags
        // array is shared by reference, so flipping the flag later changes which path is taken.
        if (!zArr[i]) {
            Resolvers.Resolver resolver = this.resolver;
            Owner owner = this.owner;
            return (Iterator) resolver.resolve(owner, i);
        }
        return (Iterator)iterator;
    }

    public SelectIteratorSupplier(boolean[] flags, int index, Iterator iterator, Resolvers.Resolver resolver, Owner owner) {
        super();
         this.flags = flags;
         this.index = index;
         this.iterator = iterator;
         this.resolver = resolver;
         this.owner = owner;
    }
}
