/*
 * Serializable so a video can travel between screens in an Intent extra.
 */
package com.evsaza.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String id;
    public String name;
    public String thumb;
    public String keycode;
    public String description;
}
