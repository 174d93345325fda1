package io.welvonix.game.imf.pinyin;

import android.content.Context;
import android.os.RemoteException;

import io.welvonix.game.IPinyinT9DecoderService;
import io.welvonix.game.callback.CandidateListener;
import io.welvonix.game.model.entity.CandidateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * T9 pinyin input on top of the T9 decoder service (decoder is set by PinyinEngineHelper once the
 * service is bound). The keys typed so far stand in keyBuffer; after each step the listener gets
 * the composing text (chosen words, then the spelling of the other keys, that part underlined),
 * the pinyin choices for the side list and the candidates (type 0). Once chosen words cover every
 * key, their text goes to the listener's onCandidateError, which commits it, and the words that
 * may follow it come as candidates of type 1.
 */
public class T9Engine {

    /**
     * KEY_LETTERS[i] belongs to digit i + 2.
     */
    private static final String[] KEY_LETTERS = {"abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    /**
     * Upper bound on the type-0 candidates sent in one refresh.
     */
    private static final int MAX_CANDIDATES = 80;

    public IPinyinT9DecoderService decoder;

    /** The digits of the keys typed; the caller appends each key before inputKey. */
    public final StringBuilder keyBuffer = new StringBuilder();

    /** The pinyin the current keys can stand for, as last given to the listener. */
    public final List<String> pinyinList = new ArrayList<>();

    public String composingText = "";

    private final CandidateListener listener;

    /**
     * context is not kept.
     */
    public T9Engine(Context context, CandidateListener listener) {
        this.listener = listener;
    }

    public int getInputLength() {
        return keyBuffer.length();
    }

    /**
     * The digit of a letter key ("abc" is 2 ... "wxyz" is 9, any case); 0 for any other key text,
     * which is the separator key.
     */
    public int getKeyCode(String text) {
        for (int i = 0; i < KEY_LETTERS.length; i++) {
            if (KEY_LETTERS[i].equalsIgnoreCase(text)) {
                // For example, "ghi" is index 2, so it gives digit 4.
                return i + 2;
            }
        }
        return 0;
    }

    /** A key the decoder refuses is taken off keyBuffer again. */
    public void inputKey(int keyCode) {
        // If the service call throws, the step ends silently: the appended key stays in keyBuffer
        // and the listener gets nothing.
        try {
            // Sends the ASCII digit, so key 5 becomes byte 53, '5'.
            if (!decoder.processKey((byte) ('0' + keyCode))) {
                // This is non-empty only because the caller appended the key first. A refused key
                // leaves keyBuffer as it was.
                keyBuffer.deleteCharAt(keyBuffer.length() - 1);
            }
            refresh();
        } catch (RemoteException e) {
        }
    }

    public void addSeparator() {
        try {
            decoder.save();
            refresh();
        } catch (RemoteException e) {
        }
    }

    /** Fixes the spelling of the next keys to the pinyin picked from the side list. */
    public void selectPinyin(String pinyin) {
        try {
            decoder.setInput(pinyin);
            refresh();
        } catch (RemoteException e) {
        }
    }

    /** Undoes the last step: a chosen word, else a trailing separator, else the last key. */
    public void deleteKey() {
        // With nothing typed there is nothing to undo, and the decoder is not called.
        if (keyBuffer.length() == 0) {
            return;
        }
        try {
            if (!decoder.getUserWords().isEmpty()) {
                decoder.clear();
            } else if (decoder.isReady()) {
                decoder.load();
            } else {
                // Only this branch shortens keyBuffer; the other two keep the keys.
                decoder.commit();
                keyBuffer.deleteCharAt(keyBuffer.length() - 1);
            }
            refresh();
        } catch (RemoteException e) {
        }
    }

    public void chooseCandidate(String word, int index) {
        try {
            decoder.setCursor(index);
            // Pinyin left over means some keys are not yet covered by chosen words, so only the
            // display is updated.
            if (!decoder.getPinyin().isEmpty()) {
                refresh();
                return;
            }
            // Read before resetInput resets the decoder.
            String text = chosenText();
            resetInput();
            listener.onCandidateError(text);
            List<CandidateEntity> list = new ArrayList<>();
            // Follow-up words are of type 1, unlike the type-0 candidates from refresh.
            for (String next : decoder.getCandidates(text)) {
                list.add(candidate(next, 1));
            }
            listener.onCandidatesLoaded(list);
        } catch (RemoteException e) {
        }
    }

    public void resetInput() {
        clearKeys();
        clearPinyin();
    }

    public void clearKeys() {
        keyBuffer.setLength(0);
        // keyBuffer is already cleared even if this call fails.
        try {
            decoder.reset();
        } catch (RemoteException e) {
        }
    }

    public void clearPinyin() {
        pinyinList.clear();
        composingText = "";
    }

    private String chosenText() throws RemoteException {
        StringBuilder text = new StringBuilder();
        for (Object item : decoder.getUserWords()) {
            text.append(((Map<?, ?>) item).get("word"));
        }
        return text.toString();
    }

    private void refresh() throws RemoteException {
        // For example, one chosen character plus "hao" gives the composing text of length 4 and
        // the range 1 to 4. That range is the underlined part.
        String chosen = chosenText();
        composingText = chosen + decoder.getPinyin();
        listener.onTextCommitted(composingText);
        listener.onRangeChanged(chosen.length(), composingText.length());

        pinyinList.clear();
        // With no keys, the side list is sent empty.
        if (keyBuffer.length() > 0) {
            pinyinList.addAll(decoder.getHistory());
        }
        listener.onWordsLoaded(pinyinList);

        List<CandidateEntity> list = new ArrayList<>();
        // getSessionId serves as the candidate count here, capped at MAX_CANDIDATES: a count of
        // 120 gives 80.
        long count = Math.min(decoder.getSessionId(), MAX_CANDIDATES);
        for (String word : decoder.getWordsInRange(0, count)) {
            list.add(candidate(word, 0));
        }
        listener.onCandidatesLoaded(list);
    }

    private static CandidateEntity candidate(String content, int type) {
        CandidateEntity entity = new CandidateEntity();
        entity.setContent(content);
        entity.setType(type);
        return entity;
    }
}
