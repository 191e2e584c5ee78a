/*
 * Tests the multi-file upload endpoint with two small text parts. A logged-in upload stores both
 * and returns their ids comma-joined in the ids attribute. A storage failure on the second part
 * leaves no p_file row and no new file on disk, and an anonymous upload redirects to the login
 * view.
 */
package com.cytetor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doCallRealMethod;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

class UploadTest extends WebTestBase {
	MockMultipartHttpServletRequestBuilder upload() {
		return multipart("/file/uploadSimple.do").file(new MockMultipartFile("file", "a.txt", "text/plain", "A".getBytes()))
				.file(new MockMultipartFile("file", "b.txt", "text/plain", "B".getBytes()));
	}

	@Test
	void uploadStoresEachFile() throws Exception {
		String ids = (String) mvc.perform(upload().param("callback", "done").session(login("admin", "admin")))
				.andExpect(model().attribute("callback", "done")).andReturn().getModelAndView().getModel().get("ids");
		String[] id = ids.split(",");
		assertEquals(2, id.length);
		// id[1] names b.txt and id[0] holds the bytes of a.txt, so the ids follow the order in
		// which the parts were added.
		assertEquals("b.txt", jdbcTemplate.queryForObject("select original_name from p_file where id=? and input_user='admin'", String.class, id[1]));
		assertArrayEquals("A".getBytes(), Files.readAllBytes(Paths.get("target/test-upload", id[0])));
	}

	@Test
	void failedUploadRollsBackTheBatch() throws Exception {
		// The spy really writes the first file and throws on the second, so the checks below show
		// that the first file's row and bytes were undone as well.
		doCallRealMethod().doThrow(new IOException("disk full")).when(storage).save(any(), any());
		Path dir = Files.createDirectories(Paths.get("target/test-upload"));
		// Counting after createDirectories lets the comparison work even when the directory did
		// not exist before the test.
		long before = Files.list(dir).count();
		mvc.perform(upload().session(login("admin", "admin"))).andExpect(model().attribute("msg", "附件上传失败,请查看系统日志"));
		assertEquals(0, jdbcTemplate.queryForObject("select count(*) from p_file", Integer.class));
		assertEquals(before, Files.list(dir).count());
	}

	@Test
	void uploadWithoutLoginRedirectsToLogin() throws Exception {
		mvc.perform(upload()).andExpect(redirectedUrl("/views/login"));
	}
}
