/*
 * Keeps the logged-in user's LoginInfo in the session under the attribute "loginInfo".
 * setCurrentToken stores it, and getCurrentToken reads it back.
 */
package com.cytetor;

import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SessionTokenContext implements ITokenContext<LoginInfo> {
	@Autowired
	HttpSession session;

	@Override
	public LoginInfo getCurrentToken() {
		LoginInfo loginInfo = (LoginInfo) session.getAttribute("loginInfo");
		// Callers such as the authorization aspect rely on this throw, so they never receive a
		// null token and an anonymous request fails with RQEUIRED_LOGIN.
		if (loginInfo == null) {
			throw new UnifyException(UnifyErrorCode.RQEUIRED_LOGIN);
		}
		return loginInfo;
	}

	@Override
	public void setCurrentToken(LoginInfo token) {
		session.setAttribute("loginInfo", token);
	}
}
