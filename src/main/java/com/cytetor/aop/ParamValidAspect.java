/*
 * Runs around every method of a class annotated @Controller or @RestController. Before the call
 * proceeds, it rejects the call with UnifyValidateException and the invalid-parameter message when
 * any argument marked @ParamValid is null or exactly the empty string.
 */
package com.cytetor.aop;

import com.cytetor.common.annotation.ParamValid;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyValidateException;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ParamValidAspect {
	@Around("@within(org.springframework.stereotype.Controller) || @within(org.springframework.web.bind.annotation.RestController)")
	public Object execute(ProceedingJoinPoint pjp) throws Throwable {
		Annotation[][] annotations = ((MethodSignature) pjp.getSignature()).getMethod().getParameterAnnotations();
		Object[] args = pjp.getArgs();
		for (int i = 0; i < args.length; i++) {
			// Parameter annotations and arguments share one index, so annotations[i] belongs to
			// args[i]. A blank string such as " " is not equal to "" and therefore passes.
			for (Annotation a : annotations[i]) {
				if (a instanceof ParamValid && (args[i] == null || "".equals(args[i]))) {
					throw new UnifyValidateException(UnifyErrorCode.INVALID_PARAMETER.getMessage());
				}
			}
		}
		return pjp.proceed();
	}
}
