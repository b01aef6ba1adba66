/*
 * An empty Cache; the registry test expects CacheRegistry to hold exactly one.
 */
package app.core.impl;

import app.core.Cache;

public class DefaultCache implements Cache {
}
