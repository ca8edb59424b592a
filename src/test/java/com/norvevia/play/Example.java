/*
 * Runs one pass through the actions against the play database: signs in an admin, adds a play
 * whose title carries a timestamp so reruns avoid a duplicate title, finds its id by scanning
 * getAll, adds two entries, passes one and prints the approved list.
 */
package com.norvevia.play;

import java.util.Map;

public class Example {

	public static void main(String[] args) {
		AdminAction admins = new AdminAction("play", "play");
		admins.add("admin", "secret", "管理员");
		System.out.println("admin signed in: " + admins.verify("admin", "secret"));
		PlayAction plays = new PlayAction("play", "play");
		String title = "Cup " + System.currentTimeMillis();
		plays.add(title, "Spring cup", "2026-12-16");
		// Stays 0 if no play with this title is found.
		int id = 0;
		for(Map<String, String> play : plays.getAll()) {
			if(play.get("title").equals(title)) {
				id = Integer.parseInt(play.get("id"));
			}
		}
		AwardAction awards = new AwardAction("play", "play");
		awards.add(id, 1, 1, "张三");
		awards.add(id, 2, 2, "李四");
		for(Map<String, String> entry : awards.getSh()) {
			if(entry.get("member").equals("张三")) {
				awards.pass(Integer.parseInt(entry.get("id")));
			}
		}
		System.out.println("approved entries of " + title + ": " + awards.getInfoById(id));
	}

}
