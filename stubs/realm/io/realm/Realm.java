// Stand-in for Realm Java's Realm (its runtime needs an Android-only native library): one in-memory
// store shared by every instance, with the members the app calls.
package io.realm;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects are kept as copies, as Realm keeps its own: what the app holds is detached from the
 * store until it writes it again. A class with a {@link PrimaryKey} field keeps one object per key.
 */
public class Realm {

    /** A write that runs inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    static final Map<Class<?>, List<Object>> store = new HashMap<>();
    static final Gson gson = new Gson();

    public boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    /** A detached copy of a stored object. */
    public <E> E copyFromRealm(E object) {
        return object == null ? null : copy(object);
    }

    /** Stores a copy; an object with the same primary key is replaced. */
    public void insertOrUpdate(Object object) {
        synchronized (store) {
            List<Object> objects = objects(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < objects.size(); i++) {
                    if (value != null && value.equals(read(key, objects.get(i)))) {
                        objects.set(i, copy(object));
                        return;
                    }
                }
            }
            objects.add(copy(object));
        }
    }

    /** Removes every stored object of the class. */
    public void delete(Class<?> type) {
        synchronized (store) {
            objects(type).clear();
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void close() {
        closed = true;
    }

    static List<Object> objects(Class<?> type) {
        List<Object> objects = store.get(type);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(type, objects);
        }
        return objects;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
