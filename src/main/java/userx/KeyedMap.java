package userx;

import java.util.LinkedHashMap;

/**
 * The map that JSON objects are read into: entries keep the order in which they were put.
 */
public final class KeyedMap<K, V> extends LinkedHashMap<K, V> {
}
