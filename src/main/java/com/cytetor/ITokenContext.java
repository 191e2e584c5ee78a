/*
 * Generic contract for reading and replacing the current caller's token.
 */
package com.cytetor;

public interface ITokenContext<T> {
	T getCurrentToken();

	void setCurrentToken(T token);
}
