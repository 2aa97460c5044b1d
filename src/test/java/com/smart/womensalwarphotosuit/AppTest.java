/*
 * Robolectric tests that drive each screen through real clicks and activity results, then check
 * what it starts, caches or saves. Screens that fetch feeds are served by a local HttpServer on
 * BASE_URL's host and port, which returns files from stubs/server, and until() pumps the main
 * looper so that ApiClient's posted callbacks run. Started intents are read one at a time in order
 * through getNextStartedActivity. Feeds and photos are seeded or read through the same
 * PreferencesHelper and SessionManager that the app uses.
 */
package com.smart.womensalwarphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.KeyEvent;
import android.widget.*;

import com.smart.womensalwarphotosuit.util.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Each user flow through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Package-visible so that Launch can resolve the launcher intent.
     */
    final Context app = RuntimeEnvironment.getApplication();
    private final PreferencesHelper preferences = new PreferencesHelper(app);
    private final SessionManager session = new SessionManager(app);
    private HttpServer server;

    private void serve() throws IOException {
        URI base = URI.create(Constant.BASE_URL);
        // Binds the host and port named in BASE_URL, so the app's requests reach it; a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            // Maps the request path under stubs/server: /frames.json serves
            // stubs/server/frames.json.
            File file = new File("stubs/server", exchange.getRequestURI().getPath());
            // Answers with status 200 and the file's length as the content length, whatever was
            // asked.
            exchange.sendResponseHeaders(200, file.length());
            Files.copy(file.toPath(), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Tests that never serve leave this null; stopping the server frees the port for the next
        // test.
        if (server != null) {
            server.stop(0);
        }
    }

    private static String file(String name) throws IOException {
        return Files.readString(new File("stubs/server", name).toPath());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MenuActivity menu() {
        return start(MenuActivity.class, null);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent next(Activity activity) {
        // Takes the oldest started intent not yet taken, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper and fake time until done holds, for at most the given seconds. */
    static boolean until(BooleanSupplier done, int seconds) throws InterruptedException {
        // Each round checks done, gives up past the deadline, advances fake time by 100 ms on the
        // main looper, and sleeps 10 ms of real time for the fetch thread.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                // Returns false on timeout; callers that only want a pause pass a condition that
                // never holds.
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    @Test
    public void launcherIsTheHomeScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent must open MenuActivity with its camera button shown.
        assertTrue(start(MenuActivity.class, launch).findViewById(R.id.lnvCamera).isShown());
    }

    @Test
    public void rateUsAndPrivacyPolicyOpenTheirPages() {
        MenuActivity menu = menu();
        click(menu, R.id.lnvRateUs);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next(menu).getDataString());
        click(menu, R.id.txtPrivercyPolicy);
        assertEquals("http://apps.example/privacypolicy.html", next(menu).getDataString());
    }

    @Test
    public void emptyCacheFetchesAndCachesFeedIntoGridWhoseCellsOpenStorePages() throws Exception {
        MenuActivity offline = menu();
        // With no server the fetch fails within this second, so no adapter is set and nothing is
        // cached.
        until(() -> false, 1);
        assertNull(offline.recyclerAdsGrid.getAdapter());
        assertEquals("", preferences.getAdsPreferences());

        serve();
        MenuActivity menu = menu();
        // The grid holds three cells from the served ads.json once the callback has run and the
        // grid has laid out.
        assertTrue(until(() -> menu.recyclerAdsGrid.getChildCount() == 3, 10));
        assertTrue(preferences.getAdsPreferences().contains("com.example.blur"));
        // The second cell is com.example.sticker, which opens through the market scheme.
        menu.recyclerAdsGrid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.sticker", next(menu).getDataString());
    }

    private static Dialog pressBack(MenuActivity menu) {
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backOpensExitDialogOfCachedFeedWhoseRowsAndButtonsWork() throws Exception {
        // A cached feed is used without any server.
        preferences.setAdsPreferences(file("ads.json"));
        MenuActivity menu = menu();
        assertEquals(3, menu.recyclerAdsGrid.getAdapter().getItemCount());
        Dialog dialog = pressBack(menu);
        ListView list = dialog.findViewById(R.id.adsListView);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is com.example.blur.
        list.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.example.blur", next(menu).getDataString());
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog and keeps the menu open; exit then finishes it.
        assertFalse(dialog.isShowing() || menu.isFinishing());
        pressBack(menu).findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());

        // A feed with a bare true where a quoted one stood leaves the dialog's list without an
        // adapter.
        preferences.setAdsPreferences(file("ads.json").replace("\"true\"", "true"));
        assertNull(((ListView) pressBack(menu()).findViewById(R.id.adsListView)).getAdapter());
    }

    @Test
    public void cameraPhotoIsSavedAndCroppedAndCancelOpensNothing() {
        MenuActivity menu = menu();
        ShadowActivity shadow = shadowOf(menu);
        click(menu, R.id.lnvCamera);
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The camera returns a 40x20 thumbnail in the data extra; the menu saves it as one JPEG in
        // external storage and opens the crop screen.
        shadow.receiveResult(next(menu), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(1, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".jpg")).length);
        // The crop window starts as the whole photo, so the crop is 40 pixels wide.
        assertEquals(40, start(CropActivity.class, next(menu)).cropImageView.getCroppedImage().getWidth());

        click(menu, R.id.lnvCamera);
        // A cancelled capture starts nothing.
        shadow.receiveResult(next(menu), Activity.RESULT_CANCELED, null);
        assertNull(next(menu));
    }

    @Test
    public void galleryImageOpensCropAndNoDataOpensNothing() {
        MenuActivity menu = menu();
        ShadowActivity shadow = shadowOf(menu);
        click(menu, R.id.lnvGallry);
        Uri image = Uri.fromFile(new File("stubs/server/ads/blur.png").getAbsoluteFile());
        shadow.receiveResult(next(menu), Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(start(CropActivity.class, next(menu)).cropImageView.getCroppedImage());

        click(menu, R.id.lnvGallry);
        // A result without data starts nothing.
        shadow.receiveResult(next(menu), Activity.RESULT_OK, null);
        assertNull(next(menu));
    }

    /**
     * Checks the crop's size as WIDTHxHEIGHT and that the red marker pixel sits at the given
     * point.
     */
    private static void assertCrop(CropActivity crop, String size, int redX, int redY) {
        Bitmap image = crop.cropImageView.getCroppedImage();
        assertEquals(size, image.getWidth() + "x" + image.getHeight());
        assertEquals(Color.RED, image.getPixel(redX, redY));
    }

    @Test
    public void cropButtonsSquareFreeRotateFlipAndDoneOpensEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A single red pixel in the top-left corner tracks every flip and rotation.
        photo.setPixel(0, 0, Color.RED);
        session.setBmpSelectedImage(photo);
        CropActivity crop = start(CropActivity.class, null);
        click(crop, R.id.lnvRectangle);
        // Rectangle sets a square ratio, and the largest centred square of 40x20 is 20 wide.
        assertEquals(20, crop.cropImageView.getCroppedImage().getWidth());
        // Oval drops the ratio, so the reset after the rotation gives the whole 20x40 bitmap, and
        // a 90 degree turn moves the top-left pixel to (19, 0).
        click(crop, R.id.lnvOval);
        click(crop, R.id.lnvRotate);
        assertCrop(crop, "20x40", 19, 0);
        // Three more quarter turns complete the circle, back to 40x20 with red at (0, 0).
        for (int tap = 0; tap < 3; tap++) {
            click(crop, R.id.lnvRotate);
        }
        // The first flip moves red to (0, 19), a vertical flip; the second moves it to (39, 19), a
        // horizontal one.
        click(crop, R.id.lnvFlip);
        assertCrop(crop, "40x20", 0, 19);
        click(crop, R.id.lnvFlip);
        assertCrop(crop, "40x20", 39, 19);

        // Done stores the 40-wide crop in the session, opens the editor and finishes the crop
        // screen.
        shadowOf(crop).clickMenuItem(R.id.action_done);
        assertEquals(EditorActivity.class.getName(), next(crop).getComponent().getClassName());
        assertEquals(40, session.getBmpSelectedImage().getWidth());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorCachesTemplatesAndSavesPhotoUnderChosenFrame() throws Exception {
        serve();
        session.setBmpSelectedImage(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        EditorActivity editor = start(EditorActivity.class, null);
        assertNotNull(((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable());
        // The editor's template fetch runs in the background; waiting for the cached text confirms
        // that it arrived.
        assertTrue(until(() -> preferences.getTemplatePreferences().contains("rose.png"), 10));

        click(editor, R.id.lnvFrames);
        Intent choose = next(editor);
        ChooseFrameActivity chooser = start(ChooseFrameActivity.class, choose);
        // Item 1 is rose.png; the chooser's result code is handed back to the editor by hand
        // through receiveResult.
        chooser.grid.performItemClick(null, 1, 1);
        shadowOf(editor).receiveResult(choose, shadowOf(chooser).getResultCode(), null);
        ImageView frame = editor.findViewById(R.id.imgFrame);
        // Picasso loads the frame asynchronously.
        assertTrue(until(() -> frame.getDrawable() != null, 10));
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // The save lands in the saved folder as one image file.
        assertEquals(1, new AppUtility(editor).getFilePaths().size());
    }

    private ChooseFrameActivity chooseFrame(String template) {
        preferences.setTemplatePreferences(template);
        return start(ChooseFrameActivity.class, null);
    }

    @Test
    public void chooseFrameShowsFramesOfTrueStatusAndReturnsTheTappedOne() throws Exception {
        // Unparseable JSON yields an empty grid, and so does a feed whose status values are all
        // false.
        assertEquals(0, chooseFrame("{\"status\":").grid.getCount());
        assertEquals(0, chooseFrame(file("frames.json").replace("true", "false")).grid.getCount());
        ChooseFrameActivity chooser = chooseFrame(file("frames.json"));
        assertEquals(3, chooser.grid.getCount());
        chooser.grid.performItemClick(null, 1, 1);
        // The tapped frame's full URL is left in the session.
        assertEquals(Constant.FRAME_IMAGE_PATH + "rose.png", session.getFrame_path());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void myPhotosShowsSavedImagesInThreeColumns() throws Exception {
        File folder = AppUtility.getSavedFolder();
        folder.mkdirs();
        // Only the .jpg and .png files count; c.txt is filtered out.
        for (String name : new String[] {"a.jpg", "b.png", "c.txt"}) {
            new File(folder, name).createNewFile();
        }
        MenuActivity menu = menu();
        click(menu, R.id.lnvMySavedPhoto);
        GridView grid = start(MyWorkActivity.class, next(menu)).findViewById(R.id.grid_view);
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
    }
}
