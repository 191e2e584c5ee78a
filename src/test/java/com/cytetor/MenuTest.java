/*
 * Drives the menu endpoints as admin. setUp opens a fresh session before each test, and call
 * reuses it for every POST. The expectations rely on seeded menus: a top-level system with a child
 * config_menu.
 */
package com.cytetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

class MenuTest extends WebTestBase {
	MockHttpSession session;

	@BeforeEach
	void setUp() throws Exception {
		session = login("admin", "admin");
	}

	ResultActions call(String path, String... params) throws Exception {
		var request = post(path).session(session);
		// Params must come as name, value pairs; i steps by two, reading params[i] as the name and
		// params[i + 1] as the value.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	@Test
	void treeShowsVisibleMenusOnly() throws Exception {
		// The test expects neither other nor its module-restricted child secret in the tree, so
		// only system and its config_menu remain.
		call("/menu/create.do", "menuno", "other", "menuname", "其他", "orderno", "2");
		call("/menu/create.do", "menuno", "secret", "superMenuno", "other", "moduleNo", "config_user", "op", "visit");
		call("/menus.do").andExpect(jsonPath("$.data[*].id", Matchers.contains("system")))
				.andExpect(jsonPath("$.data[0].children[*].id", Matchers.contains("config_menu")));
	}

	@Test
	void createDetailUpdateDelete() throws Exception {
		call("/menu/create.do", "menuno", "m1", "menuname", "新菜单", "url", "/a", "outLink", "1", "orderno", "3");
		call("/menu/detail.do", "menuno", "m1").andExpect(jsonPath("$.data.menuname").value("新菜单"))
				.andExpect(jsonPath("$.data.outLink").value(1));
		call("/menu/update.do", "menuno", "m1", "menuname", "改名", "superMenuno", "system", "orderno", "3");
		// The update moves m1 under system with orderno 3, so it follows the seeded child there.
		call("/menu/list.do").andExpect(jsonPath("$.data[0].children[*].text", Matchers.contains("菜单配置", "改名")));
		call("/menu/delete.do", "menuno", "m1");
		call("/menu/detail.do", "menuno", "m1").andExpect(jsonPath("$.data").doesNotExist());
	}

	@Test
	void moveChangesOrder() throws Exception {
		call("/menu/create.do", "menuno", "a", "orderno", "2");
		call("/menu/create.do", "menuno", "b", "orderno", "3");
		// Excluding b, the top level is system then a. Inserting b before system gives b, system,
		// a, renumbered 1 to 3.
		call("/menu/moveBefore.do", "menuno", "b", "target", "system");
		call("/menu/list.do").andExpect(jsonPath("$.data[*].id", Matchers.contains("b", "system", "a")));
		// a joins config_menu's parent system, right after config_menu. moveTo with an empty
		// target then places b last on the top level, after system.
		call("/menu/moveAfter.do", "menuno", "a", "target", "config_menu");
		call("/menu/moveTo.do", "menuno", "b", "target", "");
		call("/menu/list.do").andExpect(jsonPath("$.data[*].id", Matchers.contains("system", "b")))
				.andExpect(jsonPath("$.data[0].children[*].id", Matchers.contains("config_menu", "a")));
	}

	@Test
	void missingMenunoIsRefused() {
		// detail fails with the plain invalid-parameter message, while update's message extends
		// that same text with a suffix.
		assertEquals("请求参数不合法", failure(post("/menu/detail.do").session(session)).getMessage());
		assertEquals("请求参数不合法,缺少更新条件", failure(post("/menu/update.do").param("menuname", "x").session(session)).getMessage());
	}
}
