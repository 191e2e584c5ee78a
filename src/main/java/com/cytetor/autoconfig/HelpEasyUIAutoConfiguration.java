/*
 * Registers the page-exception, authorization and parameter-validation aspects as beans, each only
 * when no bean of its type already exists, so an application can replace any one of them by
 * declaring its own.
 */
package com.cytetor.autoconfig;

import com.cytetor.aop.PageInvokeExceptionGlobalAspect;
import com.cytetor.aop.ParamValidAspect;
import com.cytetor.aop.UnifyAuthorizationAspect;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

public class HelpEasyUIAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public PageInvokeExceptionGlobalAspect pageInvokeExceptionGlobalAspect() {
        return new PageInvokeExceptionGlobalAspect();
    }

    @Bean
    @ConditionalOnMissingBean
    public UnifyAuthorizationAspect unifyAuthorizationAspect() {
        return new UnifyAuthorizationAspect();
    }

    @Bean
    @ConditionalOnMissingBean
    public ParamValidAspect paramValidAspect() {
        return new ParamValidAspect();
    }

}
