/*
 * One video's fields, Serializable so a whole entry can be passed as an Intent extra.
 */
package com.lannozo.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {

    public String id;
    public String name;
    public String keycode;
    public String thumb;
    public String description;

    public VideoModel() {
    }
}
