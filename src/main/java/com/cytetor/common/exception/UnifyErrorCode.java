/*
 * Pairs each error with a level and the message that UnifyException uses when no custom text is
 * given.
 */
package com.cytetor.common.exception;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UnifyErrorCode {
	RQEUIRED_LOGIN(2, "请先登录"),
	UN_AUTHORIZATION(2, "没有访问权限"),
	INVALID_PARAMETER(3, "请求参数不合法");

	private final int level;
	private final String message;
}
