// Stand-in for Realm (in-memory, written from the app's calls): the result list of a query.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/** The objects a query found, in result order; like Realm's results it cannot be added to or removed from. */
public class RealmResults<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> items;

    RealmResults(Collection<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
