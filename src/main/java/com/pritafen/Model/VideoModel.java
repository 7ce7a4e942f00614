/*
 * Video record that is Serializable, so it can be passed as an Intent extra.
 */
package com.pritafen.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String id, name, description, keycode, thumb;
}
