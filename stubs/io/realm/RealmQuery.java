// Stand-in for Realm (in-memory, written from the app's calls): a query over the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Conditions name Java fields of the class (or its superclasses). Consecutive conditions are ANDed;
 * or() starts a new alternative of the current group, so AND binds tighter than OR; beginGroup() and
 * endGroup() bracket a group, which counts as one condition.
 */
public class RealmQuery<E extends RealmObject> {
    private static final List<Class<?>> STRING = Arrays.asList(String.class);
    private static final List<Class<?>> BOOLEAN = Arrays.asList(boolean.class, Boolean.class);
    private static final List<Class<?>> DATE = Arrays.asList(Date.class);

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Comparator<E>> orderings = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = field(fieldName, STRING);
        return add(o -> value == null ? Models.get(f, o) == null : value.equals(Models.get(f, o)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return integerEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return integerEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field f = field(fieldName, BOOLEAN);
        return add(o -> value == null ? Models.get(f, o) == null : value.equals(Models.get(f, o)));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        Field f = field(fieldName, STRING);
        Set<String> wanted = new HashSet<>(Arrays.asList(values));
        return add(o -> wanted.contains(Models.get(f, o)));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return greaterThan(fieldName, (long) value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field f = field(fieldName, Models.INTEGRAL);
        return add(o -> {
            Object v = Models.get(f, o);
            return v != null && ((Number) v).longValue() > value;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required.");
        Field f = field(fieldName, DATE);
        return add(o -> {
            Object v = Models.get(f, o);
            return v != null && ((Date) v).after(value);
        });
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        Group closed = groups.pop();
        closed.checkComplete();
        return add(closed);
    }

    public RealmQuery<E> or() {
        groups.peek().or();
        return this;
    }

    /** Conditions are ANDed anyway; this only reads well. */
    public RealmQuery<E> and() {
        return this;
    }

    // ---- order and results ----

    /** Sorts the results by the field; a later sort() takes precedence over an earlier one. Nulls come first when ascending. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        if (sortOrder == null) throw new IllegalArgumentException("Non-null 'sortOrder' required.");
        Field f = Models.field(clazz, fieldName);
        if (f == null) throw notFound(fieldName);
        Class<?> t = f.getType();
        if (!t.isPrimitive() && !Comparable.class.isAssignableFrom(t)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + t.getSimpleName() + " cannot be sorted on.");
        }
        // Strings are ordered by Java's compareTo, that is by UTF-16 code units, whereas Realm
        // sorts strings by its own ordering rather than Java's.
        @SuppressWarnings("unchecked")
        Comparator<Object> natural = (a, b) -> ((Comparable<Object>) a).compareTo(b);
        Comparator<E> order = Comparator.comparing(o -> Models.get(f, o), Comparator.nullsFirst(natural));
        orderings.add(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() > 1) throw new UnsupportedOperationException("Missing right parenthesis, ')': beginGroup() without endGroup()");
        Group root = groups.peek();
        root.checkComplete();
        List<E> found = new ArrayList<>();
        // Matches are collected once, when findAll runs; Realm's own results are live and reflect
        // later writes.
        for (E o : realm.objects(clazz)) {
            if (root.test(o)) found.add(o);
        }
        for (Comparator<E> order : orderings) found.sort(order); // stable, so the last sort() decides first
        return new RealmResults<>(found);
    }

    /** The first result, or null when nothing matches. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    // ---- internals ----

    private RealmQuery<E> integerEqualTo(String fieldName, Number value) {
        Field f = field(fieldName, Models.INTEGRAL);
        return add(o -> {
            Object v = Models.get(f, o);
            return value == null ? v == null : v != null && ((Number) v).longValue() == value.longValue();
        });
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.peek().add(condition);
        return this;
    }

    private Field field(String fieldName, List<Class<?>> allowed) {
        Field f = Models.field(clazz, fieldName);
        if (f == null) throw notFound(fieldName);
        if (!allowed.contains(f.getType())) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '" + clazz.getSimpleName()
                    + "' is of type " + f.getType().getSimpleName() + ", which does not fit this condition.");
        }
        return f;
    }

    private IllegalArgumentException notFound(String fieldName) {
        return new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    /** A group: alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Predicate<Object> {
        private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        private List<Predicate<Object>> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        void add(Predicate<Object> condition) {
            current().add(condition);
        }

        void or() {
            if (current().isEmpty()) throw new UnsupportedOperationException("Missing left-hand side of OR");
            alternatives.add(new ArrayList<>());
        }

        void checkComplete() {
            if (alternatives.size() > 1 && current().isEmpty()) throw new UnsupportedOperationException("Missing right-hand side of OR");
        }

        @Override
        public boolean test(Object o) {
            for (List<Predicate<Object>> all : alternatives) {
                if (all.stream().allMatch(c -> c.test(o))) return true;
            }
            return false;
        }
    }
}
