/*
 * Holds one video's fields and is Serializable, so activities can pass it as an intent extra.
 */
package com.dalsalio.Model;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String name,thumb,description,keycode,id;
}
