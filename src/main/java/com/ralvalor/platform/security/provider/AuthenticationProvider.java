/*
 * Turns a Shiro authentication token into the account details needed to check the password and
 * lock state.
 */
package com.ralvalor.platform.security.provider;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * 认证提供者
 *
 */
public interface AuthenticationProvider {

    AuthenticationInfo doAuthenticate(AuthenticationToken token);

    interface AuthenticationInfo {
        String getUsername();

        /** 无盐SHA-1的十六进制 */
        String getPassword();

        boolean isLocked();
    }
}
