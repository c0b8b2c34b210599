/*
 * Robolectric tests that walk the app's browsing flow against a local AnimationServer, started
 * before each test on the port of the configured mainUrl and serving files from the data
 * directory. Each test builds Home through PremiumTest.home with some content keys replaced. It
 * clicks tiles or list rows, takes the intent that click started from the activity's shadow, and
 * opens that screen with RunApp.show to check its adapter, item count, badges and texts. After
 * each test the server is stopped, the config override is cleared, and the premium and video-swap
 * flags on the CommonMethods singleton are reset, since tests set them. The PAG tests drain
 * VideoswapAdapter's private download executor by reflection and use raw loopback sockets to serve
 * truncated or delayed downloads.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.SelectedOption;
import com.teldevan.ai.facedance.photo.animator.adapters.AudioAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.CategoryAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.GreetingAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.StickerAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.VideoswapAdapter;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;
import com.teldevan.ai.facedance.photo.animator.videoswap.PagCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.libpag.PAGView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import animationservice.AnimationServer;

/** Browsing templates: Home's tiles into SelectedOption, Explore, and the video-swap catalogue. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Expected template and PAG URLs are built on this base and compared with the URLs the app
     * holds.
     */
    private static final String SERVER = "http://127.0.0.1:8723";

    /**
     * Gives PremiumTest.home a fresh folder per test for the run data file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnimationServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from mainUrl in RunApp's config, so the server listens where the app
        // sends its content requests.
        server = AnimationServer.start(new URL(RunApp.readConfig().getString("mainUrl")).getPort(),
                new File("stubs/animationservice/data"));
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server, then clears RunApp's config override so the next test starts from the
        // unmodified run data.
        server.stop();
        RunApp.useConfig(null);
        // Both flags live on the CommonMethods singleton, and tests here turn premium and
        // video-swap selection on.
        CommonMethods.getInstance().setPremiumUser(false);
        CommonMethods.getInstance().setVideoswapSelected(false);
    }

    /** Starts the app on the run data file with these keys changed, and returns Home. */
    private Home home(Object... keysAndValues) throws Exception {
        return PremiumTest.home(folder, keysAndValues);
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    private static Intent click(Activity on, View view) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // click reads only the screen that click started, or null if it started none.
        view.performClick();
        return shadowOf(on).getNextStartedActivity();
    }

    private static RecyclerView list(Activity activity) {
        // The screens opened here hold their list under one of two ids; the first one found is
        // used, and null comes back when neither exists.
        RecyclerView list = activity.findViewById(R.id.optionRecyclerView);
        return list != null ? list : activity.findViewById(R.id.recyclerView);
    }

    /** A template entry of the greetings, stickers or videoswap content. */
    private static JSONObject item(String url, String userType, String name) throws Exception {
        // Builds an entry such as {"url": u, "user_type": "pro", "cat_name_localised": {"en":
        // "Locked"}}, the shape these tests use for greetings, stickers and videoswap lists.
        return new JSONObject().put("url", url).put("user_type", userType).put("cat_name_localised", new JSONObject().put("en", name));
    }

    /** Opens ImageSelection with this intent and returns the name of the template it shows. */
    private static String templateName(Intent selection) throws Exception {
        Activity template = RunApp.show(selection);
        // A template that finished at once would show nothing, so the test first checks the screen
        // is still open before reading its name.
        assertFalse(template.isFinishing());
        return ((TextView) template.findViewById(R.id.imageName)).getText().toString();
    }

    /** Waits for the catalogue's PAG downloads to end, then runs what they posted. */
    private static void finishDownloads(RecyclerView catalogue) throws Exception {
        // The adapter's download pool is private, so reflection reads its executor field from the
        // catalogue's adapter.
        Field pool = VideoswapAdapter.class.getDeclaredField("executor");
        pool.setAccessible(true);
        ExecutorService executor = (ExecutorService) pool.get(catalogue.getAdapter());
        // shutdown lets queued downloads run but accepts no new ones; after up to 10 seconds of
        // waiting, idle delivers the results they posted to the main thread.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTilesListTheLoadedContentInSelectedOption() throws Exception {
        Home home = home();
        // The four arrays are parallel: tile i must start SelectedOption with from[i], use
        // adapters[i], and show the name in shown[i].
        int[] tiles = {R.id.videoView1, R.id.videoView2, R.id.videoView3, R.id.videoView4};
        String[] froms = {"FaceAnimation", "Greetings", "LipSync", "Stickers"};
        Class<?>[] adapters = {CategoryAdapter.class, GreetingAdapter.class, AudioAdapter.class, StickerAdapter.class};
        String[] shown = {"Salsa", "Happy Birthday", "Sunny Song", "Party"};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = click(home, home.findViewById(tiles[i]));
            assertEquals(froms[i], intent.getStringExtra("from"));
            Activity option = RunApp.show(intent);
            RecyclerView list = list(option);
            assertEquals(adapters[i], list.getAdapter().getClass());
            // The face-animation list holds two dance templates (Salsa and Disco), and each other
            // list holds one item.
            assertEquals(i == 0 ? 2 : 1, list.getAdapter().getItemCount());
            String texts = RunApp.visibleTexts(option);
            assertTrue(texts, texts.contains(shown[i]));
        }
    }

    @Test
    public void selectedOptionLeftWithBackIsNoLongerHeld() throws Exception {
        Home home = home();
        Intent intent = click(home, home.findViewById(R.id.videoView1));
        ActivityController<SelectedOption> option = Robolectric.buildActivity(SelectedOption.class, intent).setup();
        // SelectedOption keeps its running instance in a static reference, which must point at
        // this activity while it lives.
        assertSame(option.get(), SelectedOption.getInstance());
        option.get().findViewById(R.id.backOption).performClick();
        // The back button only finishes the activity; the static reference is cleared once the
        // controller destroys it.
        assertTrue(option.get().isFinishing());
        option.pause().stop().destroy();
        assertNull(SelectedOption.getInstance());
    }

    @Test
    public void exploreOpensAFreeTemplateAndSendsAProOneToPremium() throws Exception {
        Home home = home();
        Activity explore = RunApp.show(click(home, home.findViewById(R.id.explore)));
        RecyclerView grid = list(explore);
        // In the run data the first dance template is free and the second is pro, so only the
        // second card shows the premium2 badge.
        View salsa = grid.getChildAt(0), disco = grid.getChildAt(1);
        assertEquals(View.GONE, salsa.findViewById(R.id.premium2).getVisibility());
        assertEquals(View.VISIBLE, disco.findViewById(R.id.premium2).getVisibility());

        // Clicking a pro card opens PremiumCat with an action extra that names where the click
        // came from.
        Intent premium = click(explore, disco.findViewById(R.id.fullCardView));
        assertEquals(PremiumCat.class.getName(), premium.getComponent().getClassName());
        assertEquals("fullVideoAdap", premium.getStringExtra("enablePremiumFlowAndChoofseAction"));

        Intent selection = click(explore, salsa.findViewById(R.id.fullCardView));
        assertEquals(ImageSelection.class.getName(), selection.getComponent().getClassName());
        // Before opening a free template, the full dance list and the clicked position are stored
        // in VideoDataManager for ImageSelection.
        assertEquals(Arrays.asList(SERVER + "/templates/dance/salsa.webp", SERVER + "/templates/dance/disco.webp"),
                VideoDataManager.getInstance().getVideoList());
        assertEquals(0, VideoDataManager.getInstance().getCurrentPosition());
        assertEquals("Salsa", templateName(selection));
    }

    @Test
    public void premiumUserSeesNoProBadgeAndOpensAProTemplate() throws Exception {
        // Premium is set in shared preferences before Home is built, so every list is bound with
        // premium already on.
        RuntimeEnvironment.getApplication().getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).commit();
        Home home = home();
        RecyclerView inner = home.findViewById(R.id.innerRecyclerView);
        // The pro badge is hidden on Home's inner list as well as in Explore.
        assertEquals(View.GONE, inner.getChildAt(1).findViewById(R.id.premium).getVisibility());

        Activity explore = RunApp.show(click(home, home.findViewById(R.id.explore)));
        View disco = list(explore).getChildAt(1);
        assertEquals(View.GONE, disco.findViewById(R.id.premium2).getVisibility());
        Intent selection = click(explore, disco.findViewById(R.id.fullCardView));
        assertEquals(ImageSelection.class.getName(), selection.getComponent().getClassName());
        // Opening the second template passes position 1 in the intent and stores it in
        // VideoDataManager.
        assertEquals(1, selection.getIntExtra("CURRENT_POSITION", -1));
        assertEquals(1, VideoDataManager.getInstance().getCurrentPosition());
        assertEquals("Disco", templateName(selection));
    }

    @Test
    public void videoswapTileListsPagTemplatesFromTheServerAndOpensImageSelectionInSwapMode() throws Exception {
        Home home = home();
        // The swap tile is visible with the run data, which does not turn enableVideoSwapHome off.
        assertEquals(View.VISIBLE, home.findViewById(R.id.videoSwap).getVisibility());
        Activity catalogue = RunApp.show(click(home, home.findViewById(R.id.videoView5)));
        RecyclerView grid = list(catalogue);
        finishDownloads(grid);
        View hero = grid.getChildAt(0);
        String url = SERVER + "/pag/swap/hero.pag";
        // The cached file must hold exactly the served bytes, so a partly written file would fail
        // here.
        assertArrayEquals(Files.readAllBytes(new File("stubs/animationservice/data/pag/swap/hero.pag").toPath()),
                Files.readAllBytes(PagCache.getCachedFile(catalogue, url).toPath()));
        // A finished download starts the row's PAGView and hides its loading indicator.
        assertTrue(((PAGView) hero.findViewById(R.id.pagView)).isPlaying());
        assertEquals(View.GONE, hero.findViewById(R.id.loading).getVisibility());

        Intent selection = click(catalogue, hero.findViewById(R.id.cardView));
        assertEquals(ImageSelection.class.getName(), selection.getComponent().getClassName());
        assertEquals("videoswap", selection.getStringExtra("from"));
        // Picking a swap template sets the video-swap flag and stores only that one URL as the
        // video list.
        assertTrue(CommonMethods.getInstance().isVideoswapSelected());
        assertEquals(Arrays.asList(url), VideoDataManager.getInstance().getVideoList());
        assertEquals("Superhero", templateName(selection));
    }

    @Test
    public void proItemsOfEachListOpenPremiumCatNamingTheirList() throws Exception {
        // Greetings and stickers share the url/user_type entry shape, while a lip-sync song uses
        // name, audio_url, image_url and user_type.
        String pro = new JSONArray().put(item(SERVER + "/templates/greetings/birthday.webp", "pro", "Locked")).toString();
        String song = new JSONArray().put(new JSONObject().put("name", "Locked").put("audio_url", SERVER + "/songs/sunny/sunny.mp3")
                .put("image_url", SERVER + "/songs/sunny/sunny.webp").put("user_type", "pro")).toString();
        Home home = home("greetingsContent", pro, "lipSyncContent", song, "stickersContent", pro);
        int[] tiles = {R.id.videoView2, R.id.videoView3, R.id.videoView4};
        // Each list marks pro rows with its own badge id and sends its own action name to
        // PremiumCat, matched here by index.
        int[] badges = {R.id.pro, R.id.proContent, R.id.pro};
        String[] actions = {"greetingRecylerView", "lipSyncRecylerView", "stickerRecylerView"};
        for (int i = 0; i < tiles.length; i++) {
            Activity option = RunApp.show(click(home, home.findViewById(tiles[i])));
            View row = list(option).getChildAt(0);
            assertEquals(View.VISIBLE, row.findViewById(badges[i]).getVisibility());
            Intent premium = click(option, row);
            assertEquals(PremiumCat.class.getName(), premium.getComponent().getClassName());
            assertEquals(actions[i], premium.getStringExtra("enablePremiumFlowAndChoofseAction"));
        }
        // The second tile on Home's inner list is the pro Disco template, which shows the premium
        // badge and opens PremiumCat with "videoAdap".
        View disco = ((RecyclerView) home.findViewById(R.id.innerRecyclerView)).getChildAt(1);
        assertEquals(View.VISIBLE, disco.findViewById(R.id.premium).getVisibility());
        assertEquals("videoAdap", click(home, disco.findViewById(R.id.cardView)).getStringExtra("enablePremiumFlowAndChoofseAction"));
    }

    @Test
    public void emptyOrMalformedContentListsWhatParsesAndHidesTheSwapTile() throws Exception {
        JSONObject sunny = new JSONObject().put("name", "Sunny Song").put("audio_url", SERVER + "/songs/sunny/sunny.mp3")
                .put("image_url", SERVER + "/songs/sunny/sunny.webp").put("user_type", "free");
        // Of the two songs only Sunny Song has audio and image URLs, and only it is expected to be
        // listed.
        String songs = new JSONArray().put(sunny).put(new JSONObject().put("name", "No audio")).toString();
        // Truncated JSON, text that is not JSON, an empty string, and the swap flag off cover the
        // bad inputs the screens must survive.
        Home home = home("mainContent", "{\"dance\": [", "greetingsContent", "not json", "lipSyncContent", songs,
                "stickersContent", "", "enableVideoSwapHome", false);
        // Unparsable main content leaves Home's list with no adapter at all rather than an empty
        // one.
        assertNull(((RecyclerView) home.findViewById(R.id.homeRecyclerView)).getAdapter());
        assertEquals(View.GONE, home.findViewById(R.id.videoSwap).getVisibility());
        int[] tiles = {R.id.videoView1, R.id.videoView2, R.id.videoView3, R.id.videoView4};
        // -1 stands for a list with no adapter: face animation gets none, greetings and stickers
        // bind zero items, and lip sync binds the one valid song.
        int[] counts = {-1, 0, 1, 0};
        for (int i = 0; i < tiles.length; i++) {
            Activity option = RunApp.show(click(home, home.findViewById(tiles[i])));
            RecyclerView.Adapter<?> adapter = list(option).getAdapter();
            assertEquals(counts[i], adapter == null ? -1 : adapter.getItemCount());
            assertFalse(option.isFinishing());
        }
    }

    @Test
    public void pagFileThatCannotBeDownloadedIsNotCachedAndKeepsLoading() throws Exception {
        // Port 0 picks any free loopback port, and a backlog of 1 is enough for the single
        // connection this server answers.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Answers one request with the start of a chunked body, then hangs up.
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The chunk header announces 100 hex, 256 bytes, but only three follow before
                    // the socket closes, so the download ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\nPAG"
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            String missing = SERVER + "/pag/swap/missing.pag";
            String broken = "http://127.0.0.1:" + cut.getLocalPort() + "/pag/swap/broken.pag";
            // The third entry has no url, and the grid is expected to list only the two entries
            // that have one.
            String swaps = new JSONArray().put(item(missing, "free", "Missing")).put(item(broken, "free", "Broken"))
                    .put(new JSONObject().put("user_type", "free")).toString();
            Home home = home("videoswapContent", swaps);
            Activity catalogue = RunApp.show(click(home, home.findViewById(R.id.videoView5)));
            RecyclerView grid = list(catalogue);
            assertEquals(2, grid.getAdapter().getItemCount());
            finishDownloads(grid);
            String[] urls = {missing, broken};
            for (int i = 0; i < urls.length; i++) {
                // Neither the absent file nor the cut-off one may leave a cached file, and both
                // rows keep their loading indicator with the PAGView idle.
                assertFalse(urls[i], PagCache.getCachedFile(catalogue, urls[i]).exists());
                View row = grid.getChildAt(i);
                assertEquals(View.VISIBLE, row.findViewById(R.id.loading).getVisibility());
                assertFalse(((PAGView) row.findViewById(R.id.pagView)).isPlaying());
            }
        }
    }

    @Test
    public void pagFinishedAfterItsRowWasReusedForAnotherTemplateStaysOutOfThatRow() throws Exception {
        // The served body is the real hero.pag, so the delayed download completes with a valid
        // file.
        byte[] pag = Files.readAllBytes(new File("stubs/animationservice/data/pag/swap/hero.pag").toPath());
        CountDownLatch scrolled = new CountDownLatch(1);
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Answers with the whole file once the list has been scrolled.
            new Thread(() -> {
                try (Socket s = slow.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The reply is held back until the test releases the latch after scrolling, so
                    // the download is still open while the row is reused.
                    scrolled.await();
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + pag.length + "\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    s.getOutputStream().write(pag);
                } catch (IOException | InterruptedException ignored) {
                }
            }).start();
            JSONArray swaps = new JSONArray().put(item("http://127.0.0.1:" + slow.getLocalPort() + "/pag/swap/slow.pag", "free", "Slow"));
            // Thirty further entries make the list long enough that scrolling recycles the first
            // row's holder.
            for (int i = 0; i < 30; i++) {
                swaps.put(item(SERVER + "/pag/swap/missing.pag", "free", "Missing " + i));
            }
            Home home = home("videoswapContent", swaps.toString());
            Activity catalogue = RunApp.show(click(home, home.findViewById(R.id.videoView5)));
            RecyclerView grid = list(catalogue);
            // The holder bound to the slow template is captured before any scrolling.
            RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
            // Ten scrolls of half the list height each, with the looper run after each one, move
            // the first holder off position 0 and let it be rebound.
            for (int i = 0; i < 10; i++) {
                grid.scrollBy(0, grid.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A binding position above 0 proves the holder now shows another template before its
            // old download finishes.
            assertTrue(first.getBindingAdapterPosition() > 0);
            scrolled.countDown();
            finishDownloads(grid);
            // After the slow download completes, the reused row must still be loading and not
            // playing, so the finished PAG did not reach a row that now shows another template.
            assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.loading).getVisibility());
            assertFalse(((PAGView) first.itemView.findViewById(R.id.pagView)).isPlaying());
        }
    }
}
