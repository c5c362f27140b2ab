package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Stand-in helper for Firebase Realtime Database: turns written values into tree nodes (sorted maps of
 * String / Long / Double / Boolean leaves; null or empty removes) and reads nodes back as the asked
 * type, beans through their setters or public fields, @Exclude skipped.
 */
final class Values {
    private Values() {
    }

    /** Children order: keys that are 32-bit integers first, by value, then the others as text. */
    static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        });
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object normalize(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Float || v instanceof Double) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        Map<String, Object> node = newNode();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) put(node, String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof JSONObject) {
            JSONObject json = (JSONObject) v;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                put(node, key, json.opt(key));
            }
        } else {
            throw fail(v, Map.class);
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        DatabaseReference.checkKey(key);
        Object n = normalize(value);
        if (n != null) node.put(key, n);
    }

    /** A deep copy a snapshot can keep while the tree changes. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) node.put((String) e.getKey(), copy(e.getValue()));
        return node;
    }

    /** Plain Java form for getValue(): maps become HashMaps. */
    static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put((String) e.getKey(), plain(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object v, Class<T> type) {
        if (v == null) return null;
        if (type == Object.class) return (T) plain(v);
        if (type == String.class) {
            if (v instanceof Map) throw fail(v, type);
            // Any non-map leaf is turned into its text here, so a Long reads as a String, unlike
            // Firebase, which throws when a number or boolean is read as a String.
            return (T) String.valueOf(v);
        }
        if (type == Boolean.class || type == boolean.class) {
            if (v instanceof Boolean) return (T) v;
            throw fail(v, type);
        }
        if (type == Integer.class || type == int.class) {
            Number n = number(v, type);
            if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) throw fail(v, type);
            return (T) Integer.valueOf(n.intValue());
        }
        if (type == Long.class || type == long.class) return (T) Long.valueOf(number(v, type).longValue());
        if (type == Double.class || type == double.class) return (T) Double.valueOf(number(v, type).doubleValue());
        if (type == Float.class || type == float.class) return (T) Float.valueOf(number(v, type).floatValue());
        if (!(v instanceof Map)) throw fail(v, type);
        if (Map.class.isAssignableFrom(type)) return (T) plain(v);
        return toBean((Map<String, Object>) v, type);
    }

    private static Number number(Object v, Class<?> type) {
        if (v instanceof Number) return (Number) v;
        // Numeric text is parsed here, so "12" can fill an int, unlike Firebase, which throws when
        // a String is read as a number.
        if (v instanceof String) {
            try {
                return Double.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
                throw fail(v, type);
            }
        }
        throw fail(v, type);
    }

    private static <T> T toBean(Map<String, Object> node, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                String setter = "set" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1);
                boolean done = false;
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !m.isAnnotationPresent(Exclude.class)) {
                        m.invoke(bean, convert(e.getValue(), m.getParameterTypes()[0]));
                        done = true;
                        break;
                    }
                }
                if (done) continue;
                // A key with no matching setter or public field is dropped silently here, whereas
                // Firebase also skips it but logs a warning.
                for (Field f : type.getFields()) {
                    if (f.getName().equals(e.getKey()) && !Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                        f.set(bean, convert(e.getValue(), f.getType()));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName() + " from the database", e);
        }
    }

    private static RuntimeException fail(Object v, Class<?> type) {
        return new IllegalArgumentException("Failed to convert value of type " + v.getClass().getName() + " to " + type.getName());
    }
}
