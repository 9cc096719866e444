/*
 * Authenticates logins through the injected AuthenticationProvider and grants the permission
 * strings of the current Operator. Spring must call setApplicationContext, which fetches the
 * filter factory bean, and afterPropertiesSet, which installs a SHA-1 matcher, before the first
 * login. Each authentication that gets past the lock check re-runs that bean's init.
 */
package com.ralvalor.platform.security.realm;

import com.ralvalor.platform.security.bean.Operator;
import com.ralvalor.platform.security.provider.AuthenticationProvider;
import com.ralvalor.platform.security.utils.OperatorUtil;
import com.ralvalor.platform.security.web.AbstractSecurityFilterFactoryBean;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.crypto.hash.Sha1Hash;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 权限相关
 *
 */
public class SecurityPermissionsRealm extends AuthorizingRealm implements InitializingBean, ApplicationContextAware {

    @Autowired
    private AuthenticationProvider authenticationProvider;

    /**
     * Looked up from the application context rather than autowired, so it stays null until
     * setApplicationContext runs.
     */
    private AbstractSecurityFilterFactoryBean shiroFilter;

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo authorizationInfo = new SimpleAuthorizationInfo();
        // Permissions come from OperatorUtil's current operator, not from the principals argument;
        // with no operator or an empty list the returned info grants nothing.
        Operator operator = OperatorUtil.getOperator();
        if (operator == null || operator.getPermissions().isEmpty()){
            return authorizationInfo;
        }
        authorizationInfo.addStringPermissions(operator.getPermissions());
        return authorizationInfo;
    }

    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        // A null result and a locked account are rejected before Shiro compares the token's
        // credentials with the returned password.
        AuthenticationProvider.AuthenticationInfo authenticationInfo = authenticationProvider.doAuthenticate(token);
        if (authenticationInfo == null) {
            throw new AuthenticationException("认证后未返回认证信息");
        }
        if (authenticationInfo.isLocked()) {
            throw new LockedAccountException();
        }
        // Runs on every attempt that reaches here, before the credentials matcher checks the
        // password.
        shiroFilter.init();
        // The username becomes the single principal and the stored password the expected hash.
        return new SimpleAuthenticationInfo(authenticationInfo.getUsername(), authenticationInfo.getPassword(), getName());
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Submitted passwords are SHA-1 hashed; no salt or iteration count is set here, so the
        // matcher's defaults apply.
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher();
        matcher.setHashAlgorithmName(Sha1Hash.ALGORITHM_NAME);
        setCredentialsMatcher(matcher);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        shiroFilter = applicationContext.getBean(AbstractSecurityFilterFactoryBean.class);
    }
}
