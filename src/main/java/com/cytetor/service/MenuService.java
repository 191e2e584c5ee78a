/*
 * Reads, writes and reorders the p_menu tree through JdbcTemplate with one shared row mapper. A
 * null or empty super_menuno marks a top-level menu in the sibling queries, and orderno orders
 * siblings.
 */
package com.cytetor.service;

import com.cytetor.domain.PMenu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class MenuService {
	private static final BeanPropertyRowMapper<PMenu> MAPPER = new BeanPropertyRowMapper<>(PMenu.class);
	@Autowired
	JdbcTemplate jdbcTemplate;

	public List<PMenu> list() {
		return jdbcTemplate.query("select * from p_menu order by orderno", MAPPER);
	}

	public PMenu getMenu(String menuno) {
		// Returns null when no row has this menuno.
		return jdbcTemplate.query("select * from p_menu where menuno=?", MAPPER, menuno).stream().findFirst().orElse(null);
	}

	public void add(PMenu m) {
		jdbcTemplate.update("insert into p_menu(menuname, super_menuno, url, out_link, orderno, icon, module_no, op, menuno) values(?,?,?,?,?,?,?,?,?)", columns(m));
	}

	public void updateMenu(PMenu m) {
		jdbcTemplate.update("update p_menu set menuname=?, super_menuno=?, url=?, out_link=?, orderno=?, icon=?, module_no=?, op=? where menuno=?", columns(m));
	}

	/**
	 * The order must suit both statements: eight column values, then menuno, which is the last
	 * insert column and the update's where key.
	 */
	private Object[] columns(PMenu m) {
		return new Object[] { m.getMenuname(), m.getSuperMenuno(), m.getUrl(), m.getOutLink(), m.getOrderno(), m.getIcon(), m.getModuleNo(), m.getOp(), m.getMenuno() };
	}

	public void delete(String menuno) {
		jdbcTemplate.update("delete from p_menu where menuno=?", menuno);
	}

	public void appendTo(String menuno, String target) {
		// Reparents the menu under target and gives it an orderno one past the largest among
		// target's children, or 1 when there are none. For example, children at 1 and 4 make it 5.
		jdbcTemplate.update("update p_menu set super_menuno=?, orderno=(select coalesce(max(orderno),0)+1 from p_menu"
				+ " where coalesce(super_menuno,'')=coalesce(?,'')) where menuno=?", target, target, menuno);
	}

	public void moveBefore(String menuno, String target) {
		move(menuno, target, 0);
	}

	public void moveAfter(String menuno, String target) {
		move(menuno, target, 1);
	}

	// gives the menu target's parent and renumbers the siblings with it placed beside target
	void move(String menuno, String target, int offset) {
		String parent = getMenu(target).getSuperMenuno();
		List<String> siblings = jdbcTemplate.queryForList("select menuno from p_menu where coalesce(super_menuno,'')=coalesce(?,'')"
				+ " and menuno<>? order by orderno", String.class, parent, menuno);
		// The query excludes menuno itself, so indexOf gives target's position without it; offset
		// 0 inserts before target and 1 after. For example, [x, t, y] with offset 1 becomes [x, t,
		// m, y], renumbered 1 to 4.
		siblings.add(siblings.indexOf(target) + offset, menuno);
		for (int i = 0; i < siblings.size(); i++) {
			jdbcTemplate.update("update p_menu set super_menuno=?, orderno=? where menuno=?", parent, i + 1, siblings.get(i));
		}
	}
}
