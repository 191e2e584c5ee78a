/*
 * Serializable holder of a user's id and name, which SessionTokenContext keeps in the HTTP
 * session.
 */
package com.cytetor;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginInfo implements Serializable {
	private String userId;
	private String userName;
}
