/*
 * Looks up localized strings for a module in a named bundle. The main path ends in
 * ConfigPool.getModuleString. The module comes from DWModuleClassLoader when the caller does not
 * give one, and an optional default is applied when the pool returns null. The deprecated methods
 * instead fetch the module's class loader and hand it to DWResourceBundleUtils, which handles the
 * default there.
 */
package com.drarenor.app.resource;

import com.drarenor.app.common.config.ConfigPool;
import com.drarenor.app.module.DWModuleClassLoader;

/**
 * 讀取模組下語系檔或是自訂的語系檔
 * */
public class DWModuleResourceBundleUtils {

    /**
     * 根據傳入的型態從resource中取值
     * @param baseName 語系檔名稱 */
    public static String getString(String baseName, String key, Object... patternArguments){
        // The module name comes from the calling context, so the same key can resolve to different
        // text in different modules.
        String moduleName = DWModuleClassLoader.getCurrentModuleName();
        return getStringByModule(moduleName,baseName,key,patternArguments);
    }

    /**
     * 根據傳入的型態從resource中取值
     *
     * @param moduleName 模組名稱
     * @param baseName 語系檔名稱
     * @param key        參數key
     * @return key為型態的值
     */
    public static String getStringByModule(String moduleName,String baseName,String key,Object... patternArguments){
        // Passing a null default means a missing key reaches the caller as null.
        return getStringByModuleWithDefaultMessage(moduleName,baseName,key,null,patternArguments);
    }

    /**
     * 根據傳入的型態從resource中取值
     *
     * @param moduleName 模組名稱
     * @param baseName 語系檔名稱
     * @param code  參數key
     * @param defaultMessage 預設的訊息,當沒有取到訊息時，返回這個defaultMessage
     * @param args 要埋入訊息中的參數列表
     * @return key為型態的值
     */
    public static String getStringByModuleWithDefaultMessage(String moduleName, String baseName,
                                       String code, String defaultMessage, Object[] args){

        String result = ConfigPool.getInstance().getModuleString(moduleName,baseName,code,args);

        // With a null default the null result is kept, so callers can tell a missing key from a
        // found one.
        if (result == null && defaultMessage != null) {
           result = defaultMessage;
        }
        return result;
    }

    /**
     * 根據傳入的型態從resource中指定模組的語系檔取值
     */
    @Deprecated
    public static String getResourceBundle(String moduleName, String baseName, String key,
                                                  String defaultValue, Object... patternArguments) {

        ClassLoader moduleClassLoader = DWModuleClassLoader.getModuleClassLoaderByModuleName(moduleName);

        return DWResourceBundleUtils.getResourceBundle(moduleClassLoader, baseName, key, defaultValue, patternArguments);
    }

    @Deprecated
    public static String getCurrentModuleResourceBundle(String baseName, String key,
                                                        String defaultValue, Object... patternArguments) {
        // Same as getResourceBundle, but the module is taken from the current context.
        String moduleName = DWModuleClassLoader.getCurrentModuleName();
        return getResourceBundle(moduleName, baseName, key, defaultValue, patternArguments);
    }


    /**
     * 根據傳入的型態從resource中指定模組的語系檔取值
     */
    @Deprecated
    public static String getPlatformModuleResourceBundle(String moduleName, String baseName, String key,
                                                String defaultValue, Object... patternArguments) {

        // Uses the same class-loader lookup as getResourceBundle; only the local variable name
        // differs.
        ClassLoader platformModuleClassLoader = DWModuleClassLoader.getModuleClassLoaderByModuleName(moduleName);

        return DWResourceBundleUtils.getResourceBundle(platformModuleClassLoader, baseName, key, defaultValue, patternArguments);
    }
}
