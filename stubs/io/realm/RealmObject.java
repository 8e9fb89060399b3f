// Stand-in for Realm (in-memory, written from the app's calls): the base class of stored model classes.
package io.realm;

/**
 * Holds no instance fields (Gson serialises the subclasses): whether an object is managed is kept
 * by the store it belongs to.
 */
public abstract class RealmObject {

    /** True for an object that was stored (created or copied into a Realm), even after it was deleted. */
    public final boolean isManaged() {
        return Realm.ownerOf(this) != null;
    }

    /** An unmanaged object is always valid; a managed one until it is deleted or its store is closed. */
    public final boolean isValid() {
        Realm owner = Realm.ownerOf(this);
        return owner == null || owner.holds(this);
    }

    /** Removes the object from its store; links to it from other stored objects are cleared. */
    public final void deleteFromRealm() {
        Realm owner = Realm.ownerOf(this);
        if (owner == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!owner.holds(this)) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        owner.delete(this);
    }
}
