// Stand-in for Realm's @PrimaryKey (Realm's native library can't run here): marks the field whose
// value picks the stored object that createOrUpdateAllFromJson updates.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
