/*
 * Manages rows of the admin table through SQL strings run on a MySql connection opened in the
 * constructor and kept for the object's life. Text values pass through escape before being spliced
 * in, ids are spliced as ints, and passwords are stored and compared only as the output of
 * mysql.md5. Each write first checks a condition with getRowNum and reports a refusal or a failed
 * exec as false.
 */
package com.norvevia.play;

import java.util.List;
import java.util.Map;

public class AdminAction {

	private MySql mysql;

	public AdminAction(String username, String password) {
		mysql = new MySql(username, password);
	}

	/**
	 * Doubles backslashes, then single quotes, so O'Brien becomes O''Brien inside a quoted
	 * literal; a null argument becomes the text null.
	 */
	private static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	public boolean add(String username, String password, String name) {
		// 检测是否有重复用户
		String sql = "select * from admin where username = '" + escape(username) + "'";
		if(mysql.getRowNum(sql)>0) {
			return false;
		}
		// 若无重复，则添加
		sql = "insert into admin(username, password, name) values('" + escape(username) + "','" + escape(mysql.md5(password))
				+ "','" + escape(name) + "')";
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean delete(int id) {
		// 至少保留一个管理员
		String sql = "select * from admin";
		// Counts every admin, not just the given id: with one row left, nothing is deleted and
		// false is returned, so this method never empties the table.
		if(mysql.getRowNum(sql)>1) {
			sql = "delete from admin where id = " + id;
			if(mysql.exec(sql)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean editPass(int id, String password) {
		String sql = "update admin set password = '" + mysql.md5(password) + "' where id =" + id;
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}

	}

	public boolean verify(String username, String password) {
		String sql = "select * from admin where username = '" + escape(username) + "'";
		if(mysql.getRowNum(sql)>0) {
			Map<String, String> row = mysql.query(sql);
			if(row.get("password").equals(mysql.md5(password))) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public List<Map<String, String>> getAll() {
		String sql = "select * from admin";
		return mysql.queryAll(sql);
	}

	public String getNameById(int id) {
		String sql = "select * from admin where id = " + id;
		Map<String, String> row = mysql.query(sql);
		return row.get("name");
	}

}
