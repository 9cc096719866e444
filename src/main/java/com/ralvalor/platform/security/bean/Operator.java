/*
 * Holds an operator's permission strings in a mutable set that callers fill in place.
 */
package com.ralvalor.platform.security.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * 操作员
 *
 */
public class Operator {

    private final Set<String> permissions = new HashSet<>();

    public Set<String> getPermissions() {
        return permissions;
    }
}
