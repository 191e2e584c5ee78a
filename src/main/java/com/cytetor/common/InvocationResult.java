/*
 * Wraps a response payload; SUCCESS is one shared instance whose data is null.
 */
package com.cytetor.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class InvocationResult {
	public static final InvocationResult SUCCESS = new InvocationResult(null);
	private final Object data;
}
