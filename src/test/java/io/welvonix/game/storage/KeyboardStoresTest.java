/*
 * Checks the stores that keyboard data passes through, all inside the Robolectric application:
 * CacheManager entries reached through its get, with and getInstance accessors, FastKeyboardStore
 * writing one keyboard to both the cache and PreferenceUtils, PreferenceUtils' typed put and get
 * overloads, CacheUtils.clearCache removing loose cache files while keeping keyboard entries, and
 * replace-by-id writes through the generated DBbeanDao. Most tests write through one path and read
 * back through another.
 */
package io.welvonix.game.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import io.welvonix.game.app.GameApp;
import io.welvonix.game.gen.DBbeanDao;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.IMF.DBbean;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the keyboards are kept: the disk cache the keyboard service reads, the phrase keyboard,
 * the preferences the app and the service share, and the old phrase screens' database.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStoresTest {

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void cacheKeepsTextAndObjectsApartUnderTheirKeys() {
        // Three accessors appear in this test; the reads only pass if get, with and getInstance
        // all reach the same store.
        CacheManager cache = CacheManager.get(context());
        HashMap<String, String> downloaded = new HashMap<>();
        downloaded.put("k1", "first");
        // The map is kept as an object entry and read back equal to the original, not as text.
        cache.put("downloadKeyboardList", downloaded);
        cache.put("k1", "{\"id\":\"k1\"}");

        assertEquals(downloaded, CacheManager.with(context()).getAsObject("downloadKeyboardList"));
        assertEquals("{\"id\":\"k1\"}", CacheManager.getInstance(context()).getString("k1"));
        // an object entry is not text
        assertNull(cache.getAsString("downloadKeyboardList"));
        // A key that was never put reads as null.
        assertNull(cache.getAsObject("missing"));
    }

    @Test
    public void phraseKeyboardIsSavedWhereTheKeyboardServiceReadsIt() {
        // Only the id and name are filled; the id, fast-1, is what both reads below check.
        FKeyboardDetail keyboard = new Gson().fromJson("{\"id\":\"fast-1\",\"name\":\"phrases\"}", FKeyboardDetail.class);

        FastKeyboardStore.save(keyboard);

        // The cache entry under fastKeyboardId holds the whole keyboard as JSON, while the
        // preference of the same name holds only its id.
        String json = CacheManager.with(context()).getString("fastKeyboardId");
        assertEquals("fast-1", new Gson().fromJson(json, FKeyboardDetail.class).getId());
        assertEquals("fast-1", PreferenceUtils.getString("fastKeyboardId", ""));
    }

    @Test
    public void preferenceOverloadsShareOneStore() {
        PreferenceUtils.put("keyboardid", "kb-7");
        PreferenceUtils.put("keyboard.change", true);
        // One value for each overload, String, boolean and long, written side by side and each
        // read back under its own key.
        PreferenceUtils.put("USER_UID", 42L);

        assertEquals("kb-7", PreferenceUtils.getString("keyboardid", ""));
        assertTrue(PreferenceUtils.getBoolean("keyboard.change", false));
        assertEquals(42L, PreferenceUtils.get("USER_UID", 0L));
        // A missing key returns the given default, here the empty string.
        assertEquals("", PreferenceUtils.get("absent", ""));
    }

    @Test
    public void clearingTheCacheKeepsTheKeyboards() throws Exception {
        CacheManager.get(context()).put("keyboardList_v1.5.0", "kept");
        File image = new File(context().getCacheDir(), "image.tmp");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 2048-byte file of zeros written straight into the app's cache directory, outside
            // CacheManager.
            out.write(new byte[2048]);
        }

        CacheUtils.clearCache();

        // The loose file is gone, but the keyboard list entry stored through CacheManager survives
        // the clear.
        assertFalse(image.exists());
        assertEquals("kept", CacheManager.get(context()).getAsString("keyboardList_v1.5.0"));
    }

    @Test
    public void phraseScreenRowsAreReplacedById() {
        DBbeanDao dao = ((GameApp) RuntimeEnvironment.getApplication()).getDaoSession().getDBbeanDao();
        DBbean bean = new DBbean();
        bean.setId("row-1");
        bean.setName("old");
        bean.type = 2;
        // insertOrReplace keys on the id, so this second call overwrites the first row.
        dao.insertOrReplace(bean);
        bean.setName("new");
        bean.setJson("{}");
        dao.insertOrReplace(bean);

        // The not-null filter matches any row with an id; exactly one must come back, carrying the
        // second write's name and json and the type set before both writes.
        List<DBbean> rows = dao.queryBuilder().where(DBbeanDao.Properties.Id.isNotNull()).list();
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).getName());
        assertEquals("{}", rows.get(0).getJson());
        assertEquals(2, rows.get(0).getType());
    }
}
