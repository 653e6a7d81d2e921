/*
 * Exercises the simplified sources against the sales and stock module loaders, registered as
 * service groups in that order. It covers the application source's chain and the extra names it
 * drops. It also covers the service group source's first-group-wins search, its defaults, its
 * exception on a miss and its parent.
 */
package com.drarenor.resource.simplified.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.resource.simplified.DWSimplifiedResourceManager;

import java.net.URL;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.context.support.StaticMessageSource;

class SimplifiedMessageSourceTest {
	private static final Object[] ANN = {"Ann"};

	@BeforeAll
	static void addServiceGroups() {
		// Registration order is the search order, so sales is tried before stock.
		for (String moduleName : new String[] {"sales", "stock"}) {
			new DWModuleClassLoader(moduleName, new URL[] {SimplifiedMessageSourceTest.class.getResource("/modules/" + moduleName + "/")}, null);
			DWSimplifiedResourceManager.addGroupName(moduleName);
		}
	}

	@Test
	void applicationSourceReadsApplicationThenPlatformThenExtraNames() {
		MessageSource source = new DWSimplifiedApplicationMessageSource("extra");
		assertEquals("Application Ann", source.getMessage("app.only", ANN, null));
		assertEquals("Application shared", source.getMessage("shared", null, null));
		assertEquals("Platform", source.getMessage("platform.only", null, null));
		assertEquals("Extra", source.getMessage("extra.only", null, null));
		assertEquals("default", source.getMessage("missing", null, "default", null));
		assertEquals("???message.missing???", source.getMessage("missing", null, null));

		MessageSource withoutExtra = new DWSimplifiedApplicationMessageSource("message", null);
		assertEquals("???message.extra.only???", withoutExtra.getMessage("extra.only", null, null));
		assertThrows(NotImplementedException.class, () -> withoutExtra.getMessage(new DefaultMessageSourceResolvable("shared"), null));
	}

	@Test
	void serviceGroupSourceTakesTheFirstGroupThatHasTheCode() {
		DWSimplifiedServiceGroupMessageSource source = new DWSimplifiedServiceGroupMessageSource();
		// Both groups have greeting; sales, added first, wins.
		assertEquals("Hello Ann from sales", source.getMessage("greeting", ANN, null));
		// stock.only exists only in stock, so the search goes on past sales and the default is not
		// used.
		assertEquals("Stock only", source.getMessage("stock.only", null, "default", null));
		assertEquals("default", source.getMessage("app.only", null, "default", null));
		// Without a default or a parent, a code that is in no group throws.
		assertThrows(NoSuchMessageException.class, () -> source.getMessage("app.only", null, Locale.ENGLISH));

		source.setParentMessageSource(new DWSimplifiedApplicationMessageSource());
		// The parent is asked before the default is used.
		assertEquals("Application Ann", source.getMessage("app.only", ANN, "default", null));

		StaticMessageSource parent = new StaticMessageSource();
		parent.addMessage("parent.only", Locale.TAIWAN, "上層");
		// Setting a new parent replaces the application source; the message is registered for
		// Locale.TAIWAN only, so the call's locale reaches the parent.
		source.setParentMessageSource(parent);
		assertEquals("上層", source.getMessage("parent.only", null, Locale.TAIWAN));
	}
}
