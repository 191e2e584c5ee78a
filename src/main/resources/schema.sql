create table p_user(user_id varchar(64) primary key, user_name varchar(100), password varchar(100));
create table p_user_permission(user_id varchar(64), module_no varchar(64), op varchar(64), primary key(user_id, module_no, op));
create table p_menu(menuno varchar(64) primary key, menuname varchar(100), super_menuno varchar(64), url varchar(500),
	out_link int, orderno int, icon varchar(100), module_no varchar(64), op varchar(64));
create table p_file(id varchar(64) primary key, original_name varchar(500), file_mime varchar(200), input_user varchar(64));
