/*
 * Builds two parent and child Spring context pairs, one from the simplified message sources and
 * one from the modular ones. It registers the sales and stock module loaders and groups, marks
 * sales as the running module, and prints what each pair and DWModuleMessageResourceBundleUtils
 * return for every command-line code. The module must be set both in DWServiceContext and as the
 * context class loader, because the modular source and the module utilities read different state.
 */
package com.drarenor.example;

import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.app.resource.DWModuleMessageResourceBundleUtils;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.resource.modular.spring.DWApplicationMessageResourceBundleUtilsMessageSource;
import com.drarenor.resource.modular.spring.DWModuleMessageResourceBundleUtilsMessageSource;
import com.drarenor.resource.simplified.DWSimplifiedResourceManager;
import com.drarenor.resource.simplified.spring.DWSimplifiedApplicationMessageSource;
import com.drarenor.resource.simplified.spring.DWSimplifiedServiceGroupMessageSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Joins the message sources in Spring contexts as an application does, and prints what they
 * answer for each message code given on the command line: [--locale TAG] CODE...
 */
public class Example {
    private static final String[] MODULE_NAMES = {"sales", "stock"};

    public static void main(String[] args) {
        List<String> codes = new ArrayList<>(Arrays.asList(args));
        // For "--locale zh-TW greeting" the locale becomes zh_TW and both option words are
        // removed, leaving "greeting" as the only code; the option needs a following tag, or get
        // throws IndexOutOfBoundsException.
        int localeIndex = codes.indexOf("--locale");
        if (localeIndex >= 0) {
            LocaleContextHolder.setLocale(Locale.forLanguageTag(codes.get(localeIndex + 1)));
            codes.subList(localeIndex, localeIndex + 2).clear();
        }

        // Each module reads only its own folder; its groups are searched in this order.
        for (String moduleName : MODULE_NAMES) {
            URL moduleFolder = Example.class.getResource("/modules/" + moduleName + "/");
            new DWModuleClassLoader(moduleName, new URL[] {moduleFolder}, null);
            // Group order is registration order, so sales is searched before stock.
            DWSimplifiedResourceManager.addGroupName(moduleName);
        }

        ApplicationContext simplified = childContext(new DWSimplifiedApplicationMessageSource(),
                new DWSimplifiedServiceGroupMessageSource());
        ApplicationContext modular = childContext(new DWApplicationMessageResourceBundleUtilsMessageSource(),
                new DWModuleMessageResourceBundleUtilsMessageSource(null));

        // The service call runs in the first module.
        DWServiceContext.getContext().setModuleName(MODULE_NAMES[0]);
        Thread.currentThread().setContextClassLoader(DWModuleClassLoader.getModuleClassLoaderByModuleName(MODULE_NAMES[0]));

        Object[] sampleArguments = {"Ann"};
        for (String code : codes) {
            // A code found nowhere prints as the ???message.CODE??? marker for both contexts,
            // since their parent application sources answer misses that way instead of throwing.
            System.out.println(code
                    + ": simplified=" + simplified.getMessage(code, sampleArguments, LocaleContextHolder.getLocale())
                    + " | modular=" + modular.getMessage(code, sampleArguments, LocaleContextHolder.getLocale())
                    + " | module utils=" + DWModuleMessageResourceBundleUtils.getString(code, sampleArguments));
        }
    }

    /**
     * A parent context whose messageSource bean is the application's, and a child whose
     * messageSource bean is the module side's: Spring hands the child its parent.
     */
    private static ApplicationContext childContext(MessageSource applicationMessageSource, MessageSource moduleMessageSource) {
        GenericApplicationContext parent = new GenericApplicationContext();
        // Registering under the reserved bean name makes refresh use this source instead of an
        // empty delegating one.
        parent.registerBean(AbstractApplicationContext.MESSAGE_SOURCE_BEAN_NAME, MessageSource.class, () -> applicationMessageSource);
        // The parent is refreshed first so that its message source exists when the child's refresh
        // links the child's source to it as parent.
        parent.refresh();
        GenericApplicationContext child = new GenericApplicationContext(parent);
        child.registerBean(AbstractApplicationContext.MESSAGE_SOURCE_BEAN_NAME, MessageSource.class, () -> moduleMessageSource);
        child.refresh();
        return child;
    }
}
