/*
 * Keeps one mutable context per thread, created empty on first access, holding the module and
 * service group names of the running call.
 */
package com.drarenor.app.service;

/**
 * The context of the service call on the current thread: the module and the service group that
 * serve it.
 */
public class DWServiceContext {
    /**
     * Values stay on the thread until changed, so a reused thread sees the previous call's names
     * unless they are reset.
     */
    private static final ThreadLocal<DWServiceContext> CONTEXT = ThreadLocal.withInitial(DWServiceContext::new);

    private String moduleName;
    private String groupName;

    /**
     * @return the current thread's context, never null
     */
    public static DWServiceContext getContext() {
        return CONTEXT.get();
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
