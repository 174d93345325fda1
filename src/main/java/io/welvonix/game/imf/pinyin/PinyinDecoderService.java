/*
 * Exposes a pinyin dictionary engine to other components through a binder whose methods mostly
 * forward to the single engine built in onCreate. The engine holds the current spelling and
 * candidate state, which every call shares: decode or inputKey sets the spelling, candidate and
 * cursor queries read it, and reset or clearBuffer clears it.
 */
package io.welvonix.game.imf.pinyin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import io.welvonix.game.IPinyinDecoderService;
import io.welvonix.game.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pinyinime.PinyinEngine;

/**
 * Bound service behind IPinyinDecoderService for the full-keyboard pinyin input: DecodingInfo calls
 * it through the binder PinyinEngineHelper gets, and each call goes to the engine opened on the
 * dict raw resource.
 */
public class PinyinDecoderService extends Service {

    /**
     * Set once in onCreate, and stays null if reading the dictionary throws IOException, which
     * isLoaded and isReady then report as false.
     */
    private PinyinEngine engine;

    private final IPinyinDecoderService.Stub binder = new IPinyinDecoderService.Stub() {
        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void selectCandidate(int offset, int count) {
        }

        @Override
        public int decode(byte[] path, int count) {
            // Only the first count bytes of path become the spelling, decoded with the platform
            // default charset, and a null path decodes an empty spelling; for example, path
            // "nihao" with count 2 decodes "ni".
            return engine.decode(path == null ? "" : new String(path, 0, count));
        }

        @Override
        public int search(int clear, boolean sync, boolean invert) {
            // Only clear reaches the engine, so sync and invert do not change the search.
            return engine.search(clear);
        }

        @Override
        public void reset() {
            engine.reset();
        }

        @Override
        public int inputKey(byte key) {
            // Appends the key byte as a char to the current spelling and decodes the whole string
            // again, so spelling "ni" plus key 'h' decodes "nih".
            return engine.decode(engine.getSpelling() + (char) key);
        }

        @Override
        public String getPinyin(boolean real) {
            return engine.getSpelling();
        }

        @Override
        public int configure(boolean enable) {
            // Returns the engine's decoded length whatever enable is.
            return engine.getDecodedLength();
        }

        @Override
        public int[] getCursors() {
            return engine.getSyllableStarts();
        }

        @Override
        public String getCandidate(int i) {
            return engine.getCandidate(i);
        }

        @Override
        public String getSentence(int sync) {
            // The sentence is simply the candidate at index 0.
            return engine.getCandidate(0);
        }

        @Override
        public List<String> getCandidates(int candIDBegin, int maxCandi, int picking) {
            return engine.getCandidates(candIDBegin, maxCandi);
        }

        @Override
        public int chooseCandidate(int choice_id) {
            return engine.choose(choice_id);
        }

        @Override
        public int getCandidateCount() {
            return engine.getCandidateCount();
        }

        @Override
        public int getCursor() {
            // Reports the engine's fixed count, unlike getCursors, which returns syllable start
            // positions.
            return engine.getFixedCount();
        }

        @Override
        public boolean isLoaded() {
            return engine != null;
        }

        @Override
        public void unload() {
        }

        @Override
        public int addUserWord(String word) {
            // Passes the word to predict, with null sent as an empty string, and returns its
            // result.
            return engine.predict(word == null ? "" : word);
        }

        @Override
        public List<String> getPredictions(int num, int size) {
            return engine.getPredictions(num, size);
        }

        @Override
        public String getWord(int num) {
            // Gives the same result as getCandidate for the same index.
            return engine.getCandidate(num);
        }

        @Override
        public String convert(String word) {
            return word;
        }

        @Override
        public boolean isReady() {
            return engine != null;
        }

        @Override
        public void flush() {
        }

        @Override
        public int containsWord(String word) {
            return 0;
        }

        @Override
        public String getDictionaryName() {
            return "dict";
        }

        @Override
        public int getMode() {
            return 0;
        }

        @Override
        public int getLength() {
            return engine.getSpelling().length();
        }

        @Override
        public void clearBuffer() {
            engine.reset();
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Try-with-resources closes the stream once the constructor returns, so the engine cannot
        // read from it afterwards.
        try (InputStream in = getResources().openRawResource(R.raw.dict)) {
            engine = new PinyinEngine(in);
        } catch (IOException e) {
            Log.e("PinyinDecoderService", "Could not read the pinyin dictionary", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives this same binder, so all of them share one engine and its spelling
        // state.
        return binder;
    }
}
