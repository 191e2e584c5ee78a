/*
 * Answers permission questions from p_user_permission rows of user_id, module_no and op.
 * hasPermission is true when at least one row matches all three. listMenus returns, in orderno
 * order, the menus without a module plus those whose module and op the user holds.
 */
package com.cytetor.service;

import com.cytetor.LoginInfo;
import com.cytetor.domain.PMenu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class PermissionService {
	@Autowired
	JdbcTemplate jdbcTemplate;

	public boolean hasPermission(LoginInfo loginInfo, String module, String op) {
		return jdbcTemplate.queryForObject("select count(*) from p_user_permission where user_id=? and module_no=? and op=?",
				Integer.class, loginInfo.getUserId(), module, op) > 0;
	}

	public List<PMenu> listMenus(LoginInfo loginInfo) {
		// coalesce makes a null module and an empty module both count as open to every user.
		return jdbcTemplate.query("select * from p_menu m where coalesce(m.module_no,'')='' or exists(select 1 from p_user_permission p"
				+ " where p.user_id=? and p.module_no=m.module_no and p.op=m.op) order by m.orderno",
				new BeanPropertyRowMapper<>(PMenu.class), loginInfo.getUserId());
	}
}
