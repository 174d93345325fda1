/*
 * Keeps the pinyin being composed on the full keyboard and drives a remote IPinyinDecoderService
 * with it, then turns the decoder's state into a preview string and a CandidateEntity list for the
 * CandidateListener. Key presses and choices enter through addKey or chooseCandidate, where the
 * sign of the id picks a full decode, a prediction from the text before the cursor, or a candidate
 * choice. deleteLast runs a search instead. Every one of these paths ends in updateCandidates,
 * which rewrites composingText from the decoder's spelling and fetches candidates or predictions.
 * The public decoder field must be set, as PinyinEngineHelper's connection does, before any of
 * these calls.
 */
package io.welvonix.game.imf.pinyin;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.welvonix.game.IPinyinDecoderService;
import io.welvonix.game.callback.CandidateListener;
import io.welvonix.game.imf.KeyboardIME;
import io.welvonix.game.model.entity.CandidateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼音解码辅助类
 */
public class DecodingInfo {
    final static String TAG = "DecodingInfo";

    /**
     * Capacity of decodeBuffer; isFull stops one short of it so the terminating 0 byte still fits
     * after the last letter.
     */
    private final static int MAX_LENGTH = 100;
    /**
     * Upper bound on how many entries updateCandidates requests, whatever count the decoder
     * reports.
     */
    private final static int MAX_CANDIDATES = 80;

    /**
     * Source of the InputConnection whose text before the cursor seeds predictions.
     */
    private KeyboardIME ime;

    /**
     * Null until the service connection assigns it, and the decoding methods here dereference it
     * without a check.
     */
    public IPinyinDecoderService decoder;

    public String chosenHanzi;
    public boolean enabled = true;
    public boolean fullyDecoded;
    /**
     * Number of leading characters of chosenHanzi already fixed, read from decoder.getCursor; also
     * used as an index into segmentOffsets.
     */
    private int fixedCount;

    /**
     * May be null; each callback is guarded.
     */
    private CandidateListener listener;

    //一直存放的是拼音
    public StringBuffer composingText;
    //显示的文字
    private String displayText;
    /**
     * Text last reported through onTextCommitted; appendSeparator builds on it, so
     * updateCandidates must have set it first.
     */
    private String previewText;
    private int cursorPos;
    /**
     * Composing letters as bytes with a trailing 0, allocated on the first full decode and dropped
     * by reset.
     */
    private byte[] decodeBuffer;
    //segment偏移量
    private int[] segmentOffsets;
    /**
     * Set by preparePrediction and cleared by a full decode; while set, a positive choice re-runs
     * prediction instead of choosing from the decoder.
     */
    private boolean predicting;

    /**
     * Set after a candidate has been chosen; the next deletion then queries the
     * candidate count instead of removing a letter.
     */
    private boolean hasPendingChoice;

    public DecodingInfo(KeyboardIME ime, CandidateListener listener) {
        this.ime = ime;
        this.listener = listener;
        composingText = new StringBuffer();
        cursorPos = 0;
    }

    public int length() {
        return composingText.length();
    }

    public char charAt(int idx) {
        return composingText.charAt(idx);
    }

    public void addKey(int localKeyCode) {
        // The key code is passed on unchanged as the candidate id, so its sign selects the branch
        // in chooseCandidate; once isFull holds, the key is dropped.
        if (!isFull()) {
            chooseCandidate(localKeyCode);
        }
    }

    /**
     * 编码文本长度不小于MAX_LENGTH - 1的时候 不允许继续添加
     */
    public boolean isFull(){
        return composingText.length() >= MAX_LENGTH - 1;
    }

    /**
     * When no choice is pending, composingText must not be empty, or deleteCharAt(-1) throws.
     */
    public void deleteLast() {
        int candNum = 0;
        try {
            // Right after a choice nothing is removed; the decoder's current count is reused and
            // the flag cleared so the following delete removes a letter.
            if (hasPendingChoice) {
                candNum = decoder.getCandidateCount();
                hasPendingChoice = false;
            } else {
                composingText.deleteCharAt(length() - 1);
                // search re-decodes the shortened spelling and returns the new candidate count.
                candNum = decoder.search(composingText.length(), false, true);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // candId -1 makes updateCandidates fetch ordinary candidates; after a failed remote call
        // candNum is 0 and an empty list is fetched.
        updateCandidates(candNum, -1);
    }

    public void chooseCandidate(int candId) {
        int candNum = 0;
        try {
            // Negative id: decode the whole composing text from scratch and leave prediction mode.
            if (candId < 0) {
                predicting = false;
                if (length() != 0) {
                    if (decodeBuffer == null) {
                        decodeBuffer = new byte[MAX_LENGTH];
                    }
                    // For "nihao" the buffer holds n,i,h,a,o,0 and decode receives length 5; each
                    // char is narrowed to a byte.
                    int ii = 0;
                    for (; ii < length(); ii++) {
                        decodeBuffer[ii] = (byte) charAt(ii);
                        Log.e(TAG, "chooseDecodingCandidate: " + charAt(ii));
                    }
                    decodeBuffer[ii] = 0;

                    candNum = decoder.decode(decodeBuffer, length());
                }
            } else if (candId == 0) {
                // Zero id: switch to prediction from up to three characters before the cursor.
                InputConnection ic = ime.getCurrentInputConnection();
                if (ic != null) {
                    CharSequence prefix = ic.getTextBeforeCursor(3, 0);
                    if (prefix != null) {
                        candNum = preparePrediction(prefix);
                    }
                }
            } else {
                // Positive id: the flag makes the next deleteLast only re-read the count.
                hasPendingChoice = true;
                if (predicting) {
                    InputConnection ic = ime.getCurrentInputConnection();
                    if (ic != null) {
                        CharSequence prefix = ic.getTextBeforeCursor(3, 0);
                        if (prefix != null) {
                            // In prediction mode the id becomes 0 so updateCandidates fetches
                            // predictions for the new prefix rather than candidates.
                            candId = 0;
                            candNum = preparePrediction(prefix);
                        }
                    }
                } else {
                    candNum = decoder.chooseCandidate(candId);
                }
            }
        } catch (RemoteException e) {
        }

        // Runs even after a swallowed RemoteException, with the count left at 0 if the failing
        // call was the one that set it.
        updateCandidates(candNum, candId);
    }

    public void appendText(String newPinyin, boolean startNewPinyin) {
        // Starting a new syllable resets only the remote decoder; composingText keeps its letters
        // and the new pinyin is appended.
        if (startNewPinyin) {
            try {
                decoder.reset();
            } catch (RemoteException e) {
            }
        }
        composingText.append(newPinyin);
    }

    public void reset() {
        // The remote decoder and predicting are left untouched; dropping decodeBuffer makes the
        // next decode allocate a fresh one.
        composingText.delete(0, composingText.length());
        decodeBuffer = null;
    }

    public int preparePrediction(CharSequence prefix) {
        int candNum = 0;
        // Prediction mode is entered even for a null prefix, which then returns 0.
        predicting = true;

        if (prefix != null) {
            // Clearing composingText sends the following updateCandidates into its empty-spelling
            // branch.
            reset();
            String prefixStr = prefix.toString();
            if (prefixStr != null) {
                try {
                    Log.e(TAG, "preparePredicts: " + prefixStr);

                    // The int returned by addUserWord is used as the number of predictions to
                    // fetch.
                    candNum = decoder.addUserWord(prefixStr);
                } catch (RemoteException e) {
                }
            }
        }
        return candNum;
    }

    public void updateCandidates(int candNum, int candId) {
        // Clamps the count to 0..MAX_CANDIDATES: -3 becomes 0, 120 becomes 80.
        int fetchNum = candNum <= 0 ? 0 : candNum;
        if (fetchNum > MAX_CANDIDATES) {
            fetchNum = MAX_CANDIDATES;
        }
        try {
            List<CandidateEntity> list = new ArrayList<>();

            if (length() != 0) {
                // Offsets, spelling, cursor, top candidate and fixed count are all read before
                // composingText is overwritten with the spelling.
                segmentOffsets = decoder.getCursors();
                String pyStr = decoder.getPinyin(false);
                cursorPos = decoder.configure(true);
                assert (cursorPos <= pyStr.length());
                chosenHanzi = decoder.getCandidate(0);
                Log.e(TAG, "updateDecInfoForSearch: " + chosenHanzi + "   pinyin---" + pyStr);
                fixedCount = decoder.getCursor();

                // Three offsets always count as fully decoded; with five offsets, fixedCount 3
                // gives true and fixedCount 1 gives false.
                if ((segmentOffsets.length - 2 == 1) || (fixedCount == segmentOffsets.length - 2)) {
                    fullyDecoded = true;
                } else {
                    fullyDecoded = false;
                }
                if (!TextUtils.isEmpty(pyStr)) {
                    composingText.replace(0, composingText.length(), pyStr);
                }

                // Part of the top candidate is unfixed: show the fixed hanzi then the unfixed
                // spelling, e.g. "你好" with fixedCount 1, spelling "nihao" and segmentOffsets[2] of
                // 2 gives "你hao".
                if (chosenHanzi.length() > fixedCount) {
                    displayText = chosenHanzi.substring(0, fixedCount)
                            + composingText.substring(segmentOffsets[fixedCount + 1]);

                    if (cursorPos == 0) {
                        previewText = displayText;
                    } else {
                        previewText = chosenHanzi.substring(0, fixedCount);
                        // Rebuilds the unfixed part segment by segment, adding an apostrophe after
                        // a segment ending before cursorPos unless one is already there.
                        for (int i = fixedCount + 1; i < segmentOffsets.length - 1;
                             i++) {
                            previewText = previewText
                                    + composingText.substring(segmentOffsets[i],
                                    segmentOffsets[i + 1]);
                            if (segmentOffsets[i + 1] < cursorPos
                                    && !previewText.endsWith("'")) {
                                previewText = previewText + "'";
                            }
                        }
                        // With the cursor inside the spelling, the byte at cursorPos is removed
                        // from decodeBuffer and composingText is cut to its first cursorPos
                        // characters.
                        if (cursorPos < composingText.length()) {
                            decodeBuffer = removeByteAt(decodeBuffer, cursorPos);
                            composingText.replace(0, length(),
                                    composingText.substring(0, cursorPos));
                        }
                    }
                    if (listener != null) {
                        listener.onTextCommitted(previewText);
                    }
                } else {
                    // Nothing unfixed: the raw spelling becomes the preview and also heads the
                    // list as a type 0 entry, only when a listener exists.
                    if (listener != null) {
                        previewText = composingText.toString();
                        listener.onTextCommitted(previewText);
                        CandidateEntity entity = new CandidateEntity();
                        entity.setContent(previewText);
                        entity.setType(0);
                        list.add(entity);
                    }
                }

            } else {
                if (listener != null) {
                    previewText = "";
                    listener.onTextCommitted(previewText);
                }
                chosenHanzi = "";
                fullyDecoded = true;
            }

            // Negative and positive ids both fetch candidates (type 0); only 0 fetches predictions
            // (type 1), appended after any raw-spelling entry.
            if (candId < 0) {
                for (String item : decoder.getCandidates(0, fetchNum, 0)) {
                    CandidateEntity entity = new CandidateEntity();
                    entity.setContent(item);
                    entity.setType(0);
                    list.add(entity);
                }
            } else if (candId == 0) {
                for (String item : decoder.getPredictions(0, fetchNum)) {
                    CandidateEntity entity = new CandidateEntity();
                    entity.setContent(item);
                    entity.setType(1);
                    list.add(entity);
                }
            } else {
                for (String item : decoder.getCandidates(0, fetchNum, 0)) {
                    CandidateEntity entity = new CandidateEntity();
                    entity.setContent(item);
                    entity.setType(0);
                    list.add(entity);
                }
            }

            if (listener != null) {
                listener.onCandidatesLoaded(list);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Appends a pinyin separator (') to the composing text unless it already ends with one.
     */
    public void appendSeparator() {
        // No-op on empty composing text, and nothing changes when it already ends with an
        // apostrophe.
        if (composingText.length() <= 0) return;
        if (!composingText.toString().endsWith("'")) {
            composingText.append("'");
            StringBuilder builder = new StringBuilder(previewText).append("'");
            // Length above 1 means previewText was non-empty; only then does the listener see it
            // with the separator.
            if (builder.length() > 1 && listener != null) {
                listener.onTextCommitted(builder.toString());
            }
        }
    }

    /**
     * 计算删除后的拼音
     */
    public static byte[] removeByteAt(byte[] arraySrc, int position) {
        // Returns a new array one shorter. A position before the last index first shifts arraySrc
        // itself left: [a,b,c,d] at 1 leaves it [a,c,d,d] and returns [a,c,d]. A position past the
        // end returns a shorter array of default zeros, and an empty input throws.
        byte[] curArray = new byte[arraySrc.length - 1];
        if (position == arraySrc.length - 1) {
            System.arraycopy(arraySrc, 0, curArray, 0, curArray.length);
        } else if (position < arraySrc.length - 1) {
            for (int idx = position; idx < curArray.length; idx++) {
                arraySrc[idx] = arraySrc[idx + 1];
            }
            System.arraycopy(arraySrc, 0, curArray, 0, curArray.length);
        }
        return curArray;
    }

}
