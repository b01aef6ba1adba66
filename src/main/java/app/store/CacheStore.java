/*
 * Declares a store that takes, returns and clears a map of serialized string entries.
 */
package app.store;

import java.util.Map;

public interface CacheStore {
    void putAll(Map<String, String> serialized);

    Map<String, String> getAll();

    void clear();
}
