/*
 * Looks up a user's LoginInfo by user id and password.
 */
package com.cytetor.storage;

import com.cytetor.LoginInfo;

public interface IUserStorage {
	LoginInfo getLoginInfo(String userId, String password);
}
