/*
 * Invalid-parameter exception whose message text is chosen by the caller.
 */
package com.cytetor.common.exception;

public class UnifyValidateException extends UnifyException {
	public UnifyValidateException(String msg) {
		super(UnifyErrorCode.INVALID_PARAMETER, msg);
	}
}
