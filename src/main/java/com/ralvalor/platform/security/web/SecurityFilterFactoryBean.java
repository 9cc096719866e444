/*
 * Adds a catch-all rule to the filter chain map, sending every request path to the kickout and
 * authc filters.
 */
package com.ralvalor.platform.security.web;

import java.util.Map;

/**
 * 认证过滤器
 *
 */
public class SecurityFilterFactoryBean extends AbstractSecurityFilterFactoryBean {

    /**
     * 自定义权限处理
     * @param filterChainDefinitions 权限列表
     */
    void processCustomPermission(Map<String, String> filterChainDefinitions) {
        // Map.put replaces any value already stored under the catch-all pattern.
        filterChainDefinitions.put("/**", "kickout, authc");
    }
}
