/*
 * Spring MessageSource that resolves application messages in four steps. It looks in the "message"
 * bundle through DWApplicationResourceBundleUtils first. It then tries an optional
 * ResourceBundleMessageSource built from extra base names, then the caller's default, and finally
 * a not-found marker string from DWResourceBundleUtils. The extra source exists only when the
 * constructor receives at least one non-null name other than "message".
 */
package com.drarenor.resource.modular.spring;

import com.drarenor.app.resource.DWApplicationResourceBundleUtils;
import com.drarenor.app.resource.DWResourceBundleUtils;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * 應用的message source為這層
 * 主要的差別是, 能用digiwin的resourceBundleUtils來取值
 */
public class DWApplicationMessageResourceBundleUtilsMessageSource implements MessageSource {
    public static final String BASE_NAME="message";
    // 透過不指定application message name時
    // 讓extraMessageSource指向null
    // 取值的時候就不會考慮spring message source
    private ResourceBundleMessageSource extraMessageSource=null;

    public DWApplicationMessageResourceBundleUtilsMessageSource() {
        // The String cast picks the varargs constructor with one null element. The filter drops
        // that element, so no extra source is created.
        this((String)null);
    }

    public DWApplicationMessageResourceBundleUtilsMessageSource(String... extraBaseNames) {
        // 自定義Base Name設定, 如果有標準的BASE_NAME
        // 則忽略掉標準的, 不要設定到ResourceBundleMessageSource裡去
        if(extraBaseNames != null) {
            // For example, {"message", "errors", null} becomes {"errors"}.
            String[] validNames = Arrays.stream(extraBaseNames)
                    .filter(n->n!=null && !BASE_NAME.equals(n))
                    .toArray(String[]::new);

            if(validNames.length > 0) {
                extraMessageSource = new ResourceBundleMessageSource();
                extraMessageSource.setBasenames(validNames);
            }
        }
    }

    /**
     * 與原生的不同, 因為defaultMessage可能為null, 且取值結果也可能為null
     * 所以先取一次, 如果沒有, 才取defaultMessage
     */
    @Override
    public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
        String message = DWApplicationResourceBundleUtils.getStringWithDefaultMessage(false, BASE_NAME, code,null, args);

        if (message == null && this.extraMessageSource != null) {
            // The locale argument is not consulted; the thread's LocaleContextHolder locale is
            // used instead. Passing a null default lets Spring return null for a missing code
            // under its default settings, so the checks below still run.
            message = this.extraMessageSource.getMessage(code, args, null, LocaleContextHolder.getLocale());
        }

        if(message == null) {
            if(defaultMessage != null) {
                message = defaultMessage;
            }else{
                // 如果都沒有取到, 就給他特別的表示
                message = DWResourceBundleUtils.getNotFoundString(BASE_NAME, code);
            }
        }

        return message;
    }

    @Override
    public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
        // With no default, a missing code falls through to the not-found string instead of raising
        // NoSuchMessageException.
        return getMessage(code,args,null,null);
    }

    @Override
    public String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException {
        throw new NotImplementedException("unknown purpose, operator not support yet!");
    }
}
