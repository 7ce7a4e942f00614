/*
 * Serializable, so a whole instance can be passed between screens as the "model" intent extra.
 */
package com.pelvevan.Model;

import java.io.Serializable;

/**
 * Purpose : Model for video details.
 */

public class VideoModel  implements Serializable {
    public String id;
    public String name;
    public String description;
    public String keycode;
    public String thumb;
}
