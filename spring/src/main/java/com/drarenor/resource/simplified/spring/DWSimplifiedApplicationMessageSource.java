/*
 * Resolves message codes for Spring by checking the application's own "message" bundle, then the
 * platform "message" bundle, then an optional ResourceBundleMessageSource built from extra base
 * names. If all of these miss, it uses the caller's default or a generated not-found string. The
 * private helper covers the first two sources, and the public overloads add the extra source and
 * the fallbacks on top, so the code-and-args overloads fall back rather than raising
 * NoSuchMessageException.
 */
package com.drarenor.resource.simplified.spring;

import com.drarenor.app.common.config.ConfigPool;
import com.drarenor.app.resource.DWApplicationResourceBundleUtils;
import com.drarenor.app.resource.DWResourceBundleUtils;
import com.drarenor.resource.simplified.utils.DWSimplifiedI18nPropertiesUtils;
import com.drarenor.resource.simplified.utils.DWSimplifiedResourceUtils;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

public class DWSimplifiedApplicationMessageSource implements MessageSource {

	/**
	 * Stays null unless at least one usable extra base name was given, and getMessage skips the
	 * extra lookup in that case.
	 */
	private ResourceBundleMessageSource extraMessageSource = null;

	public DWSimplifiedApplicationMessageSource() {
		// The cast makes this call the varargs constructor with a one-element array holding null,
		// which the filter removes, so no extra source is created.
		this((String)null);
	}

	public DWSimplifiedApplicationMessageSource(String...extraBaseNames) {
		// prepare ResourceBundleMessageSource for extra baseNames
		if(extraBaseNames != null) {
			// Null names and "message" are dropped because "message" is already searched in the
			// application and platform bundles; for example {"message", null, "errors"} leaves
			// only {"errors"}.
			final String[] validNames = Arrays.stream(extraBaseNames)
					.filter(name -> name != null && !"message".equals(name))
					.toArray(String[]::new);

			if(validNames.length > 0) {
				this.extraMessageSource = new ResourceBundleMessageSource();
				this.extraMessageSource.setBasenames(validNames);
			}
		}
	}

	/**
	 * The locale argument is not consulted: the ConfigPool and platform lookups take no locale,
	 * and the extra source uses the LocaleContextHolder locale. Passing null as the extra source's
	 * default makes it return null on a miss, so the fallbacks below apply.
	 */
	@Override
	public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
		// get message from application first, then platform
		String message = getStringWithDefaultMessage(false /* to avoid returning not found message */, code, null /* to avoid default message */, args);

		// find from extra message source
		if (message == null && extraMessageSource != null) {
			// use LocaleContextHolder.getLocale()
			message = extraMessageSource.getMessage(code, args, null /* to avoid default message */, LocaleContextHolder.getLocale());
		}

		// if not found, use defaultMessage
		if (message == null) {
			if (defaultMessage != null) {
				message = defaultMessage;
			} else {
				message = DWResourceBundleUtils.getNotFoundString(DWSimplifiedI18nPropertiesUtils.getApplicationDefaultBaseName(DWSimplifiedResourceUtils.BUSINESS_LAYER_STANDARD), code);
			}
		}
		return message;
	}

	@Override
	public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
		// A null default leads to the not-found string on a miss, so this overload does not throw
		// NoSuchMessageException for an unknown code.
		return this.getMessage(code, args, null, null);
	}

	@Override
	public String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException {
		throw new NotImplementedException("unknown purpose, operator not support yet!");
	}

	/**
	 * Within this class it is called only with generateNotFoundMessage false and a null default,
	 * so it yields the resolved string or null.
	 */
	private String getStringWithDefaultMessage(boolean generateNotFoundMessage, String code, String defaultMessage, Object[] args) {
		// get message from "message" of this application
		String result = ConfigPool.getInstance().getApplicationString("message", code, args);
		if (result == null) {
			// get platform "message" of this application
			result = DWApplicationResourceBundleUtils.getPlatformString("message", code, args);
		}

		if (result == null) {
			if (defaultMessage != null) {
				result = defaultMessage;
			} else if (generateNotFoundMessage){
				String applicationMessageBaseName = DWSimplifiedI18nPropertiesUtils.getApplicationDefaultBaseName(DWSimplifiedResourceUtils.BUSINESS_LAYER_STANDARD);
				result = DWResourceBundleUtils.getNotFoundString(applicationMessageBaseName, code);
			}
		}
		return result;
	}
}
