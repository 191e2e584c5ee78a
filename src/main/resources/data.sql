insert into p_user values('admin', '管理员', 'admin');
insert into p_user_permission values('admin', 'config_menu', 'visit'), ('admin', 'config_menu', 'detail'),
	('admin', 'config_menu', 'add'), ('admin', 'config_menu', 'update'), ('admin', 'config_menu', 'delete');
insert into p_menu(menuno, menuname, orderno) values('system', '系统管理', 1);
insert into p_menu(menuno, menuname, super_menuno, orderno, module_no, op) values('config_menu', '菜单配置', 'system', 1, 'config_menu', 'visit');
