package com.drarenor.resource.simplified.utils;

/**
 * Constants of the simplified resources.
 */
public class DWSimplifiedResourceUtils {

	/**
	 * The standard business layer.
	 */
	public static final String BUSINESS_LAYER_STANDARD = "standard";
}
