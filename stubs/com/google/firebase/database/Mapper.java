/*
 * Stand-in for Firebase Realtime Database's data mapping: turns the app's values into the JSON tree (numbers, strings,
 * booleans, maps, lists as maps keyed 0..n, objects by their public getters and fields) and back into plain values or
 * the app's classes (public getters/setters and fields; getX/isX name property x; a private field serves a property a
 * public getter names; numbers convert to int or double, the types the app asks for, as Firebase converts them).
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {
    /** Keys that read as 32-bit integers first, by value; then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a), y = index(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private Mapper() {
    }

    private static Integer index(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
    }

    static Object at(Object node, String[] path, int from) {
        for (int i = from; i < path.length && node != null; i++) node = node instanceof Map ? ((Map<?, ?>) node).get(path[i]) : null;
        return node;
    }

    // ---- app value -> tree ----

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
                map.put((String) e.getKey(), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) map.put(String.valueOf(i++), item);
        } else if (value.getClass().isArray() || value instanceof Character) {
            throw new DatabaseException("Serializing " + value.getClass().getSimpleName() + " is not supported");
        } else {
            // If a bean has no public getter or field, nothing is added, so the result is null and
            // the node is cleared; Firebase instead throws that no properties to serialize were
            // found on the class.
            beanToMap(value, map);
        }
        TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) tree.put(e.getKey(), child);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void beanToMap(Object bean, Map<String, Object> map) {
        try {
            for (Field f : bean.getClass().getFields()) if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), f.get(bean));
            for (Method m : bean.getClass().getMethods()) {
                String name = property(m, "get", "is");
                if (name != null && m.getParameterTypes().length == 0 && m.getReturnType() != void.class) map.put(name, m.invoke(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + bean.getClass().getName() + ": " + e.getCause());
        }
    }

    /** Property named by a public instance method getX/isX/setX (the leading capitals lower-cased), or null. */
    private static String property(Method m, String... prefixes) {
        if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) return null;
        for (String prefix : prefixes) {
            String n = m.getName();
            if (n.startsWith(prefix) && n.length() > prefix.length()) {
                char[] c = n.substring(prefix.length()).toCharArray();
                for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
                return new String(c);
            }
        }
        return null;
    }

    // ---- tree -> plain values or the app's classes ----

    /** Maps become HashMaps, or ArrayLists when their keys are mostly the indexes 0..n. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer i = index((String) key);
            max = i == null || i < 0 ? Integer.MAX_VALUE : Math.max(max, i);
        }
        if (max < Integer.MAX_VALUE && 2L * map.size() > max + 1L) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(plain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    static Object fromTree(Object node, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (node == null || raw == Object.class) return plain(node);
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? node instanceof String : node instanceof Boolean) return node;
        } else if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (node instanceof Number) return number((Number) node, raw);
        } else if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            Object value = plain(node);
            if (value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < ((List<?>) value).size(); i++) {
                    list.add(fromTree(((Map<?, ?>) node).get(String.valueOf(i)), args == null ? Object.class : args[0]));
                }
                return list;
            }
            throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
        } else if (Map.class.isAssignableFrom(raw)) {
            if (node instanceof Map) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                    map.put((String) e.getKey(), fromTree(e.getValue(), args == null ? Object.class : args[1]));
                }
                return map;
            }
        } else if (node instanceof Map) {
            return mapToBean((Map<?, ?>) node, raw);
        }
        throw new DatabaseException("Failed to convert value of type " + plain(node).getClass().getName() + " to " + raw.getName());
    }

    /**
     * A long or Long target throws here; only int and double targets convert. Firebase also
     * converts a stored whole number to long or Long.
     */
    private static Object number(Number n, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            if (n.doubleValue() >= Integer.MIN_VALUE && n.doubleValue() <= Integer.MAX_VALUE) return n.intValue();
            throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
        }
        if (type == double.class || type == Double.class) return n.doubleValue();
        throw new DatabaseException("Deserializing values to " + type.getSimpleName() + " is not supported");
    }

    private static Object mapToBean(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor;
            try {
                constructor = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
            }
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : node.entrySet()) setProperty(bean, (String) e.getKey(), e.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object of type " + type.getName() + ": " + e);
        }
    }

    /** Through a setter, then a public field, then (for a property a public getter names) a private setter or field. */
    private static void setProperty(Object bean, String name, Object node) throws ReflectiveOperationException {
        Class<?> type = bean.getClass();
        boolean known = false;
        for (Method m : type.getMethods()) {
            if (m.getParameterTypes().length == 1 && name.equals(property(m, "set"))) {
                m.invoke(bean, fromTree(node, m.getGenericParameterTypes()[0]));
                return;
            }
            known |= m.getParameterTypes().length == 0 && name.equals(property(m, "get", "is"));
        }
        for (Field f : type.getFields()) {
            if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                f.set(bean, fromTree(node, f.getGenericType()));
                return;
            }
        }
        // A key with no matching setter or field falls through and is dropped silently; Firebase
        // logs a warning that no setter or field was found for it on the class.
        for (Class<?> c = type; known && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterTypes().length == 1 && name.equals(property(m, "set"))) {
                    m.setAccessible(true);
                    m.invoke(bean, fromTree(node, m.getGenericParameterTypes()[0]));
                    return;
                }
            }
            Field field = null;
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(name) && !Modifier.isStatic(f.getModifiers()) && (field == null || f.getName().equals(name))) field = f;
            }
            if (field != null) {
                field.setAccessible(true);
                field.set(bean, fromTree(node, field.getGenericType()));
                return;
            }
        }
    }
}
