// Stand-in for Realm's RealmResults (Realm's native library can't run here): the objects a query
// found, as a list taken when findAll ran.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> found) {
        super(found);
        this.realm = realm;
    }

    /** Deletes these objects from the Realm and empties this list. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        realm.delete(this);
        clear();
        return any;
    }
}
