/*
 * Runs SQL against a local MySQL database named play, opening a new connection with the stored
 * credentials for every call and closing it before returning, so calls share no connection state.
 * query and getRowNum both build on queryAll, and md5 is a separate helper that hashes text.
 */
package com.norvevia.play;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySql {

	private static final String URL = "jdbc:mysql://localhost:3306/play";

	private String username;
	private String password;

	public MySql(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public boolean exec(String sql) {
		try(Connection conn = DriverManager.getConnection(URL, username, password); Statement st = conn.createStatement()) {
			// Any SQLException from connecting or executing comes back as false instead of being
			// thrown.
			st.executeUpdate(sql);
			return true;
		} catch(SQLException e) {
			return false;
		}
	}

	public int getRowNum(String sql) {
		// Counts by loading every row into memory, so the cost grows with the result size.
		return queryAll(sql).size();
	}

	public Map<String, String> query(String sql) {
		List<Map<String, String>> rows = queryAll(sql);
		if(rows.isEmpty()) {
			return new HashMap<String, String>();
		}
		return rows.get(0);
	}

	public List<Map<String, String>> queryAll(String sql) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try(Connection conn = DriverManager.getConnection(URL, username, password); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			while(rs.next()) {
				Map<String, String> row = new HashMap<String, String>();
				for(int i = 1; i <= meta.getColumnCount(); i++) {
					// Keys are column labels, so an alias replaces the column name, SQL NULL is
					// stored as a null value, and a repeated label keeps the last column's value.
					row.put(meta.getColumnLabel(i), rs.getString(i));
				}
				rows.add(row);
			}
		} catch(SQLException e) {
			// Unlike exec, a failed query throws an unchecked exception rather than returning an
			// empty list.
			throw new IllegalStateException(e);
		}
		return rows;
	}

	public String md5(String value) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest non-negative, and %032x pads with leading zeros, so a
			// digest whose first byte is 0x0f still starts with "0" and the result is always 32
			// hex digits.
			return String.format("%032x", new BigInteger(1, hash));
		} catch(NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
