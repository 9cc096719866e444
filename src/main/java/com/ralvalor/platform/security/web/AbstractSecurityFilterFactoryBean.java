/*
 * Shiro filter factory that lets subclasses rewrite the URL-to-chain definitions before chains are
 * built, and can rebuild the chains of an already created filter.
 */
package com.ralvalor.platform.security.web;

import java.util.Map;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.mgt.FilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;

/**
 * 认证过滤器基类
 *
 */
public abstract class AbstractSecurityFilterFactoryBean extends ShiroFilterFactoryBean {

    /**
     * Puts a newly built chain manager into the existing resolver, so changed definitions take
     * effect without recreating the filter; any exception becomes an IllegalStateException.
     */
    public void init() {
        try {
            ((PathMatchingFilterChainResolver) getObject().getFilterChainResolver()).setFilterChainManager(createFilterChainManager());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected FilterChainManager createFilterChainManager() {
        // Runs before the superclass builds chains, so subclass edits to the map are included.
        processCustomPermission(getFilterChainDefinitionMap());
        return super.createFilterChainManager();
    }

    abstract void processCustomPermission(Map<String, String> filterChainDefinitions);
}
