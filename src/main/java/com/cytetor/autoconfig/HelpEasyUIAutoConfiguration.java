package com.cytetor.autoconfig;

import com.cytetor.aop.PageInvokeExceptionGlobalAspect;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

public class HelpEasyUIAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public PageInvokeExceptionGlobalAspect pageInvokeExceptionGlobalAspect() {
        return new PageInvokeExceptionGlobalAspect();
    }

}
