/*
 * Unchecked exception carrying an error code. Its message defaults to the code's message but can
 * be replaced, as UnifyValidateException does.
 */
package com.cytetor.common.exception;

import lombok.Getter;

@Getter
public class UnifyException extends RuntimeException {
	private final UnifyErrorCode errorCode;

	public UnifyException(UnifyErrorCode errorCode) {
		this(errorCode, errorCode.getMessage());
	}

	public UnifyException(UnifyErrorCode errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}
}
