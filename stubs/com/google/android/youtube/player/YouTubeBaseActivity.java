// Stand-in for the YouTube Android Player API (not served by any registry reached here): the
// activity base that player screens extend.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
