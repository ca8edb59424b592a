/*
 * Tests the admin, user, play and award actions against the live play database, all using the same
 * credentials. Before each test, all four tables are truncated, which restarts MySQL
 * auto-increment, so ids 1, 2 and 3 in a test mean the first, second and third row it added. Each
 * test writes rows through an action and reads them back through getAll, getSh or getInfoById,
 * then compares one column at a time using column.
 */
package com.norvevia.play;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActionTest {

	private AdminAction admins = new AdminAction("play", "play");
	private UserAction users = new UserAction("play", "play");
	private PlayAction plays = new PlayAction("play", "play");
	private AwardAction awards = new AwardAction("play", "play");

	@BeforeEach
	void clear() {
		MySql mysql = new MySql("play", "play");
		for(String table : new String[] {"admin", "user", "plays", "awards"}) {
			// exec reports failure as false, so this assertion stops the test when a table cannot
			// be cleared.
			assertTrue(mysql.exec("truncate " + table));
		}
	}

	/**
	 * Gathers one column's values in row order; a row without that key adds null.
	 */
	private static List<String> column(List<Map<String, String>> rows, String name) {
		List<String> values = new ArrayList<String>();
		for(Map<String, String> row : rows) {
			values.add(row.get(name));
		}
		return values;
	}

	@Test
	void adminAdd() {
		assertTrue(admins.add("ann", "pw", "Ann"));
		// The second add reuses the username and is expected to fail without replacing the first
		// row, so exactly one password remains, stored as a 32-digit hex string rather than the
		// text given.
		assertFalse(admins.add("ann", "x", "Other"));
		assertEquals(List.of("8f455db12bc0344f63fdd22900915534"), column(admins.getAll(), "password"));
	}

	@Test
	void adminVerify() {
		admins.add("ann", "pw", "Ann");
		assertTrue(admins.verify("ann", "pw"));
		assertFalse(admins.verify("ann", "x"));
		assertFalse(admins.verify("bob", "pw"));
	}

	@Test
	void adminEditPass() {
		admins.add("ann", "pw", "Ann");
		assertTrue(admins.editPass(1, "new"));
		assertTrue(admins.verify("ann", "new"));
		assertFalse(admins.verify("ann", "pw"));
	}

	@Test
	void adminDeleteKeepsTheLast() {
		admins.add("ann", "pw", "Ann");
		admins.add("bob", "pw", "Bob");
		assertTrue(admins.delete(1));
		// Removing the only admin left is expected to fail, which keeps one admin in the table.
		assertFalse(admins.delete(2));
		assertEquals(List.of("bob"), column(admins.getAll(), "username"));
	}

	@Test
	void adminGetAllAndName() {
		// A non-ASCII name checks that text comes back from the database unchanged.
		admins.add("ann", "pw", "安妮");
		admins.add("bob", "pw", "Bob");
		assertEquals(List.of("ann", "bob"), column(admins.getAll(), "username"));
		assertEquals("安妮", admins.getNameById(1));
		assertEquals("Bob", admins.getNameById(2));
	}

	@Test
	void userAdd() {
		assertTrue(users.add("ann", "pw", "Ann"));
		assertFalse(users.add("ann", "x", "Other"));
		assertEquals(List.of("8f455db12bc0344f63fdd22900915534"), column(users.getAll(), "password"));
	}

	@Test
	void userVerify() {
		users.add("ann", "pw", "Ann");
		assertTrue(users.verify("ann", "pw"));
		assertFalse(users.verify("ann", "x"));
		assertFalse(users.verify("bob", "pw"));
	}

	@Test
	void userEditPass() {
		users.add("ann", "pw", "Ann");
		assertTrue(users.editPass(1, "new"));
		assertTrue(users.verify("ann", "new"));
		assertFalse(users.verify("ann", "pw"));
	}

	@Test
	void userDelete() {
		users.add("ann", "pw", "Ann");
		users.add("bob", "pw", "Bob");
		assertTrue(users.delete(1));
		// Unlike admins, users can be deleted until none remain.
		assertTrue(users.delete(2));
		assertTrue(users.getAll().isEmpty());
	}

	@Test
	void userGetAllAndName() {
		users.add("ann", "pw", "安妮");
		users.add("bob", "pw", "Bob");
		assertEquals(List.of("ann", "bob"), column(users.getAll(), "username"));
		assertEquals("安妮", users.getNameById(1));
		assertEquals("Bob", users.getNameById(2));
	}

	@Test
	void playAdd() {
		assertTrue(plays.add("Cup", "c", "2026-01-01"));
		// A repeated title is rejected, so the content of the first Cup stays.
		assertFalse(plays.add("Cup", "d", "2026-02-01"));
		assertEquals(List.of("c"), column(plays.getAll(), "cont"));
	}

	@Test
	void playEdit() {
		plays.add("Cup", "c", "2026-01-01");
		plays.add("Open", "o", "2026-02-01");
		// Renaming play 1 to a title play 2 already has must fail, while editing play 1 under its
		// own title succeeds and leaves play 2 untouched.
		assertFalse(plays.editPass(1, "Open", "x", "x"));
		assertTrue(plays.editPass(1, "Cup", "new", "2026-03-01"));
		assertEquals("new", plays.getInfoById(1).get("cont"));
		assertEquals("o", plays.getInfoById(2).get("cont"));
	}

	@Test
	void playDeleteTakesItsEntries() {
		plays.add("Cup", "c", "2026-01-01");
		plays.add("Open", "o", "2026-02-01");
		// The first argument is the play id, so this entry belongs to play 1 and must disappear
		// when play 1 is deleted, while Bob's entry for play 2 stays.
		awards.add(1, 1, 1, "Ann");
		plays.add("Final", "f", "2026-03-01");
		awards.add(2, 1, 1, "Bob");
		assertTrue(plays.delete(1));
		// Play 3 has no entries, yet deleting it still has to succeed.
		assertTrue(plays.delete(3));
		assertEquals(List.of("Open"), column(plays.getAll(), "title"));
		assertEquals(List.of("Bob"), column(awards.getSh(), "member"));
	}

	@Test
	void playGetInfoAndAll() {
		plays.add("Cup", "c", "2026-01-01");
		plays.add("Open", "o", "2026-02-01");
		assertEquals("Open", plays.getInfoById(2).get("title"));
		assertEquals(List.of("Cup", "Open"), column(plays.getAll(), "title"));
	}

	@Test
	void awardAdd() {
		assertTrue(awards.add(1, 1, 1, "Ann"));
		// The same member in the same play is refused even with different other values; the same
		// member in another play is accepted, and both new entries start with sh 0.
		assertFalse(awards.add(1, 2, 2, "Ann"));
		assertTrue(awards.add(2, 1, 1, "Ann"));
		assertEquals(List.of("0", "0"), column(awards.getSh(), "sh"));
	}

	@Test
	void awardReview() {
		awards.add(1, 1, 1, "Ann");
		awards.add(1, 2, 2, "Bob");
		// getInfoById takes a play id and lists only passed entries, so it is empty before pass;
		// pass takes an entry id, and afterwards Ann leaves the getSh list and shows up under play
		// 1.
		assertTrue(awards.getInfoById(1).isEmpty());
		assertTrue(awards.pass(1));
		assertEquals(List.of("Bob"), column(awards.getSh(), "member"));
		assertEquals(List.of("Ann"), column(awards.getInfoById(1), "member"));
	}

	@Test
	void awardDelete() {
		awards.add(1, 1, 1, "Ann");
		awards.add(1, 2, 2, "Bob");
		// delete takes an entry id, so only Ann's entry goes.
		assertTrue(awards.delete(1));
		assertEquals(List.of("Bob"), column(awards.getSh(), "member"));
	}

}
