/*
 * Holds one eagerly built registry that owns a single DefaultCache, handed out through getInstance
 * and getCache, and reports that cache's class name, which a static block fills in when the class
 * loads.
 */
package app.registry;

import app.core.Cache;
import app.core.impl.DefaultCache;

public class CacheRegistry {
    
    private static final CacheRegistry instance = new CacheRegistry();
    
    public static String version = "1.6.99";
    
    private final Cache cache;
    
    private static final String cacheClassName;
    
    private CacheRegistry()
    {
        cache = new DefaultCache();
    }
    
    public static final CacheRegistry getInstance()
    {
        return instance;
    }
    
    public Cache getCache() {
        return cache;
    }

    public String getCacheClassName()
    {
        return cacheClassName;
    }
    
    static {
        // Static initializers run in text order, so this runs after instance has been constructed;
        // the constructor must not read cacheClassName, which is still null at that point.
        cacheClassName = DefaultCache.class.getName();
    }
    
}
