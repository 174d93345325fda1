/*
 * Hosts the native T9 pinyin decoder from jni_t9ime and exposes it to bound clients through an
 * IPinyinT9DecoderService binder. onCreate puts the user dictionary path in the app's files
 * directory and opens the native decoder on the bundled raw dict resource; onDestroy closes it.
 * Most binder methods forward to a single static native call, wrapping returned arrays into Vector
 * lists. The native calls are static methods, so every client bound to this process drives the
 * same decoder.
 */
package io.welvonix.game.imf.pinyin;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import io.welvonix.game.IPinyinT9DecoderService;
import io.welvonix.game.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PinyinT9DecoderService extends Service {

    static {
        // A missing library is only logged; the class still loads, and any native call made later
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("jni_t9ime");
        } catch (UnsatisfiedLinkError e) {
            Log.e("PinyinT9DecoderService", "WARNING: Could not load jni_t9ime natives");
        }
    }

    /**
     * Size of the byte buffer for the user dictionary path, terminator included.
     */
    private static final int MAX_PATH_LENGTH = 100;

    /**
     * The absolute path of user dictionary.
     */
    private String userDictPath;

    /**
     * Result of the last nativeT9OpenDecoder call; static, so shared across instances, and cleared
     * in onDestroy.
     */
    private static boolean decoderOpened = false;

    private final IPinyinT9DecoderService.Stub binder = new IPinyinT9DecoderService.Stub() {
        @Override
        public int getCount() throws RemoteException {
            // Returns a fixed constant, independent of decoder state.
            return 12345;
        }

        // Returns the native candidate total.
        @Override
        public long getSessionId() throws RemoteException {
            return nativeT9GetCandidatesCount();
        }

        // Feeds one key letter byte to the decoder and returns the native result.
        @Override
        public boolean processKey(byte charAt) throws RemoteException {
            return nativeT9AddLetter(charAt);
        }

        @Override
        public List<String> getWordsInRange(long startPos, long length) {
            List<String> data = new Vector<>();
            // One native lookup per position from startPos up to startPos + length - 1; a length
            // of 0 or less gives an empty list.
            for (long i = startPos; i < startPos + length; i++) {
                String temp = nativeT9GetCandidate(i);
                data.add(temp);
            }
            return data;
        }

        @Override
        public String getWord(long position) throws RemoteException {
            return nativeT9GetCandidate(position);
        }

        @Override
        public List<String> getHistory() throws RemoteException {
            List<String> ret = new Vector<>();
            ret.addAll(Arrays.asList(nativeT9PyFilterList()));
            // Sorts the pinyin filter list longest first, so ["a","ang"] becomes ["ang","a"];
            // equal lengths keep their order because Collections.sort is stable.
            Collections.sort(ret, (o1, o2) -> o2.length() - o1.length());
            return ret;
        }

        // setInput adds the string as a pinyin filter and close removes the last one added.
        @Override
        public void setInput(String input) throws RemoteException {
            nativeT9AddPyFilter(input);
        }

        @Override
        public void close() throws RemoteException {
            nativeT9RemoveLastPyFilter();
        }

        @Override
        public List getUserWords() throws RemoteException {
            List<HashMap> ret = new Vector<>();

            Object[] temp = nativeT9GetFixedPathItems();
            // Keeps only the HashMap elements among the native fixed path items, skipping anything
            // else.
            for (Object object : temp) {
                if (object instanceof HashMap) {
                    ret.add((HashMap) object);
                }
            }
            return ret;
        }

        // save and load set and unset the pinyin separator; isReady reports whether the last
        // pinyin is a separator.
        @Override
        public void save() throws RemoteException {
            nativeT9SetPinyinSeparator();
        }

        @Override
        public void load() throws RemoteException {
            nativeT9UnsetPinyinSeparator();
        }

        @Override
        public boolean isReady() throws RemoteException {
            return nativeT9IsLastPySeparator();
        }

        // Wraps the native predictions for inStr in a list.
        @Override
        public List<String> getCandidates(String inStr) throws RemoteException {
            List<String> ret = new Vector<>();
            String[] temp = nativeT9Predict(inStr);
            ret.addAll(Arrays.asList(temp));
            return ret;
        }

        @Override
        public String getPinyin() throws RemoteException {
            return nativeT9GetDecodedString();
        }

        @Override
        public void reset() throws RemoteException {
            nativeT9Reset();
        }

        // commit deletes the last input via backspace, clear cancels the last choice, and
        // setCursor chooses candidate candId.
        @Override
        public void commit() throws RemoteException {
            nativeT9Backspace();
        }

        @Override
        public void clear() throws RemoteException {
            nativeT9CancelLastChoice();
        }

        @Override
        public void setCursor(long candId) throws RemoteException {
            nativeT9Choose(candId);
        }

    };

    /**
     * Writes the path as bytes plus a 0 terminator, each char narrowed to its low 8 bits; the path
     * must be shorter than the array or the write runs out of bounds. Returns false only for a
     * null array.
     */
    private boolean copyDictPathBytes(byte[] bytes) {
        boolean result = false;
        if (bytes != null) {
            for (int i = 0; i < userDictPath.length(); i++) {
                bytes[i] = (byte) userDictPath.charAt(i);
            }
            bytes[userDictPath.length()] = 0;
            result = true;
        }
        return result;
    }

    private void loadDictionary() {
        // openRawResourceFd points into the package file, so the native side gets the descriptor
        // together with the start offset and length of the dictionary.
        byte[] temp = new byte[MAX_PATH_LENGTH];
        AssetFileDescriptor afdDict = getResources().openRawResourceFd(R.raw.dict);
        if (copyDictPathBytes(temp))
            decoderOpened = nativeT9OpenDecoder(afdDict.getFileDescriptor(),
                    afdDict.getStartOffset(), afdDict.getLength(), temp);

        // The descriptor is closed once the open call returns, whether or not the decoder opened.
        try {
            afdDict.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void onCreate() {
        // getFileStreamPath only builds a path; usr_dict.dat is not created here.
        File dummy = getFileStreamPath("usr_dict.dat");
        userDictPath = dummy.getPath();

        // Opening and closing a private file output creates the app's files directory if needed,
        // so the user dictionary path's parent exists before the native open.
        try {
            FileOutputStream fout = openFileOutput("dummy", 0);
            fout.close();
        } catch (FileNotFoundException e) { // ignore
        } catch (IOException e) {
        }

        loadDictionary();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Closes the native decoder before the service goes away; a later onCreate opens it again.
        nativeT9CloseDecoder();
        decoderOpened = false;
        super.onDestroy();
    }

    /**
     * Opens the T9 decoder with the bundled dictionary and the user dictionary path.
     */
    static native boolean nativeT9OpenDecoder(FileDescriptor fd,
                                              long startOffset, long length, byte[] fileName);

    static native String[] nativeT9Predict(String inStr);

    static native void nativeT9CloseDecoder();

    static native String[] nativeT9PyFilterList();

    static native boolean nativeT9IsLastPySeparator();

    static native void nativeT9SetPinyinSeparator();

    static native void nativeT9UnsetPinyinSeparator();

    static native void nativeT9Reset();

    static native boolean nativeT9AddLetter(byte ch);

    static native String nativeT9GetDecodedString();

    static native void nativeT9Choose(long candId);

    static native String nativeT9GetCandidate(long pos);

    /**
     * Get the total number of candidates for T9.
     *
     * @return The total number of candidates.
     */
    static native long nativeT9GetCandidatesCount();

    static native void nativeT9Backspace();

    static native void nativeT9RemoveLastPyFilter();

    static native void nativeT9CancelLastChoice();

    static native void nativeT9AddPyFilter(String filter);

    static native Object[] nativeT9GetFixedPathItems();
}
