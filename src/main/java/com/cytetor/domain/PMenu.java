/*
 * Row of p_menu mapped by column name; superMenuno names the parent menu, and orderno orders
 * siblings.
 */
package com.cytetor.domain;

import lombok.Data;

@Data
public class PMenu {
	private String menuno;
	private String menuname;
	private String superMenuno;
	private String url;
	private Integer outLink;
	private Integer orderno;
	private String icon;
	private String moduleNo;
	private String op;
}
