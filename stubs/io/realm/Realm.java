// Stand-in for Realm (Realm's native library is built only for Android devices and its models need
// a Gradle bytecode step, so it can't run here): one in-memory store shared by every instance,
// with only the members the app calls. Writes apply at once; cancelTransaction puts back the
// objects that were stored when the transaction began.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm {
    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();
    private boolean inTransaction;
    private Map<Class<?>, List<RealmObject>> begun;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public synchronized void beginTransaction() {
        inTransaction = true;
        begun = new LinkedHashMap<>();
        store.forEach((clazz, objects) -> begun.put(clazz, new ArrayList<>(objects)));
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public synchronized void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction to cancel");
        }
        store.clear();
        store.putAll(begun);
        inTransaction = false;
    }

    /** The one store stays open for the whole process, as the app's own instance keeps it open. */
    public void close() {
    }

    public synchronized void deleteAll() {
        store.clear();
    }

    /**
     * Each JSON key sets the field of the same name. An object whose @PrimaryKey value is already
     * stored is replaced by a copy with those fields set, so that a cancel can put the old one
     * back; any other is stored as a new one.
     */
    public synchronized <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        Field key = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
                key.setAccessible(true);
            }
        }
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject values = json.getJSONObject(i);
                E old = null;
                if (key != null && values.has(key.getName())) {
                    Object id = convert(key.getType(), values.get(key.getName()));
                    for (E stored : objects(clazz)) {
                        if (id.equals(read(key, stored))) {
                            old = stored;
                        }
                    }
                }
                E object = clazz.getDeclaredConstructor().newInstance();
                List<RealmObject> objects = store.computeIfAbsent(clazz, c -> new ArrayList<>());
                if (old == null) {
                    objects.add(object);
                } else {
                    objects.set(objects.indexOf(old), object);
                }
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (values.has(field.getName())) {
                        field.set(object, convert(field.getType(), values.get(field.getName())));
                    } else if (old != null) {
                        field.set(object, field.get(old));
                    }
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not store " + clazz.getSimpleName() + " from JSON", e);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> objects(Class<E> clazz) {
        return new ArrayList<>((List<E>) store.getOrDefault(clazz, new ArrayList<>()));
    }

    synchronized void delete(Collection<? extends RealmObject> objects) {
        for (List<RealmObject> stored : store.values()) {
            stored.removeIf(object -> objects.stream().anyMatch(o -> o == object));
        }
    }

    static Field field(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "'", e);
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return type == String.class ? String.valueOf(value) : value;
    }
}
