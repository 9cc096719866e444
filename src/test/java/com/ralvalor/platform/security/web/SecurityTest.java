/*
 * Loads the example Spring XML security configuration with a stub provider and checks login
 * outcomes, session-held operator permissions, and filter chain reload. The constructor registers
 * its beans before loading the XML, then refreshes the context. It binds a subject built from the
 * configured SecurityManager to the thread, so login calls and OperatorUtil work. Each test logs
 * in through that shared subject.
 */
package com.ralvalor.platform.security.web;

import static org.junit.Assert.*;

import com.ralvalor.platform.security.bean.Operator;
import com.ralvalor.platform.security.provider.AuthenticationProvider;
import com.ralvalor.platform.security.utils.OperatorUtil;

import org.apache.shiro.authc.*;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.web.filter.authc.AnonymousFilter;
import org.apache.shiro.web.filter.mgt.*;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * 示例配置测试
 *
 */
public class SecurityTest {

    private final GenericXmlApplicationContext context = new GenericXmlApplicationContext();
    private Subject subject;

    public SecurityTest() {
        // The stub returns null for principal "unknown", which fails authentication. For "locked"
        // it reports a locked account, and any other name maps to alice with a fixed hash.
        context.registerBean(AuthenticationProvider.class, () -> token -> "unknown".equals(token.getPrincipal()) ? null : new AuthenticationProvider.AuthenticationInfo() {
            public String getUsername() { return "alice"; }
            public String getPassword() { return "e53e230f35ee1f058832fec639bce320e95a6ebf"; }
            public boolean isLocked() { return "locked".equals(token.getPrincipal()); }
        });
        // Registers AnonymousFilter under the name kickout, so chains that reference kickout let
        // requests pass.
        context.registerBean("kickout", AnonymousFilter.class);
        context.load("file:example/security.xml");
        context.refresh();
        ThreadContext.bind(subject = new Subject.Builder(context.getBean(AbstractSecurityFilterFactoryBean.class).getSecurityManager()).buildSubject());
    }

    private void login(String name) {
        subject.login(new UsernamePasswordToken(name, "secret"));
    }

    private FilterChainManager chains() {
        return ((PathMatchingFilterChainResolver) context.getBean(AbstractShiroFilter.class).getFilterChainResolver()).getFilterChainManager();
    }

    @Test
    public void login() {
        assertThrows(IncorrectCredentialsException.class, () -> subject.login(new UsernamePasswordToken("alice", "wrong")));
        assertThrows(LockedAccountException.class, () -> login("locked"));
        assertThrows(AuthenticationException.class, () -> login("unknown"));
        login("alice");
    }

    @Test
    public void permissionsOfOperator() {
        login("alice");
        assertFalse(subject.isPermitted("user:view"));
        // Permission checks follow the Operator stored in the session. Changes to its set take
        // effect without logging in again.
        OperatorUtil.setOperator(new Operator());
        OperatorUtil.getOperator().getPermissions().add("user:*");
        assertTrue(subject.isPermitted("user:view"));
        assertFalse(subject.isPermitted("role:view"));
    }

    @Test
    public void chainsGuardAndReload() {
        assertEquals("[kickout, authc]", chains().getChain("/**").subList(1, 3).toString());
        context.getBean(AbstractSecurityFilterFactoryBean.class).setFilterChainDefinitions("/admin/** = authc");
        login("alice");
        assertEquals("[/admin/**, /**]", chains().getChainNames().toString());
    }
}
