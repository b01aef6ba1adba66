/*
 * Supplies CacheStore objects from one shared factory; each createStore call returns a new
 * MapCacheStore, so no two callers get the same store from it.
 */
package app.registry;

import app.core.impl.MapCacheStore;
import app.store.CacheStore;

public class StoreFactory {
    
    public static final StoreFactory instance = new StoreFactory();
    
    private StoreFactory()
    {
    }
    
    public static final StoreFactory getInstance()
    {
        return StoreFactory.instance;
    }

    
    public CacheStore createStore()
    {
        return new MapCacheStore();
    }

}
