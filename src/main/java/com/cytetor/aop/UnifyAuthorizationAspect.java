/*
 * Guards calls on types or methods annotated @UnifyAuthorization. It first requires a logged-in
 * user through ITokenContext, then asks PermissionService whether that user holds the class's
 * module with the method's op, and only then proceeds. getOrder reports 20 for ordering among
 * Spring's advice.
 */
package com.cytetor.aop;

import com.cytetor.ITokenContext;
import com.cytetor.LoginInfo;
import com.cytetor.annotation.UnifyAuthorization;
import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;
import com.cytetor.service.PermissionService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;

@Aspect
public class UnifyAuthorizationAspect implements Ordered {
	@Autowired
	ITokenContext<LoginInfo> iTokenContext;
	@Autowired
	PermissionService permissionService;

	@Around("@within(com.cytetor.annotation.UnifyAuthorization) || @annotation(com.cytetor.annotation.UnifyAuthorization)")
	public Object execute(ProceedingJoinPoint pjp) throws Throwable {
		// Runs before any check, so even calls that skip the permission query fail when the
		// session holds no login.
		LoginInfo loginInfo = iTokenContext.getCurrentToken();
		UnifyAuthorization type = pjp.getTarget().getClass().getAnnotation(UnifyAuthorization.class);
		UnifyAuthorization method = ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(UnifyAuthorization.class);
		// The permission query runs only when the class and the method are both annotated and
		// module and op are both non-empty. With the annotation on the class alone, only the login
		// is required.
		if (type != null && method != null && StringUtil.isNotEmpty(type.module()) && StringUtil.isNotEmpty(method.op())
				&& !permissionService.hasPermission(loginInfo, type.module(), method.op())) {
			throw new UnifyException(UnifyErrorCode.UN_AUTHORIZATION);
		}
		return pjp.proceed();
	}

	@Override
	public int getOrder() {
		return 20;
	}
}
