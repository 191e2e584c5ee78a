/*
 * Checks login behaviour through MockMvc. Anonymous page requests redirect to the login view with
 * the original URL, and a bad password re-renders with a msg attribute. A good password redirects,
 * and a user without permission is refused with UN_AUTHORIZATION.
 */
package com.cytetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class LoginTest extends WebTestBase {

	@Test
	void pageWithoutLoginRedirectsToLogin() throws Exception {
		// The redirect_uri value is the percent-encoded URL of the original request.
		mvc.perform(get("/")).andExpect(redirectedUrl("/views/login?redirect_uri=http%3A%2F%2Flocalhost%2F"));
	}

	@Test
	void wrongPasswordShowsLoginAgain() throws Exception {
		mvc.perform(post("/login.do").param("userId", "admin").param("password", "x"))
				.andExpect(model().attribute("msg", "用户名或密码错误"));
	}

	@Test
	void loginRedirectsAndOpensMainPage() throws Exception {
		// A login carrying a redirect parameter returns to that page, while one without it goes to
		// the root.
		mvc.perform(get("/views/index").session(login("admin", "admin"))).andExpect(content().string(Matchers.containsString("EasyUI管理平台")));
		mvc.perform(post("/login.do").param("userId", "admin").param("password", "admin")).andExpect(redirectedUrl("/"));
	}

	@Test
	void userWithoutPermissionIsRefused() throws Exception {
		// The test expects this newly inserted guest to lack the permission that /menu/list.do
		// requires.
		jdbcTemplate.update("insert into p_user values('guest', 'guest', 'guest')");
		Throwable e = failure(post("/menu/list.do").session(login("guest", "guest")));
		assertEquals(UnifyErrorCode.UN_AUTHORIZATION, ((UnifyException) e).getErrorCode());
	}
}
