/*
 * Exercises the module and application lookups against two module loaders, sales and stock, each
 * reading only its own folder. It checks which loader a lookup reads through and whether the
 * context class loader, a given name or DWServiceContext picks the module. It also checks the
 * application chain, which ends in a default or a not-found marker, and how the Spring sources
 * fall back to a parent.
 */
package com.drarenor.app.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.resource.modular.spring.DWApplicationMessageResourceBundleUtilsMessageSource;
import com.drarenor.resource.modular.spring.DWModuleMessageResourceBundleUtilsMessageSource;

import java.net.URL;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.context.support.StaticMessageSource;

class MessageResourceTest {
    private static final Object[] ANN = {"Ann"};

    private static DWModuleClassLoader sales;

    @BeforeAll
    static void createModules() {
        // A null parent hides the application classpath from the module loaders, so a module
        // cannot see the application bundle's keys; the constructor registers each loader by name,
        // so the stock loader need not be kept.
        sales = new DWModuleClassLoader("sales", new URL[] {MessageResourceTest.class.getResource("/modules/sales/")}, null);
        new DWModuleClassLoader("stock", new URL[] {MessageResourceTest.class.getResource("/modules/stock/")}, null);
    }

    @AfterEach
    void resetContext() {
        // The locale and the service context are both per thread, so without a reset one test's
        // settings would change the bundles read by the next.
        LocaleContextHolder.resetLocaleContext();
        DWServiceContext.getContext().setModuleName(null);
    }

    @Test
    void currentModuleIsTheContextClassLoadersModule() {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // The unnamed lookups pick their module from the context class loader, so setting it to
        // sales makes them read the sales bundle.
        thread.setContextClassLoader(sales);
        try {
            assertEquals("Hello Ann from sales", DWModuleMessageResourceBundleUtils.getString("greeting", "Ann"));
            assertEquals("Hello Ann from sales", DWModuleMessageResourceBundleUtils.getCurrentModuleResourceBundle("greeting", "default", "Ann"));
        } finally {
            thread.setContextClassLoader(original);
        }
        // After the original loader is restored there is no current module: getString gives null
        // and the other lookup gives its default.
        assertNull(DWModuleMessageResourceBundleUtils.getString("greeting", "Ann"));
        assertEquals("default", DWModuleMessageResourceBundleUtils.getCurrentModuleResourceBundle("greeting", "default"));
    }

    @Test
    void namedModuleReadsOnlyItsOwnBundle() {
        assertEquals("Stock only", DWModuleMessageResourceBundleUtils.getStringByModule("stock", "stock.only"));
        // app.only lives only in the application bundle, which the sales loader cannot reach.
        assertNull(DWModuleMessageResourceBundleUtils.getStringByModule("sales", "app.only"));
        assertNull(DWModuleMessageResourceBundleUtils.getStringByModule("unknown", "greeting"));
        assertEquals("Hello Ann from stock", DWModuleResourceBundleUtils.getStringByModuleWithDefaultMessage("stock", "message", "greeting", "default", ANN));
        assertEquals("default", DWModuleResourceBundleUtils.getStringByModuleWithDefaultMessage("stock", "message", "missing", "default", null));
    }

    @Test
    void deprecatedLookupsReadThroughTheModuleClassLoader() {
        assertEquals("Hello Ann from sales", DWModuleMessageResourceBundleUtils.getModuleResourceBundle("sales", "greeting", "default", "Ann"));
        assertEquals("default", DWModuleMessageResourceBundleUtils.getModuleResourceBundle("sales", "stock.only", "default"));
        assertEquals("default", DWModuleResourceBundleUtils.getResourceBundle("unknown", "message", "greeting", "default"));
        assertEquals("Stock only", DWModuleResourceBundleUtils.getPlatformModuleResourceBundle("stock", "message", "stock.only", null));
    }

    @Test
    void applicationSourceReadsApplicationThenPlatformThenExtraNames() {
        MessageSource source = new DWApplicationMessageResourceBundleUtilsMessageSource("extra");
        assertEquals("Application Ann", source.getMessage("app.only", ANN, Locale.ENGLISH));
        assertEquals("Application shared", source.getMessage("shared", null, null));
        assertEquals("Platform", source.getMessage("platform.only", null, null));
        assertEquals("Extra", source.getMessage("extra.only", null, null));
        assertEquals("default", source.getMessage("missing", null, "default", null));
        // With neither a bundle entry nor a default, the source returns the marker built from the
        // base name "message" and the code instead of throwing.
        assertEquals("???message.missing???", source.getMessage("missing", null, null));

        LocaleContextHolder.setLocale(Locale.TAIWAN);
        // The locale comes from LocaleContextHolder, not from the argument: Locale.ENGLISH is
        // passed, but the zh_TW text is returned.
        assertEquals("應用程式 Ann", source.getMessage("app.only", ANN, Locale.ENGLISH));
    }

    @Test
    void applicationSourceDropsMessageAndNullFromTheExtraNames() {
        MessageSource source = new DWApplicationMessageResourceBundleUtilsMessageSource("message", null);
        // Both "message" and null are dropped from the extra names, so extra.only is never
        // searched and yields the marker.
        assertEquals("???message.extra.only???", source.getMessage("extra.only", null, null));
        assertThrows(NotImplementedException.class, () -> source.getMessage(new DefaultMessageSourceResolvable("shared"), null));
    }

    @Test
    void moduleSourceFallsBackToItsParent() {
        DWModuleMessageResourceBundleUtilsMessageSource fixed = new DWModuleMessageResourceBundleUtilsMessageSource("sales");
        fixed.setParentMessageSource(new DWApplicationMessageResourceBundleUtilsMessageSource());
        assertEquals("Hello Ann from sales", fixed.getMessage("greeting", ANN, null));
        // A parent is consulted before the default, so app.only comes from the application source
        // even though a default is given.
        assertEquals("Application Ann", fixed.getMessage("app.only", ANN, "default", null));

        DWModuleMessageResourceBundleUtilsMessageSource current = new DWModuleMessageResourceBundleUtilsMessageSource(null);
        // A null module name makes the source read the module named in DWServiceContext at call
        // time.
        DWServiceContext.getContext().setModuleName("stock");
        assertEquals("Hello Ann from stock", current.getMessage("greeting", ANN, null));
        // The module source answers a miss that has no default and no parent by throwing, unlike
        // the application source.
        assertThrows(NoSuchMessageException.class, () -> current.getMessage("app.only", null, Locale.ENGLISH));
        assertEquals("default", current.getMessage("app.only", null, "default", null));

        StaticMessageSource parent = new StaticMessageSource();
        parent.addMessage("parent.only", Locale.TAIWAN, "上層");
        current.setParentMessageSource(parent);
        // The message is registered for Locale.TAIWAN only, so this shows the call's locale is
        // passed on to the parent.
        assertEquals("上層", current.getMessage("parent.only", null, Locale.TAIWAN));
    }
}
