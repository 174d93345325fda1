/*
 * Runs the keyboard skin store end to end against a local ReplacementServer seeded with
 * DEFAULT_SEED, whose base URL the app reads from a system property that is set before each test
 * and cleared after it. The first test lists skins through the app's Retrofit API, has
 * StoreSkinPresenter download and install the first one, then checks the files on disk, the loaded
 * skin bean and the presenter's filtered list. The second test drives ZipUtils directly with a
 * non-zip file, a wrong key and the key from resources. Results arrive through the listener below,
 * and waitFor pumps the main looper until they appear.
 */
package io.welvonix.game.ui.keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.callback.KeyboardSkinListener;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.welvonix.game.R;
import stubserver.ReplacementServer;

/** A store skin is listed by the server, downloaded, unzipped with the app's key and installed. */
@RunWith(RobolectricTestRunner.class)
public class SkinStoreTest {
    private ReplacementServer server;
    /**
     * Filled only by the listener callbacks; the tests poll these lists through waitFor rather
     * than reading return values.
     */
    private final List<String> installed = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final List<KeyboardSkinInfo> listed = new ArrayList<>();

    /**
     * Only the load, install and failure callbacks record anything; skin change and skin name
     * events are ignored.
     */
    private final KeyboardSkinListener view = new KeyboardSkinListener() {
        @Override
        public void onSkinChanged(int index) {
        }

        @Override
        public void onSkinNameLoaded(String name) {
        }

        @Override
        public void onSkinsLoaded(List<KeyboardSkinInfo> list) {
            listed.clear();
            listed.addAll(list);
        }

        @Override
        public void onSkinInstalled(String skinId) {
            installed.add(skinId);
        }

        @Override
        public void onLoadFailed(String error) {
            failures.add(error);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        // Points the app at the local server; stopServer clears it so the URL does not leak into
        // later tests.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        // Both skin folders are created up front; the install is later checked under SKIN_DIR and
        // read back by loadSkin.
        new File(ResourceDownloader.SKIN_DIR).mkdirs();
        new File(ResourceDownloader.SKIN_MAP_DIR).mkdirs();
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 seconds of wall time with an AssertionError, so a callback that never
        // comes fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks posted to the main looper run only when it is idled here, while the sleep
            // gives real background threads time to progress; each round advances both clocks by
            // 20 ms.
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void listedSkinIsDownloadedUnzippedAndInstalled() throws Exception {
        final List<KeyboardSkinMapBean> skins = new ArrayList<>();
        RetrofitClient.getDefaultClient().getApiService().getSkinMaps()
                .subscribe(new ApiSubscriber<List<KeyboardSkinMapBean>>() {
                    @Override
                    protected void onSuccess(List<KeyboardSkinMapBean> list) {
                        skins.addAll(list);
                    }
                });
        // Waits until onSuccess has added the server's list; the seed is expected to put blue_sky
        // first.
        waitFor(() -> !skins.isEmpty());
        KeyboardSkinMapBean skin = skins.get(0);
        assertEquals("blue_sky", skin.getId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoreSkinPresenter presenter = new StoreSkinPresenter(view, activity);
        presenter.downloadSkin(skin.getResources().getUrl(), skin.getId());
        // Stops on either outcome, so a failed download ends the wait at once instead of running
        // into the timeout.
        waitFor(() -> !installed.isEmpty() || !failures.isEmpty());

        // Checked before installed.get(0) so a failure shows its error text rather than an index
        // error.
        assertEquals("[]", failures.toString());
        assertEquals("blue_sky", installed.get(0));
        File skinDir = new File(ResourceDownloader.SKIN_DIR, "blue_sky");
        assertTrue(new File(skinDir, "resources/skin_background.png").isFile());
        KeyboardSkinBean bean = new ResourceDownloader().loadSkin("blue_sky");
        assertEquals("蓝天", bean.getName());

        // Asserted straight after the call with no waitFor, so filterStoreSkins must deliver
        // onSkinsLoaded before it returns; only the installed skin is expected, flagged as
        // integrated.
        presenter.filterStoreSkins();
        assertEquals(1, listed.size());
        assertEquals("blue_sky", listed.get(0).getKeyboardSkinMapBean().getId());
        assertTrue(listed.get(0).getKeyboardSkinMapBean().isIs_integrated_resources());
    }

    @Test
    public void damagedOrWronglyKeyedZipIsReportedAndNothingIsWritten() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unzipped");
        File damaged = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damaged.zip");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            out.write("not a zip at all".getBytes("UTF-8"));
        }
        // A file that is not a zip at all yields result code 1, the same code as a wrong key,
        // whatever key is passed.
        assertEquals(1, new ZipUtils().unzip(damaged.getPath(), target.getPath(), "Unpacking"));

        final List<KeyboardSkinMapBean> skins = new ArrayList<>();
        RetrofitClient.getDefaultClient().getApiService().getSkinMaps()
                .subscribe(new ApiSubscriber<List<KeyboardSkinMapBean>>() {
                    @Override
                    protected void onSuccess(List<KeyboardSkinMapBean> list) {
                        skins.addAll(list);
                    }
                });
        waitFor(() -> !skins.isEmpty());
        // Fetches the second listed skin's zip directly with OkHttp, bypassing the presenter, so
        // the seed must list at least two skins.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(skins.get(1).getResources().getUrl()).build()).execute();
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skin.zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(response.body().bytes());
        }
        assertEquals(1, new ZipUtils().unzip(zip.getPath(), target.getPath(), "wrong key"));
        // A failed unzip must leave no target folder, which also shows the damaged file above
        // wrote nothing there.
        assertFalse(target.exists());
        String key = RuntimeEnvironment.getApplication().getString(R.string.unzip_key);
        // Only the key from the unzip_key string resource opens the archive, giving 0 and the
        // green_tea files.
        assertEquals(0, new ZipUtils().unzip(zip.getPath(), target.getPath(), key));
        assertTrue(new File(target, "skin/green_tea/green_tea.json").isFile());
    }
}
