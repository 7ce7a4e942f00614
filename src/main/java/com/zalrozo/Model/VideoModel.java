/*
 * Video record; it is Serializable so screens can pass it as an intent extra.
 */
package com.zalrozo.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {
  public   String id, name, keycode,description;

  public   String thumb;
}
