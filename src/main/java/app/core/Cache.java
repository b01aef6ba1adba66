package app.core;

/**
 * The cache that CacheRegistry owns for the life of the process.
 */
public interface Cache {
}
