/*
 * Resolves an application message through a fixed chain: the application bundle via ConfigPool,
 * then the platform bundle of the same base name, then the caller's default, then an optional
 * not-found marker.
 */
package com.drarenor.app.resource;

import com.drarenor.app.common.config.ConfigPool;

/**
 * Reads the application's bundles, and the platform's bundles of the same names.
 */
public class DWApplicationResourceBundleUtils {
    /**
     * The platform's bundles lie in the classpath folder platform/, apart from the application's.
     */
    private static final String PLATFORM_BASE_NAME_PREFIX = "platform.";

    /**
     * @return the platform's message, read through the platform's own class loader, or null
     */
    public static String getPlatformString(String baseName, String code, Object[] args) {
        // With baseName "message" the bundle read is "platform.message", which ResourceBundle
        // finds as platform/message.properties.
        return DWResourceBundleUtils.getResourceBundle(DWApplicationResourceBundleUtils.class.getClassLoader(),
                PLATFORM_BASE_NAME_PREFIX + baseName, code, null, args);
    }

    /**
     * @return the application's message, else the platform's, else defaultMessage, else the
     * not-found string when generateNotFoundMessage is set, else null
     */
    public static String getStringWithDefaultMessage(boolean generateNotFoundMessage, String baseName,
                                                     String code, String defaultMessage, Object[] args) {
        // The application bundle is tried first, so a key present in both bundles yields the
        // application's text.
        String result = ConfigPool.getInstance().getApplicationString(baseName, code, args);
        if (result == null) {
            result = getPlatformString(baseName, code, args);
        }
        if (result == null) {
            if (defaultMessage != null) {
                result = defaultMessage;
            } else if (generateNotFoundMessage) {
                // Only reached when defaultMessage is null; for baseName "message" and code
                // "missing" this gives "???message.missing???".
                result = DWResourceBundleUtils.getNotFoundString(baseName, code);
            }
        }
        return result;
    }
}
