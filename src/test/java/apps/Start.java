package apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import videoapi.VideoApiServer;

/**
 * The start, not part of the test run: launches the app named by -Dapp (a package under com, such
 * as cylevio) under its own App in Robolectric, with the video API replacement running and the
 * proxy set; prints the toolbar title and each row's title, and saves the screen as
 * target/&lt;app&gt;.png.
 */
@RunWith(Start.AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Defaults to calvavex without -Dapp; for example, -Dapp=cylevio loads com.cylevio.App and
     * com.cylevio.MainActivity.
     */
    static final String APP = System.getProperty("app", "calvavex");

    /** Runs the start under the chosen app's own App. */
    public static class AppRunner extends RobolectricTestRunner {
        public AppRunner(Class<?> start) throws InitializationError {
            // Binding GlobalConfigProvider makes appConfig the base config for this class, so
            // Start needs no @Config of its own.
            super(start, defaultInjector().bind(GlobalConfigProvider.class, AppRunner::appConfig).build());
        }

        static Config appConfig() {
            try {
                return new Config.Builder()
                        .setApplication(Class.forName("com." + APP + ".App").asSubclass(Application.class)).build();
            } catch (ClassNotFoundException e) {
                // A misspelled app fails while the runner is built and keeps the lookup failure as
                // the cause; asSubclass would throw ClassCastException for a class that is not an
                // Application.
                throw new IllegalArgumentException("No app named " + APP, e);
            }
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void start() throws Exception {
        HttpServer server = VideoApiServer.start(VideoApiServer.DATA);
        try {
            Activity main = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName("com." + APP + ".MainActivity")).setup().get();
            RecyclerView rows = main.findViewById(AppJobs.id(main, "rvNumbers", "id"));
            AppJobs.waitFor(() -> rows.getVisibility() == View.VISIBLE);
            // Advances the paused main looper by 100 ms of virtual time, running any work posted
            // after the list appeared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println(((TextView) main.findViewById(AppJobs.id(main, "tvTitle", "id"))).getText());
            RecyclerView.Adapter adapter = rows.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A fresh holder is bound for every position instead of reading the visible
                // children, so rows outside the screen are printed too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                System.out.println("  " + ((TextView) row.itemView.findViewById(AppJobs.id(main, "tvTitle", "id"))).getText());
            }
            View screen = main.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels come out only because the class runs in native graphics mode.
            screen.draw(new Canvas(picture));
            // The target directory must already exist, or this throws FileNotFoundException.
            try (OutputStream png = new FileOutputStream("target/" + APP + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Screen saved as target/" + APP + ".png");
        } finally {
            server.stop(0);
        }
    }
}
