/*
 * Runs the skin store end to end under Robolectric, against the server held by the TestServer
 * rule. Each test opens the store by clicking the keyboard tab's skin button, then finds skins in
 * the official grid by id. It then checks tile contents, the download and unzip into skin folders,
 * the stored skin id and the custom-skin editor. Shared state lives on disk and in preferences:
 * folders under ResourceDownloader.SKIN_DIR and the id under SKIN_ID, both cleared around every
 * test. The helpers chain in a fixed order: position finds an adapter index, cell lays the list
 * out so that index has a bound view holder, and use clicks that view and then the dialog's
 * button.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.imf.skin.KeyboardSkinManager;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.ui.adapter.KeyboardAllSkinAdapter;
import io.welvonix.game.ui.fragment.KeyboardFragment;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The skins screen from the keyboard tab's skin button: a server's skin listed, downloaded, unzipped
 * and applied; a custom skin made from a picked picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
    /**
     * Preference key holding the applied skin id. Tests read it with an empty default, so an unset
     * key and an empty value both compare equal to "".
     */
    private static final String SKIN_ID = "io.welvonix.game.constants.keyboard.skin.id";

    /**
     * Supplies the server the app talks to; tests seed its store (for example skin_zip_key) before
     * opening any screen.
     */
    @Rule
    public TestServer web = new TestServer();

    /**
     * The external storage is the one holding the skin folders: these are fixed once per test JVM, in
     * the external storage of the first test that used them.
     */
    @Before
    public void freshDevice() {
        // Calling the teardown here as well means a test starts with no skin folders and
        // ButterKnife clicks enabled, whatever ran earlier in this JVM.
        noSkinsAndClicksOn();
        // Three getParentFile steps climb from SKIN_DIR to the storage root, so SKIN_DIR lies
        // inside it; a SKIN_DIR of /s/app/skin/list would give the root /s.
        File root = new File(ResourceDownloader.SKIN_DIR).getParentFile().getParentFile().getParentFile();
        // Created first so the path handed to ShadowEnvironment exists as a directory.
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    /**
     * No skins left, and ButterKnife clicks enabled: a click disables them until a posted runnable
     * runs, which a test ending first drops.
     */
    @After
    public void noSkinsAndClicksOn() {
        // Removes SKIN_DIR's parent rather than SKIN_DIR itself, so the whole folder above the
        // skins is gone, not just the skins.
        FileManager.deleteRecursively(new File(ResourceDownloader.SKIN_DIR).getParentFile());
        // The flag is static, so without this reset a click whose re-enable runnable never ran
        // would leave every later ButterKnife click ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The keyboard tab's skin button, with the storage permissions granted. */
    private SkinActivity openStore() {
        // Permissions go on the application's shadow before any activity is built, so the tab and
        // the store both see them granted.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardFragment tab = new KeyboardFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.keyboard_skin_iv).performClick();
        // The click only records the start request; the store is then built by hand from that same
        // intent, so it gets whatever extras the tab put in.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SkinActivity.class, next).setup().get();
    }

    /**
     * Linear scan of the adapter's data for the entry whose map bean id matches. It returns -1
     * while the list has no adapter or the skin is not loaded yet, which callers poll on through
     * waitFor.
     */
    private static int position(RecyclerView list, String id) {
        KeyboardAllSkinAdapter adapter = (KeyboardAllSkinAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getData().size(); i++) {
            if (id.equals(adapter.getData().get(i).getKeyboardSkinMapBean().getId())) {
                return i;
            }
        }
        return -1;
    }

    private static View cell(RecyclerView list, String id) {
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind view holders. Without
        // it, findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The id must already be in the data, because a position of -1 finds no holder; that is
        // why every caller waits on position first.
        return list.findViewHolderForAdapterPosition(position(list, id)).itemView;
    }

    /** Taps the skin in the official list and its dialog's "use" button; returns that button. */
    private TextView use(SkinActivity store, String id) throws Exception {
        RecyclerView list = (RecyclerView) store.findViewById(R.id.fragment_all_skin_list_rv);
        // The grid loads from the server asynchronously, so the tile is only clicked once the skin
        // is listed.
        waitFor(() -> position(list, id) >= 0);
        cell(list, id).performClick();
        // Takes whichever dialog was shown last, so the tile click must open the skin dialog
        // synchronously. The button is returned so callers can poll its label.
        TextView use = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.skin_res_use_tv);
        use.performClick();
        return use;
    }

    @Test
    public void everyStoreSkinHasATileWithItsNameAndADialogWithItsLabels() throws Exception {
        SkinActivity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.fragment_all_skin_list_rv);
        // Waiting until green_tea is listed; the loop then checks both tiles have a laid-out image
        // and their titles.
        waitFor(() -> position(list, "green_tea") >= 0);
        for (String[] skin : new String[][]{{"blue_sky", "蓝天"}, {"green_tea", "抹茶"}}) {
            View tile = cell(list, skin[0]);
            assertTrue(tile.findViewById(R.id.item_fragment_skin_iv).getHeight() > 0);
            assertEquals(skin[1], ((TextView) tile.findViewById(R.id.item_fragment_skin_title)).getText().toString());
        }

        cell(list, "blue_sky").performClick();
        // Idling the main looper runs posted work, so the dialog is shown and laid out before its
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.skin_res_skin_name_tv, R.id.skin_res_author_tv, R.id.skin_res_down_count_tv, R.id.skin_res_use_tv}) {
            // getGlobalVisibleRect returns true only when the view has some visible area on
            // screen.
            assertTrue(dialog.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        assertEquals("作者：官方", ((TextView) dialog.findViewById(R.id.skin_res_author_tv)).getText().toString());
        assertEquals("免费使用", ((TextView) dialog.findViewById(R.id.skin_res_down_count_tv)).getText().toString());
        assertEquals("启用", ((TextView) dialog.findViewById(R.id.skin_res_use_tv)).getText().toString());
    }

    @Test
    public void aServerSkinIsDownloadedUnzippedAndApplied() throws Exception {
        SkinActivity store = openStore();
        // The download and unzip finish off the click's call stack, so the test polls the stored
        // skin id instead of asserting straight after the click.
        use(store, "blue_sky");
        waitFor(() -> "blue_sky".equals(PreferenceUtils.getString(SKIN_ID, "")));

        // The unpacked archive's background image must land in the skin's own folder under
        // SKIN_DIR.
        assertTrue(new File(ResourceDownloader.SKIN_DIR, "blue_sky/resources/skin_background.png").isFile());
        // The grid marks the downloaded skin as the one in use.
        RecyclerView list = (RecyclerView) store.findViewById(R.id.fragment_all_skin_list_rv);
        assertEquals(View.VISIBLE, cell(list, "blue_sky").findViewById(R.id.item_fragment_current_used_skin_iv).getVisibility());
    }

    @Test
    public void aCustomSkinIsMadeFromAPickedPictureAndApplied() throws Exception {
        SkinActivity store = openStore();
        View tabs = store.findViewById(R.id.activity_skin_switch_smb);
        // A single ACTION_UP at three quarters of the switch's width lands on its second half, the
        // side holding the custom-skin button clicked next; on a 1080-wide switch that is x = 810.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.getWidth() * 0.75f, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        store.findViewById(R.id.fragment_skin_custom_skin_production_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_picture_album).performClick();
        // The picker result is faked below. A 64x36 PNG written to the cache dir is returned as
        // both path and cut path, in a LocalMedia list under extra_result_media.
        ShadowActivity.IntentForResult picker = shadowOf(store).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(store).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        // Handling the result starts the editor; Robolectric only records that start, so the
        // editor is built from the recorded intent.
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.title_right).performClick();
        // Ends on either the editor finishing or any toast, so a failure toast also stops the wait
        // and the next assert shows its text.
        waitFor(() -> editor.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("自定义皮肤创建成功", ShadowToast.getTextOfLatestToast());

        String id = PreferenceUtils.getString(SKIN_ID, "");
        // A fresh ResourceDownloader loads the skin from disk by the stored id, so the name must
        // have been written along with it.
        assertEquals("自定义皮肤", new ResourceDownloader().loadSkin(id).getName());
        assertTrue(new File(ResourceDownloader.SKIN_DIR, id + "/resources/skin_background.png").isFile());
        // Its map, written after the toast, lists it among the user's skins.
        waitFor(() -> new File(ResourceDownloader.SKIN_MAP_DIR, id + "Map/" + id + "Map.json").isFile());
    }

    @Test
    public void aZipTheAppCannotUnlockIsReportedAndNotInstalled() throws Exception {
        // The seed's key is changed before the store opens, so the archive the app fetches cannot
        // be unzipped with what the app expects.
        web.server.store.seed.addProperty("skin_zip_key", "another key");
        TextView use = use(openStore(), "green_tea");
        // The button returning to its unapplied label marks the end of the failed attempt; only
        // then are the toast, folder and preference checked.
        waitFor(() -> "启用".equals(use.getText().toString()));

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("资源解压失败"));
        // A failed unzip must leave no skin folder behind and no skin id stored.
        assertFalse(new File(ResourceDownloader.SKIN_DIR, "green_tea").exists());
        assertEquals("", PreferenceUtils.getString(SKIN_ID, ""));
    }

    @Test
    public void theAppliedSkinIsKeptAcrossARestart() throws Exception {
        TextView use = use(openStore(), "blue_sky");
        // The label changes once the skin is applied, so this wait ensures the first store has
        // finished before the restart.
        waitFor(() -> "已启用".equals(use.getText().toString()));

        // A new start: the store marks the skin as in use without downloading it again, and a new
        // skin manager (the keyboard's) loads it.
        SkinActivity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.fragment_all_skin_list_rv);
        waitFor(() -> position(list, "blue_sky") >= 0);
        // Here the grid marks the skin from what is already on disk and in preferences, and the
        // dialog's button already reads as applied.
        assertEquals(View.VISIBLE, cell(list, "blue_sky").findViewById(R.id.item_fragment_current_used_skin_iv).getVisibility());
        assertEquals("已启用", use(store, "blue_sky").getText().toString());
        // Nulling the singleton's static field forces getInstance to build a new manager, so
        // loadSkin reads the stored id and files rather than reusing state from the first apply.
        ReflectionHelpers.setStaticField(KeyboardSkinManager.class, "sInstance", null);
        KeyboardSkinManager skins = KeyboardSkinManager.getInstance();
        skins.loadSkin();
        // The keyboard layout is inflated without a parent and passed to init, which applies the
        // loaded skin to its keys.
        View keyboard = LayoutInflater.from(store).inflate(R.layout.ui_keyboard_view, null);
        skins.init(store, keyboard);
        assertEquals("blue_sky", PreferenceUtils.getString(SKIN_ID, ""));
        // The keys show their words: the letters and 数字, 符号, 空格, 发送 have a colour.
        for (CustomKeyboardKey key : skins.getKeys()) {
            // The key's label is the assertion message, naming any key whose text colour is still
            // 0, the fully transparent ARGB value.
            assertNotEquals(key.getKeyLable(), 0, key.getKeyView().getTextColor());
        }
        for (int id : new int[]{R.id.service_keyboard_nor_number, R.id.service_keyboard_nor_symbol_tiv,
                R.id.service_keyboard_nor_space_tiv, R.id.service_keyboard_nor_send_tiv}) {
            assertNotEquals(0, ((TextImageView) keyboard.findViewById(id)).getTextColor());
        }
    }
}
