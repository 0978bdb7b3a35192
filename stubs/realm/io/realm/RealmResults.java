// Stand-in for Realm Java's RealmResults: the objects a query found, which can be deleted from the
// in-memory store.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    final Class<E> type;

    RealmResults(Class<E> type) {
        this.type = type;
    }

    /** Removes the found objects from the store (call inside a transaction). */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.store) {
            boolean removed = false;
            for (E object : this) {
                removed |= Realm.objects(type).remove(object);
            }
            clear();
            return removed;
        }
    }
}
