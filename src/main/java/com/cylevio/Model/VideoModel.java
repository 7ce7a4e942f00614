/*
 * Fields of one video, Serializable so that a screen can pass it as an Intent extra.
 */
package com.cylevio.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {

    public String id;
    public String name;
    public String thumb;
    public String keycode;
    public String description;
}
