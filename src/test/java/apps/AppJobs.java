/*
 * Drives each app through Robolectric as a user would and checks its screens, the App's ad and
 * broadcast logic, and its helper classes. Every class is found by reflection from the subclass's
 * package name, so one body serves every app. Each test starts with the video API server running,
 * and serve() can add servers that answer any request with a fixed reply by setting http.proxyPort
 * to their port; all of them are stopped after the test. Replies arrive on a background thread, so
 * tests poll with waitFor, while idle alone covers work that stays on the main thread. Expected
 * values come from the data file handed to the server, filtered to the subclass's category.
 */
package apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import videoapi.VideoApiServer;

/**
 * The jobs every app offers, run for the app whose package holds the subclass, under that app's own
 * App (the subclass's @Config), against the video API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobs {
    /**
     * Package of the concrete subclass; every app class is looked up as this plus a suffix, so a
     * subclass must live in the package of the app it tests.
     */
    private final String app = getClass().getPackage().getName();
    /**
     * Leading field of the data file's lines that belong to this app; see videos().
     */
    private final String category;
    /**
     * When false, the tests expect an empty song title and raw entities in related rows.
     */
    private final boolean decodesTitles;
    /**
     * Every server started during a test, the API one and any from serve(), so stopServers can
     * shut all of them down.
     */
    private final List<HttpServer> servers = new ArrayList<>();

    protected AppJobs(String category, boolean decodesTitles) {
        this.category = category;
        this.decodesTitles = decodesTitles;
    }

    @Before
    public void startVideoApi() throws IOException {
        servers.add(VideoApiServer.start(VideoApiServer.DATA));
    }

    @After
    public void stopServers() {
        // A stop delay of 0 closes each server at once; otherwise servers from earlier tests would
        // keep listening.
        servers.forEach(server -> server.stop(0));
    }

    @Test
    public void startSetsTheInstanceAndLoadsTheInterstitial() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The App class is looked up by name, and its static getInstance must return the very
        // object Robolectric created.
        assertEquals(app + ".App", application.getClass().getName());
        assertSame(application, application.getClass().getMethod("getInstance").invoke(null));
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void mainScreenShowsTheCategoryList() throws Exception {
        Activity main = startMain();
        // Compared with the app's own string resource named top, resolved by name.
        assertEquals(main.getString(id(main, "top", "string")), text(main, "tvTitle"));
        assertEquals(View.GONE, view(main, "imgShare").getVisibility());
        assertTrue(((ViewGroup) view(main, "lladverties")).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, view(main, "pbLoading").getVisibility());
        List<String[]> videos = videos();
        assertEquals(videos.size(), rows(main).getAdapter().getItemCount());
        // Index 3 is the video name and index 2 its keycode; the stored raw reply must contain the
        // first keycode.
        assertEquals(videos.get(0)[3], rowTitle(rows(main), 0));
        assertTrue(((String) appField("response")).contains(videos.get(0)[2]));
    }

    @Test
    public void pullToRefreshReplacesTheItemsAndStopsTheSpinner() throws Exception {
        Activity main = startMain();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(main, "swipeRefreshLayout");
        // Clearing the stored reply first lets the wait tell the pull's reply apart from the one
        // loaded at startup.
        appField("response", null);
        pull(swipe);
        waitFor(() -> appFieldQuietly("response") != null && !swipe.isRefreshing());
        assertEquals(videos().size(), rows(main).getAdapter().getItemCount());
    }

    @Test
    public void aBadReplyToAPullStopsTheRefreshSpinnerAndTellsTheList() throws Exception {
        Activity main = startMain();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(main, "swipeRefreshLayout");
        boolean[] told = {false};
        // Registered before the pull, so only notifications caused by the pull's reply count.
        rows(main).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // From here on, requests go to a server that answers with text that is not JSON.
        serve("not json");
        pull(swipe);
        // Waits on the stored reply rather than on the spinner, since the spinner is what is being
        // checked.
        waitFor(() -> "not json".equals(appFieldQuietly("response")));
        assertFalse(swipe.isRefreshing());
        assertTrue(told[0]);
    }

    @Test
    public void tappingAThumbnailOpensTheVideoScreenWithThatVideo() throws Exception {
        Activity main = startMain();
        tapRow(rows(main), 1);
        Intent opened = started(main, "VideoListActivity");
        // Not a no-history screen: the ad or the player covering it must not end it.
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        assertEquals(videos().get(1)[2], field(opened.getSerializableExtra("model"), "keycode"));
        // The thumbnail address is built from the keycode of the tapped row's video.
        assertEquals("https://img.youtube.com/vi/" + videos().get(1)[2] + "/0.jpg",
                field(opened.getSerializableExtra("model"), "thumb"));
    }

    @Test
    public void secondTapOpensTheVideoScreenOnceTheShownAdCloses() throws Exception {
        Activity main = startMain();
        tapRow(rows(main), 0);
        started(main, "VideoListActivity");
        // The first tap opens the screen at once; after this second tap the screen must still open
        // with row 2's video, and started() reads it as the next queued start.
        tapRow(rows(main), 2);
        assertEquals(videos().get(2)[2], field(started(main, "VideoListActivity").getSerializableExtra("model"), "keycode"));
    }

    @Test
    public void aTapOnARowBeingReboundOpensNothing() throws Exception {
        Activity main = startMain();
        View thumb = thumb(rows(main), 0);
        // The holder is taken before this call; until the next layout it has no adapter position,
        // and a click made then must start nothing.
        rows(main).getAdapter().notifyDataSetChanged();
        thumb.performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingAScreenWhileItsAdShowsOpensNothingOnceTheAdCloses() throws Exception {
        // An ad whose show() does nothing, so it stays open until the test calls its listener's
        // onAdClosed.
        HeardAd ad = new HeardAd(true);
        appField("interstitialAd", ad);
        // Installed and requested before any screen opens; ad.listener then holds the last
        // listener the app set on it.
        call("requestAd");
        ActivityController<? extends Activity> main = openMain();
        tapRow(rows(main.get()), 0);
        started(main.get(), "VideoListActivity");
        // This second tap leaves the ad showing, so the start it leads to is still pending when
        // the screen is destroyed.
        tapRow(rows(main.get()), 1);
        main.pause().stop().destroy();
        // Closing the ad after the screen is gone must start nothing from it.
        ad.listener.onAdClosed();
        idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // The same check for the video screen's play button; openVideo itself taps a row on a
        // fresh main screen.
        ActivityController<? extends Activity> video = openVideo(0);
        view(video.get(), "imgPlay").performClick();
        video.pause().stop().destroy();
        ad.listener.onAdClosed();
        idle();
        assertNull(shadowOf(video.get()).getNextStartedActivity());
    }

    @Test
    public void withNoAdLoadedATapOpensTheVideoScreenDirectly() throws Exception {
        Activity main = startMain();
        // A new InterstitialAd on which no load was requested, so the app has no loaded ad.
        appField("interstitialAd", new InterstitialAd(RuntimeEnvironment.getApplication()));
        tapRow(rows(main), 0);
        // No broadcasts of any action: the direct path sends none before it opens the screen.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        started(main, "VideoListActivity");
    }

    @Test
    public void videoScreenShowsTheVideoAndUpToFourRelated() throws Exception {
        Activity video = startVideo(0);
        List<String[]> videos = videos();
        assertEquals(decodesTitles ? videos.get(0)[3] : "", text(video, "tvSongTitle"));
        assertTrue(view(video, "imgPlay").isShown());
        assertTrue(((ViewGroup) view(video, "lladverties")).getChildAt(0) instanceof AdView);
        waitFor(() -> rows(video).getAdapter().getItemCount() > 0);
        // At most four related rows: for example, a category with 6 videos gives 4 and one with 3
        // gives 3.
        assertEquals(Math.min(4, videos.size()), rows(video).getAdapter().getItemCount());
        assertEquals(videos.get(0)[3], rowTitle(rows(video), 0));
    }

    @Test
    public void relatedListComesFromTheScreensOwnReplyEvenWithNothingStored() throws Exception {
        Intent intent = videoIntent(0);
        // The stored reply is cleared and the screen is built straight from the intent, so any
        // rows that appear can only come from the video screen's own request.
        appField("response", null);
        Activity video = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        waitFor(() -> rows(video).getAdapter().getItemCount() > 0);
    }

    @Test
    public void playOpensThePlayerOnThatVideo() throws Exception {
        Activity video = startVideo(1);
        view(video, "imgPlay").performClick();
        idle();
        Intent play = started(video, "VideoPlayActivity");
        // Built from the started intent, so its model extra is the one the video screen sent.
        Activity player = Robolectric.buildActivity(activityClass(play), play).setup().get();
        assertEquals(videos().get(1)[2], ((YouTubePlayerView) view(player, "playerView")).videoId);
    }

    @Test
    public void tappingARelatedThumbnailReopensTheVideoScreenForIt() throws Exception {
        Activity video = startVideo(0);
        waitFor(() -> rows(video).getAdapter().getItemCount() > 0);
        // Related rows follow data-file order, so row 2 is the category's third video.
        tapRow(rows(video), 2);
        Intent reopened = started(video, "VideoListActivity");
        assertEquals(videos().get(2)[2], field(reopened.getSerializableExtra("model"), "keycode"));
        assertEquals(0, reopened.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        assertTrue("Back would walk through each video picked", video.isFinishing());
    }

    @Test
    public void showAdBroadcastsOnOddCallsAndWaitsForTheAdOnEvenOnes() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // index is static, so Field.set ignores the instance argument; the counts below are of
        // broadcasts whose action is this value.
        application.getClass().getField("index").set(null, 5);
        // An ad that shows normally, unlike the one in the leaving test.
        HeardAd ad = new HeardAd(false);
        appField("interstitialAd", ad);
        call("showAd");
        call("showAd");
        assertEquals(1, broadcasts("5"));
        call("showAd");
        assertEquals(2, broadcasts("5"));
        // Reloads the ad before the fourth call, after which the interstitial must report loaded.
        call("requestAd");
        call("showAd");
        assertEquals(3, broadcasts("5"));
        assertTrue(interstitial().isLoaded());
        // A failed reload after that close moves no screen again.
        ad.listener.onAdFailedToLoad(0);
        idle();
        assertEquals(3, broadcasts("5"));
    }

    @Test
    public void showAdForceFullyShowsALoadedAdOrBroadcastsAtOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        application.getClass().getField("index").set(null, 4);
        call("sendbrodcast");
        assertEquals(0, broadcasts("4"));
        call("showAdForceFully");
        assertEquals(1, broadcasts("4"));
        // A new ad that never loaded sends showAdForceFully down its broadcast-at-once branch.
        appField("interstitialAd", new InterstitialAd(application));
        call("showAdForceFully");
        assertEquals(2, broadcasts("4"));
    }

    @Test
    public void anEmptyCategoryOrABadReplyKeepsTheSpinnerAndHidesTheList() throws Exception {
        // Three replies the main screen must treat as unusable: an empty list, text that is not
        // JSON, and an entry lacking the description field.
        for (String reply : new String[] {"[]", "not json", "[{\"id\":\"1\",\"name\":\"A\",\"keycode\":\"k\"}]"}) {
            serve(reply);
            // Each pass serves its reply from a new server and builds a fresh main screen, so one
            // pass's state cannot satisfy the next pass's wait.
            Activity main = Robolectric.buildActivity(mainClass()).setup().get();
            waitFor(() -> reply.equals(appFieldQuietly("response")));
            // The reply string is the assertion message, naming the case that failed.
            assertEquals(reply, View.VISIBLE, view(main, "pbLoading").getVisibility());
            assertEquals(reply, View.GONE, rows(main).getVisibility());
        }
    }

    @Test
    public void relatedListKeepsOnlyTheFirstFour() throws Exception {
        // Builds a JSON array of six entries, the first being {"id":"0","name":"Video
        // 0","keycode":"k0","description":""}, with each later one preceded by a comma.
        StringBuilder reply = new StringBuilder("[");
        for (int i = 0; i < 6; i++) {
            reply.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"Video ").append(i)
                    .append("\",\"keycode\":\"k").append(i).append("\",\"description\":\"\"}");
        }
        serve(reply.append(']').toString());
        // startVideo goes through the main list, which also receives this six-entry reply.
        Activity video = startVideo(0);
        waitFor(() -> rows(video).getAdapter().getItemCount() > 0);
        assertEquals(4, rows(video).getAdapter().getItemCount());
        // Row 3 is the fourth and last row kept, so its title is Video 3.
        assertEquals("Video 3", rowTitle(rows(video), 3));
    }

    @Test
    public void htmlEntitiesInTitlesAreDecodedByTheCopiesThatShowTitles() throws Exception {
        // One entry whose name carries the entity &amp;.
        serve("[{\"id\":\"1\",\"name\":\"Salt &amp; Pepper\",\"keycode\":\"k1\",\"description\":\"\"}]");
        Activity video = startVideo(0);
        assertEquals(decodesTitles ? "Salt & Pepper" : "", text(video, "tvSongTitle"));
        waitFor(() -> rows(video).getAdapter().getItemCount() > 0);
        // Copies that do not decode show the name exactly as it was sent.
        assertEquals(decodesTitles ? "Salt & Pepper" : "Salt &amp; Pepper", rowTitle(rows(video), 0));
    }

    @Test
    public void helpersStripHtmlAndKeepMenusInOrder() throws Exception {
        // Both screens carry their own static html2text, which must drop the tags and decode the
        // entity.
        for (String screen : new String[] {".Fragment.TopVideo", ".VideoListActivity"}) {
            assertEquals("Salt & Pepper", Class.forName(app + screen).getMethod("html2text", String.class)
                    .invoke(null, "<p>Salt &amp; <b>Pepper</b></p>"));
        }
        Object menu = Class.forName(app + ".Model.MenuModel").getConstructor().newInstance();
        menu.getClass().getMethod("addMenuModel", String.class, int.class).invoke(menu, "Top", 7);
        menu.getClass().getMethod("addMenuModel", String.class, int.class).invoke(menu, "New", 9);
        List<?> items = (List<?>) menu.getClass().getMethod("getMenuList").invoke(menu);
        // Index 1 is the second item added, so entries keep insertion order.
        assertEquals("New", field(items.get(1), "name"));
        assertEquals(9, field(items.get(1), "image"));
    }

    // ---- helpers ----

    /** The data file's videos of this app's category: category, id, keycode, name, description. */
    private List<String[]> videos() throws IOException {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(VideoApiServer.DATA, StandardCharsets.UTF_8)) {
            // The tab after the category stops one category from matching another that begins with
            // the same text.
            if (line.startsWith(category + "\t")) {
                // String.split drops trailing empty strings, so a line with an empty description
                // yields only four fields.
                videos.add(line.split("\t"));
            }
        }
        return videos;
    }

    /** Points the proxy at a server that gives every request this reply. */
    private void serve(String reply) throws IOException {
        // Port 0 lets the system pick a free loopback port, which is read back below to point the
        // proxy at it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" answers every path with status 200 and this body, with its exact length
        // declared.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        servers.add(server);
        // Later requests go through the newest server; earlier servers keep running until
        // stopServers.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private Activity startMain() throws Exception {
        return openMain().get();
    }

    private ActivityController<? extends Activity> openMain() throws Exception {
        ActivityController<? extends Activity> main = Robolectric.buildActivity(mainClass()).setup();
        // The list turns visible only after a usable reply is shown, so returning earlier would
        // race the request.
        waitFor(() -> rows(main.get()).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Opens the video screen as a user does: the main list, then a tap on row position. */
    private Activity startVideo(int position) throws Exception {
        return openVideo(position).get();
    }

    private ActivityController<? extends Activity> openVideo(int position) throws Exception {
        Intent intent = videoIntent(position);
        // Builds whatever activity class the intent names rather than a fixed class.
        return Robolectric.buildActivity(activityClass(intent), intent).setup();
    }

    /** The intent the main list starts when row position is tapped. */
    private Intent videoIntent(int position) throws Exception {
        // A fresh main screen on each call, so its next started activity is the one from this tap.
        Activity main = Robolectric.buildActivity(mainClass()).setup().get();
        // Waits until the list has a row at position, so tapRow finds a holder for it.
        waitFor(() -> rows(main).getAdapter().getItemCount() > position);
        tapRow(rows(main), position);
        return started(main, "VideoListActivity");
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> mainClass() throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(app + ".MainActivity");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private Intent started(Activity from, String screen) {
        // Takes the oldest start not yet read, so repeated calls walk through starts in order, and
        // an earlier unread start would be returned first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(app + "." + screen, intent.getComponent().getClassName());
        return intent;
    }

    private static void tapRow(RecyclerView rows, int position) {
        thumb(rows, position).performClick();
        // Lets the click's posted work run before the caller checks what was started.
        idle();
    }

    private static View thumb(RecyclerView rows, int position) {
        // Laying out first makes the list create and bind holders;
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id(rows.getContext(), "ivThumb", "id"));
    }

    private static String rowTitle(RecyclerView rows, int position) {
        layout(rows);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id(rows.getContext(), "tvTitle", "id"))).getText().toString();
    }

    private static void layout(View view) {
        // Fixed 1080 by 4000 pixel bounds, set exactly, so the result does not depend on a window,
        // which is never drawn here.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * What a pull does once the spinner has come down: it shows the refresh spinner and tells the
     * app's listener. (The pull's own animation never ends here, since nothing draws the window.)
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The support library's private field holding the listener set with setOnRefreshListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner goes on first and the listener runs after, so the app's handler sees the
        // state a real pull leaves and its stop can be checked.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static RecyclerView rows(Activity activity) {
        // Main and video screens both use the view id rvNumbers for their list.
        return (RecyclerView) view(activity, "rvNumbers");
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(id(activity, name, "id"));
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    static int id(android.content.Context context, String name, String type) {
        // Looks the resource up by name in the app's package; an unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** An interstitial that keeps the last listener the app set; one that stays open is closed by the test. */
    private static class HeardAd extends InterstitialAd {
        private final boolean staysOpen;
        /**
         * The last listener the app set; package-private so tests call onAdClosed and
         * onAdFailedToLoad on it directly.
         */
        AdListener listener;

        HeardAd(boolean staysOpen) {
            super(RuntimeEnvironment.getApplication());
            this.staysOpen = staysOpen;
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
            // Still passed on, so the underlying ad gets the listener the app set.
            super.setAdListener(listener);
        }

        @Override
        public void show() {
            // An ad that stays open skips the real show, so no close arrives unless the test sends
            // one.
            if (!staysOpen) {
                super.show();
            }
        }
    }

    private static InterstitialAd interstitial() throws Exception {
        return (InterstitialAd) appField("interstitialAd");
    }

    private static Object appField(String name) throws Exception {
        return field(RuntimeEnvironment.getApplication(), name);
    }

    private static Object appFieldQuietly(String name) {
        try {
            return appField(name);
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so this can run inside BooleanSupplier
            // lambdas.
            throw new AssertionError(e);
        }
    }

    private static void appField(String name, Object value) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Works on static and instance fields alike; for a static field the application argument
        // is ignored.
        application.getClass().getField(name).set(application, value);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reaches only public fields, including inherited ones.
        return owner.getClass().getField(name).get(owner);
    }

    private static void call(String method) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        application.getClass().getMethod(method).invoke(application);
        // Runs main-thread work the call posted before the test checks its effects.
        idle();
    }

    private static long broadcasts(String action) {
        // Counts every matching broadcast since the test began, so asserts see running totals.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).count();
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms, running the tasks that fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the main looper run, and the requests in flight finish, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline; each pass sleeps 5 ms so background requests can finish, then idles
        // so their results reach the main thread.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            idle();
        }
    }
}
