/*
 * Ties module names to class loaders. Constructing a loader registers it in a static map, after
 * which it can be found by name. When a loader is set as a thread's context class loader, it
 * reports its name as the current module.
 */
package com.drarenor.app.module;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class loader of one module; each one is registered under its module name when it is created.
 */
public class DWModuleClassLoader extends URLClassLoader {
    private static final Map<String, DWModuleClassLoader> moduleClassLoaders = new ConcurrentHashMap<>();

    private final String moduleName;

    public DWModuleClassLoader(String moduleName, URL[] urls, ClassLoader parent) {
        super(urls, parent);
        this.moduleName = moduleName;
        // A second loader built with the same name replaces the first in the map.
        moduleClassLoaders.put(moduleName, this);
    }

    /**
     * @return the class loader registered under the module name, or null
     */
    public static ClassLoader getModuleClassLoaderByModuleName(String moduleName) {
        // The guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
        // key.
        return (moduleName == null) ? null : moduleClassLoaders.get(moduleName);
    }

    /**
     * @return the module name of the current thread's context class loader, or null when that is
     * no module's class loader
     */
    public static String getCurrentModuleName() {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        return (contextClassLoader instanceof DWModuleClassLoader) ? ((DWModuleClassLoader) contextClassLoader).moduleName : null;
    }
}
