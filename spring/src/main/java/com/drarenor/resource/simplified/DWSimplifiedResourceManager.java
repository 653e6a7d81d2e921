/*
 * Holds a process-wide, ordered list of service group names that any thread may read while others
 * add to it.
 */
package com.drarenor.resource.simplified;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the names of the service groups; a group's name is the name of its module.
 */
public class DWSimplifiedResourceManager {

	private static final List<String> groupNameList = new CopyOnWriteArrayList<>();

	/**
	 * @return the service groups' names, in the order in which they were added
	 */
	public static List<String> getGroupNameList() {
		// Returns the live list, so later additions show through it; a name added twice appears
		// twice.
		return groupNameList;
	}

	public static void addGroupName(String groupName) {
		groupNameList.add(groupName);
	}
}
