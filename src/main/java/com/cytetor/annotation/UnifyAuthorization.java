/*
 * Runtime-visible marker for types and methods. UnifyAuthorizationAspect checks the module given
 * on the class together with the op given on the method.
 */
package com.cytetor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface UnifyAuthorization {
	String module() default "";

	String moduleName() default "";

	String system() default "";

	String op() default "";
}
