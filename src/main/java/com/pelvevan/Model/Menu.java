/*
 * Pairs a display name with an int image resource value.
 */
package com.pelvevan.Model;

/**
 * API Model
 */

public class Menu {

	public String name;
	public int image;
}
