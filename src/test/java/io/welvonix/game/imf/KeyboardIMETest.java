package io.welvonix.game.imf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import io.welvonix.game.R;
import io.welvonix.game.imf.pinyin.PinyinDecoderService;
import io.welvonix.game.imf.pinyin.PinyinT9DecoderService;
import io.welvonix.game.imf.skin.KeyboardSkinManager;
import io.welvonix.game.imf.view.CustomKeyboardKey;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard as the system runs it: created by its controller, typing into an app's editor. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardIMETest {

    /** The app being typed into: records what the keyboard commits and the keys it sends. */
    static class Editor extends BaseInputConnection {
        final StringBuilder text = new StringBuilder();
        final List<Integer> keys = new ArrayList<>();

        Editor(View view) {
            super(view, false);
        }

        @Override
        public boolean commitText(CharSequence t, int newCursorPosition) {
            text.append(t);
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
            return true;
        }
    }

    private KeyboardIME ime;
    private View keyboard;
    private Editor editor;

    @Before
    public void startKeyboard() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(((android.app.Application) app).getBaseContext(), "mFilesDir",
                Files.createTempDirectory("t9").toFile());
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PinyinDecoderService.class),
                Robolectric.buildService(PinyinDecoderService.class).create().get().onBind(new Intent()));
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PinyinT9DecoderService.class),
                Robolectric.buildService(PinyinT9DecoderService.class).create().get().onBind(new Intent()));

        ime = Robolectric.buildService(KeyboardIME.class).create().get();
        keyboard = ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        info.packageName = "org.example.chat";
        editor = new Editor(new View(app));
        ReflectionHelpers.setField(ime, "mStartedInputConnection", editor);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        ime.onStartInputView(info, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pressLetter(String label) {
        for (CustomKeyboardKey key : KeyboardSkinManager.getInstance().getKeys()) {
            if (label.equals(key.getKeyLable())) {
                key.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void englishLettersAndShiftAreCommittedToTheApp() {
        keyboard.findViewById(R.id.service_keyboard_nor_eng_chinese_eorcs).performClick();
        pressLetter("h");
        keyboard.findViewById(R.id.service_keyboard_nor_shift_sk).performClick();
        pressLetter("I");
        keyboard.findViewById(R.id.service_keyboard_nor_shift_sk).performClick();
        pressLetter("i");
        assertEquals("hIi", editor.text.toString());
    }

    @Test
    public void deleteWithAnEmptyCompositionSendsABackspace() {
        keyboard.findViewById(R.id.service_keyboard_nor_delete_iv).performClick();
        assertEquals(1, editor.keys.size());
        assertEquals(KeyEvent.KEYCODE_DEL, (int) editor.keys.get(0));
        assertEquals("", editor.text.toString());
    }
}
