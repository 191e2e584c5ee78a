/*
 * Menu tree node as sent to the view: children nest sub-items, and attributes carries the menu's
 * url and outLink value.
 */
package com.cytetor.web.module;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
public class MenuItem {
	private String id;
	private String text;
	private String state;
	private String iconCls;
	private MenuItemAttribute attributes;
	private int order;
	private String module;
	private String op;
	private List<MenuItem> children;

	@Data
	@AllArgsConstructor
	public static class MenuItemAttribute {
		private String url;
		private int outLink;
	}
}
