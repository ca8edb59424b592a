/*
 * Stores contests (title, cont, date) in the plays table and keeps titles unique on both add and
 * editPass. Deleting a contest also removes its awards rows, whose up_id holds the plays id. All
 * text is escaped before being spliced into SQL.
 */
package com.norvevia.play;

import java.util.List;
import java.util.Map;

public class PlayAction {

	private MySql mysql;

	public PlayAction(String username, String password) {
		mysql = new MySql(username, password);
	}

	private static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	public boolean add(String title, String cont, String date) {
		// 检测是否有重复比赛
		String sql = "select * from plays where title = '" + escape(title) + "'";
		if(mysql.getRowNum(sql)>0) {
			return false;
		}
		// 若无重复，则添加
		sql = "insert into plays(title, cont, date) values('" + escape(title) + "','" + escape(cont) + "','" + escape(date) + "')";
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean delete(int id) {
		String sql = "delete from plays where id = " + id;
		if(mysql.exec(sql)) {
			// Runs only after the plays delete succeeds; if this second statement fails, false is
			// returned even though the plays row is already gone.
			sql = "delete from awards where up_id = " + id;
			if(mysql.exec(sql)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean editPass(int id, String title, String cont, String date) {
		// 检测标题是否与其他比赛重复
		String sql = "select * from plays where title = '" + escape(title) + "' and id != "+ id;
		// Excluding the row's own id lets a contest keep its current title: saving id 3, titled
		// Final, with the title Final still passes this check.
		if(mysql.getRowNum(sql)>0) {
			return false;
		}
		sql = "update plays set title='" + escape(title) + "', cont='" + escape(cont) + "', date='" + escape(date) + "' where id = " + id;
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}

	public Map<String, String> getInfoById(int id) {
		String sql = "select * from plays where id = " + id;
		return mysql.query(sql);
	}

	public List<Map<String, String>> getAll() {
		String sql = "select * from plays";
		return mysql.queryAll(sql);
	}

}
