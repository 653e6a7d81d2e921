/*
 * Resolves message codes by searching the "message" bundle of each service group module in the
 * order given by DWSimplifiedResourceManager and returning the first hit. On a miss it delegates
 * to an optional parent MessageSource set through the HierarchicalMessageSource contract. The
 * caller's default is used only after all of these miss, and the code-and-args overload turns the
 * remaining null into NoSuchMessageException.
 */
package com.drarenor.resource.simplified.spring;

import com.drarenor.app.common.config.ConfigPool;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.resource.simplified.DWSimplifiedResourceManager;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.context.HierarchicalMessageSource;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;

public class DWSimplifiedServiceGroupMessageSource implements HierarchicalMessageSource {

	private MessageSource parentMessageSource;

	/**
	 * Reads the group name from DWServiceContext.getContext() at call time; the lookups below take
	 * their group names from DWSimplifiedResourceManager instead.
	 */
	public String getGroupName() {
		return DWServiceContext.getContext().getGroupName();
	}

	@Override
	public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
		// 依照服務群組名稱順序從各個相關模組中尋找相對應的字串資源, 找到就立即傳回
		String message = null;
		// The list order sets priority, so a code defined in two groups resolves to the one listed
		// first. The locale is not passed to these module lookups.
		List<String> groupNameList = DWSimplifiedResourceManager.getGroupNameList();
		for (String groupName : groupNameList) {
			// defaultMessage is applied only after every group and the parent are searched.
			message = getStringByModuleWithDefaultMessage(groupName, "message", code, null, args);
			if (message != null) {
				break;
			}
		}
		if (message == null && parentMessageSource != null) {
			// The parent receives the caller's default and may return it itself; the check below
			// covers a parent that returns null.
			message = parentMessageSource.getMessage(code, args, defaultMessage, locale);
		}
		if (message == null) {
			message = defaultMessage;
		}
		// Null when no group has the code, no default is given and the parent has none.
		return message;
	}

	@Override
	public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
		// A null result means no group, parent or default supplied the code, so the exception
		// required by the Spring contract is raised.
		String message = this.getMessage(code, args, null, locale);
		if (message == null) {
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
		return parentMessageSource;
	}

	// PRIVATE METHODS
	// ---------------
	private String getStringByModuleWithDefaultMessage(String moduleName, String baseName, String key, String defaultMessage, Object[] args) {
		// The defaultMessage branch below never fires from getMessage, which always passes null
		// here.
		String result = ConfigPool.getInstance().getModuleString(moduleName, baseName, key, args);
		if (result == null && defaultMessage != null) {
			result = defaultMessage;
		}
		return result;
	}
}
