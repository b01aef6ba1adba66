/*
 * Holds serialized cache entries as string pairs in one HashMap per instance; putAll merges, and a
 * repeated key takes the newer value.
 */
package app.core.impl;

import java.util.HashMap;
import java.util.Map;

import app.store.CacheStore;

/**
 * Keeps the serialized entries in a map until clear.
 */
public class MapCacheStore implements CacheStore {

    private final Map<String, String> entries = new HashMap<>();

    @Override
    public void putAll(Map<String, String> serialized) {
        entries.putAll(serialized);
    }

    @Override
    public Map<String, String> getAll() {
        // Returns a copy, so a caller changing the result leaves the store untouched.
        return new HashMap<>(entries);
    }

    @Override
    public void clear() {
        entries.clear();
    }
}
