/*
 * Records award entries (up_id, user_id, place, member) in the awards table and drives a review
 * flag, sh. New rows are listed by getSh while sh is 0. Once pass sets sh to 1, getInfoById
 * returns them for their up_id. Each instance opens its own MySql connection in the constructor.
 */
package com.norvevia.play;

import java.util.List;
import java.util.Map;

public class AwardAction {
	
	private MySql mysql;
	
	public AwardAction(String username, String password) {
		mysql = new MySql(username, password);
	}

	private static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
	
	public boolean add(int up_id, int user_id, int place, String member) {
		// 检测是否已有该成员报名该活动
		String sql = "select * from awards where up_id = " + up_id + " and member = '" + escape(member) + "'";
		// A member may appear once per up_id; a second add for the same pair returns false before
		// any insert runs.
		if(mysql.getRowNum(sql)>0) {
			return false;
		}
		// 若无重复，则添加
		sql = "insert into awards(up_id, user_id, place, member) values(" + up_id + "," + user_id + "," + place + ",'" + escape(member) + "')";
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean delete(int id) {
		String sql = "delete from awards where id = " + id;
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}
	
	public List<Map<String, String>> getInfoById(int up_id) {
		String sql = "select * from awards where sh = 1 and up_id = " + up_id;
		return mysql.queryAll(sql);
	}
	
	public List<Map<String, String>> getSh() {
		String sql = "select * from awards where sh = 0";
		return mysql.queryAll(sql);
	}
	
	public boolean pass(int id) {
		String sql = "update awards set sh = 1 where id = " + id;
		if(mysql.exec(sql)) {
			return true;
		} else {
			return false;
		}
	}
	
}
