/*
 * Looks up messages by class loader: application strings go through the loader that loaded this
 * class, and module strings through the loader registered under a module name. Both end in
 * DWResourceBundleUtils with no default value, so a missing module, bundle or key comes back as
 * null.
 */
package com.drarenor.app.common.config;

import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.app.resource.DWResourceBundleUtils;

/**
 * Gives the strings of the application's bundles and of its modules' bundles.
 */
public class ConfigPool {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ConfigPool INSTANCE = new ConfigPool();

    public static ConfigPool getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the application's bundle from its classpath, through the class loader that loaded
     * ConfigPool rather than the thread's, which may be a module's.
     *
     * @return the message, or null when the bundle or the key is missing
     */
    public String getApplicationString(String baseName, String key, Object... args) {
        return DWResourceBundleUtils.getResourceBundle(ConfigPool.class.getClassLoader(), baseName, key, null, args);
    }

    /**
     * @return the named module's message, read through its class loader, or null when the module,
     * the bundle or the key is missing
     */
    public String getModuleString(String moduleName, String baseName, String key, Object... args) {
        return DWResourceBundleUtils.getResourceBundle(DWModuleClassLoader.getModuleClassLoaderByModuleName(moduleName),
                baseName, key, null, args);
    }
}
