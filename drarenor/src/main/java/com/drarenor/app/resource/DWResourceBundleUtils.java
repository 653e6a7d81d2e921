/*
 * Wraps ResourceBundle.getBundle so that a missing loader, bundle or key becomes a default value
 * instead of an exception, and builds the marker text used when a code resolves nowhere.
 */
package com.drarenor.app.resource;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Reads a key from a resource bundle through a given class loader, in the locale of
 * LocaleContextHolder.
 */
public class DWResourceBundleUtils {

    /**
     * Reads the key from the bundle and fills its {0}, {1}… with the arguments, as Spring's
     * message sources do: a message without arguments is returned as it stands.
     *
     * @return the message, or defaultValue when there is no class loader, no bundle or no such key
     */
    public static String getResourceBundle(ClassLoader classLoader, String baseName, String key,
                                           String defaultValue, Object... patternArguments) {
        if (classLoader == null) {
            // Checked before getBundle, which does not accept a null class loader.
            return defaultValue;
        }
        try {
            String message = ResourceBundle.getBundle(baseName, LocaleContextHolder.getLocale(), classLoader).getString(key);
            // With arguments {"Ann"}, the pattern "Hello {0} from sales" becomes "Hello Ann from
            // sales"; null or empty arguments skip MessageFormat, so quotes and braces in the text
            // are kept literally.
            return ArrayUtils.isEmpty(patternArguments) ? message : MessageFormat.format(message, patternArguments);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }

    /**
     * @return the marked text given back when no bundle holds the code
     */
    public static String getNotFoundString(String baseName, String code) {
        return "???" + baseName + "." + code + "???";
    }
}
