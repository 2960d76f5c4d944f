// Stand-in for Realm's RealmObject (Realm's native library can't run here): the base class of the
// models kept in the in-memory Realm.
package io.realm;

public abstract class RealmObject {
}
