/*
 * Maps a business layer to the base name of its message bundle; every layer, the standard one
 * included, maps to the same name.
 */
package com.drarenor.resource.simplified.utils;

/**
 * Names the application's i18n bundles.
 */
public class DWSimplifiedI18nPropertiesUtils {

	/**
	 * @return the base name of the application's default message bundle of the business layer:
	 * "message", the bundle that the application lookups read, for the standard layer and the
	 * others alike
	 */
	public static String getApplicationDefaultBaseName(String layer) {
		return "message";
	}
}
