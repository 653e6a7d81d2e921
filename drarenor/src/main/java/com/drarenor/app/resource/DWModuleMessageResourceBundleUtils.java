/*
 * Fixes the bundle base name to "message" and forwards each call to DWModuleResourceBundleUtils,
 * which does the lookup. getString takes the module from the current module context, while
 * getStringByModule takes it explicitly. The two deprecated methods go through the module class
 * loader path with a caller-supplied default.
 */
package com.drarenor.app.resource;

public class DWModuleMessageResourceBundleUtils {
	public static final String BASE_NAME = "message";

	/**
	 * 根據傳入的型態從resource中取值
	 * 
	 * @param key 參數key
	 * @return key為型態的值
	 */
	public static String getString(String key,Object... patternArguments){
		return DWModuleResourceBundleUtils.getString(BASE_NAME,key,patternArguments);
	}
	
	/**
	 * 根據傳入的型態從resource中取值
	 * 
	 * @param moduleName 模組名稱
	 * @param key        參數key
	 * @return key為型態的值
	 */
	public static String getStringByModule(String moduleName,String key,Object... patternArguments){
		return DWModuleResourceBundleUtils.getStringByModule(moduleName,BASE_NAME,key,patternArguments);
	}

	/**
	 * 根據傳入的型態從resource中指定模組的語系檔取值
	 */
	@Deprecated
	public static String getModuleResourceBundle(String moduleName, String key,
												 String defaultValue, Object... patternArguments) {
		return DWModuleResourceBundleUtils.getResourceBundle(moduleName, BASE_NAME,
				key, defaultValue, patternArguments);
	}

	@Deprecated
	public static String getCurrentModuleResourceBundle(String key,
			String defaultValue, Object... patternArguments) {
		// The module is resolved inside the callee from DWModuleClassLoader at call time, not when
		// this class is loaded.
		return DWModuleResourceBundleUtils.getCurrentModuleResourceBundle(BASE_NAME, key, defaultValue, patternArguments);
	}
}
