/*
 * Holds one title, which starts as an empty string rather than null.
 */
package com.talroto.Model;

public class Series {

	public String title;

	public Series() {
		title = "";
	}
}
