/*
 * Module-scoped HierarchicalMessageSource. It looks up codes in the module's "message" bundle
 * through DWModuleResourceBundleUtils and, on a miss, delegates to an optional parent. Delegation
 * only happens once setParentMessageSource has been called. Without a parent, the caller's default
 * is applied directly by the module lookup.
 */
package com.drarenor.resource.modular.spring;

import com.drarenor.app.resource.DWModuleResourceBundleUtils;
import com.drarenor.app.service.DWServiceContext;

import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.context.HierarchicalMessageSource;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;

public class DWModuleMessageResourceBundleUtilsMessageSource implements HierarchicalMessageSource {
    private MessageSource parentMessageSource;
    /**
     * May be null; then the module is resolved on each call from DWServiceContext, so one instance
     * follows whichever module the current service context names.
     */
    private String moduleName;

    public DWModuleMessageResourceBundleUtilsMessageSource(String moduleName){
        this.moduleName = moduleName;
    }

    public String getModuleName(){
        return (moduleName == null) ? DWServiceContext.getContext().getModuleName():moduleName;
    }

    @Override
    public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
        // With a parent, defaultMessage is left to the parent, so the parent is still searched.
        String message = DWModuleResourceBundleUtils.getStringByModuleWithDefaultMessage(getModuleName(), "message", code, (this.parentMessageSource == null) ? defaultMessage : null, args);

        if(message == null && this.parentMessageSource != null){
            // The parent receives the caller's original default and locale, so the default is
            // applied once, at the end of the chain.
            message = this.parentMessageSource.getMessage(code, args, defaultMessage, locale);
        }

        return message;
    }

    @Override
    public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
        String message = getMessage(code,args,null,locale);
        // A null here means neither this bundle nor the parent produced a message, since no
        // default was passed.
        if(message == null){
            throw new NoSuchMessageException(code, locale);
        }
        return message;
    }

    @Override
    public String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException {
        throw new NotImplementedException("unknown purpose, operator not support yet!");
    }

    @Override
    public void setParentMessageSource(MessageSource parent) {
        this.parentMessageSource = parent;
    }

    @Override
    public MessageSource getParentMessageSource() {
        return this.parentMessageSource;
    }
}
