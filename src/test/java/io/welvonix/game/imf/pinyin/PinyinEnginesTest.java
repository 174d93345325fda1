/*
 * Runs both pinyin decoder services in this process and checks that they agree: the QWERTY decoder
 * is fed raw letters, while T9Engine receives letter-key labels turned into digit codes and
 * reports through a CandidateListener. Each service is built and created with Robolectric, its
 * binder from onBind is wrapped by the AIDL stub's asInterface, and for T9 the result goes
 * straight into the engine's decoder field. The listener keeps the latest candidate list in shown
 * and collects the texts passed to onCandidateError in committed.
 */
package io.welvonix.game.imf.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import io.welvonix.game.IPinyinDecoderService;
import io.welvonix.game.IPinyinT9DecoderService;
import io.welvonix.game.callback.CandidateListener;
import io.welvonix.game.model.entity.CandidateEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Both pinyin decoders, bound the way PinyinEngineHelper binds them, over the shipped dictionary. */
@RunWith(RobolectricTestRunner.class)
public class PinyinEnginesTest {

    private final List<CandidateEntity> shown = new ArrayList<>();
    private final List<String> committed = new ArrayList<>();

    private final CandidateListener listener = new CandidateListener() {
        @Override
        public void onRangeChanged(int start, int end) {
        }

        @Override
        public void onCandidatesLoaded(List<CandidateEntity> entities) {
            // Each load replaces the whole list, so shown holds only the most recent one.
            shown.clear();
            shown.addAll(entities);
        }

        @Override
        public void onTextCommitted(String text) {
        }

        @Override
        public void onWordsLoaded(List<String> words) {
        }

        @Override
        public void onCandidateError(String text) {
            // The test expects the chosen character to arrive here once a candidate is chosen.
            committed.add(text);
        }
    };

    /**
     * The T9 service passes the user dictionary path in a 100-byte buffer, which a device's files
     * directory fits; Robolectric's per-test one is longer, so the app's files go to a short one.
     */
    @Before
    public void useShortFilesDir() throws IOException {
        // A fresh temporary directory for each test, set before any service is created.
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication().getBaseContext(), "mFilesDir",
                Files.createTempDirectory("t9").toFile());
    }

    private T9Engine boundT9Engine() {
        T9Engine engine = new T9Engine(RuntimeEnvironment.getApplication(), listener);
        // onBind is called directly, so the binder comes back without going through bindService.
        IBinder binder = Robolectric.buildService(PinyinT9DecoderService.class).create().get()
                .onBind(new Intent());
        // In the same process asInterface returns the stub object itself, so calls on decoder run
        // synchronously on the test thread.
        engine.decoder = IPinyinT9DecoderService.Stub.asInterface(binder);
        return engine;
    }

    /** A T9 letter key, as KeyboardIME passes it on. */
    private static void press(T9Engine engine, String keyText) {
        // Presses of MNO then GHI leave "64" in keyBuffer, one digit per key.
        int keyCode = engine.getKeyCode(keyText);
        engine.keyBuffer.append(keyCode);
        engine.inputKey(keyCode);
    }

    @Test
    public void qwertyLettersAndT9DigitsGiveTheSameCharacterForNi() throws Exception {
        IBinder binder = Robolectric.buildService(PinyinDecoderService.class).create().get()
                .onBind(new Intent());
        IPinyinDecoderService qwerty = IPinyinDecoderService.Stub.asInterface(binder);
        // The pinyin goes in as a zero-terminated byte array together with its length, 2, which
        // leaves out the terminator; the returned count bounds getCandidates.
        int count = qwerty.decode(new byte[]{'n', 'i', 0}, 2);
        assertEquals("你", qwerty.getCandidates(0, count, 0).get(0));
        assertEquals("ni", qwerty.getPinyin(false));

        T9Engine t9 = boundT9Engine();
        press(t9, "MNO");
        press(t9, "GHI");
        // The digits 6 and 4 fit several spellings; the engine must settle on ni as the composing
        // text and list it among the possible pinyin.
        assertEquals("64", t9.keyBuffer.toString());
        assertEquals("ni", t9.composingText);
        assertTrue(t9.pinyinList.contains("ni"));
        assertEquals("你", shown.get(0).getContent());

        // Choosing the first candidate commits it and clears the composition.
        t9.chooseCandidate("你", 0);
        assertEquals(Collections.singletonList("你"), committed);
        assertEquals(0, t9.getInputLength());
        // The list is then refilled with candidates that follow the committed character, and these
        // carry type 1.
        assertEquals("好", shown.get(0).getContent());
        assertEquals(1, shown.get(0).getType());
    }

    @Test
    public void deleteWithAnEmptyCompositionDoesNothing() {
        T9Engine t9 = boundT9Engine();
        // Deleting with nothing composed must not load any candidate list.
        t9.deleteKey();
        assertEquals(0, t9.getInputLength());
        assertTrue(shown.isEmpty());

        press(t9, "MNO");
        t9.deleteKey();
        // This second delete hits an empty composition again, so the composing text stays the
        // empty string and no candidates remain.
        t9.deleteKey();
        assertEquals(0, t9.getInputLength());
        assertEquals("", t9.composingText);
        assertTrue(shown.isEmpty());
    }
}
