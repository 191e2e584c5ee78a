/*
 * Base for the web tests. It boots the whole application with uploads under target/test-upload and
 * runs each test in a transaction that the test support rolls back. IFileStorage becomes a Mockito
 * spy so tests can force failures; login returns a logged-in session, and failure returns what a
 * request throws.
 */
package com.cytetor;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.cytetor.storage.IFileStorage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.util.NestedServletException;

@SpringBootTest(properties = "help.manage.file-path=target/test-upload")
@AutoConfigureMockMvc
@Transactional
public abstract class WebTestBase {
	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JdbcTemplate jdbcTemplate;
	@SpyBean
	protected IFileStorage storage;

	protected MockHttpSession login(String userId, String password) throws Exception {
		// The expected redirect to /views/index makes a wrong password fail here, rather than
		// handing back an anonymous session.
		return (MockHttpSession) mvc.perform(post("/login.do").param("userId", userId).param("password", password)
				.param("redirect", "/views/index")).andExpect(redirectedUrl("/views/index")).andReturn().getRequest().getSession();
	}

	protected Throwable failure(RequestBuilder request) {
		try {
			mvc.perform(request);
		} catch (NestedServletException e) {
			// MockMvc wraps errors escaping the controller in NestedServletException; returning
			// the cause gives tests the original UnifyException.
			return e.getCause();
		} catch (Exception e) {
			return e;
		}
		// Reached only when the request completed without throwing, so a test that expected an
		// error fails.
		throw new AssertionError("no error");
	}
}
