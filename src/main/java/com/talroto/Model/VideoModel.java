/*
 * Holds one video's fields and is Serializable, so it can travel in an Intent under "model".
 */
package com.talroto.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {

	public String id;
	public String keycode;
	public String name;
	public String description;
	public String thumb;

}
