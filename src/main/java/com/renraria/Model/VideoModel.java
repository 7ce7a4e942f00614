/*
 * Serializable, so screens can pass it as an Intent extra.
 */
package com.renraria.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {

    public String id;
    public String name;
    public String keycode;
    public String thumb;
    public String description;
}
