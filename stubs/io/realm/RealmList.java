// Stand-in for Realm (in-memory, written from the app's calls): the list type of model fields.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A plain list Gson can fill (no-argument constructor); the store copies it when it stores its owner. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        if (items == null) throw new IllegalArgumentException("The objects argument cannot be null");
        addAll(Arrays.asList(items));
    }

    /** The last element; an empty list throws, as Realm's does. */
    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(size() - 1);
    }
}
