/*
 * Stores and reads the current subject's Operator in its Shiro session under the attribute
 * "operator".
 */
package com.ralvalor.platform.security.utils;

import com.ralvalor.platform.security.bean.Operator;

import org.apache.shiro.SecurityUtils;

/**
 * 操作员工具
 *
 */
public class OperatorUtil {

    /**
     * Needs a subject bound to the thread, as the test binds through ThreadContext.
     */
    public static Operator getOperator() {
        return (Operator) SecurityUtils.getSubject().getSession().getAttribute("operator");
    }

    public static void setOperator(Operator operator) {
        SecurityUtils.getSubject().getSession().setAttribute("operator", operator);
    }
}
