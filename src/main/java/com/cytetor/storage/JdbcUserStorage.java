/*
 * Authenticates by matching user_id and password in the p_user query and maps user_id and
 * user_name onto LoginInfo.
 */
package com.cytetor.storage;

import com.cytetor.LoginInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class JdbcUserStorage implements IUserStorage {
	@Autowired
	JdbcTemplate jdbcTemplate;

	@Override
	public LoginInfo getLoginInfo(String userId, String password) {
		// Returns null when no row matches, whether the user is unknown or the password differs.
		return jdbcTemplate.query("select user_id, user_name from p_user where user_id=? and password=?",
				new BeanPropertyRowMapper<>(LoginInfo.class), userId, password).stream().findFirst().orElse(null);
	}
}
