// Stand-in for Realm Java's RealmQuery: a query over the objects of one class in the in-memory store.
package io.realm;

import java.util.List;

public class RealmQuery<E> {

    public final Class<E> type;

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    /** Conditions added by equalTo: field name to the value it must have. */
    final java.util.Map<String, Object> conditions = new java.util.LinkedHashMap<>();

    /** The first stored object of the class, or null when there is none. */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        synchronized (Realm.store) {
            List<Object> objects = Realm.objects(type);
            for (Object object : objects) {
                if (matches(object)) {
                    return (E) object;
                }
            }
            return null;
        }
    }

    /** Keeps only the objects whose field has this value. */
    public RealmQuery<E> equalTo(String field, String value) {
        conditions.put(field, value);
        return this;
    }

    /** Every stored object of the class that meets the conditions. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        synchronized (Realm.store) {
            RealmResults<E> results = new RealmResults<>(type);
            for (Object object : Realm.objects(type)) {
                if (matches(object)) {
                    results.add((E) object);
                }
            }
            return results;
        }
    }

    boolean matches(Object object) {
        for (java.util.Map.Entry<String, Object> condition : conditions.entrySet()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(condition.getKey());
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no field " + condition.getKey() + " in " + type.getName());
            }
        }
        return true;
    }
}
