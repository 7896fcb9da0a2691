// Stand-in for the home-screen framework (not in the first commit): a map from a key to a list of values.
package com.soldabex.safe.launcher.util;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiHashMap<K, V> extends HashMap<K, ArrayList<V>> {
    public void addToList(K key, V value) {
        ArrayList<V> list = get(key);
        if (list == null) {
            list = new ArrayList<>();
            put(key, list);
        }
        list.add(value);
    }
}
