// Stand-in for the native full-keyboard pinyin engine that io.welvonix.game.imf.pinyin.
// PinyinDecoderService fronts. It reads the res/raw/dict dictionary (UTF-8, one entry a line:
// "pinyin with spaces<TAB>word<TAB>frequency"), splits the typed letters into syllables (longest
// known syllable first, else the start of one) and matches them against the entries' syllables,
// an incomplete syllable or the last one as a prefix; longer matches first, then whole-syllable
// matches, then by frequency. Candidate 0 is the whole sentence: the chosen words followed by the
// best match at each point.
package pinyinime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PinyinEngine {
    private static final int MAX_SYLLABLE = 6;

    private static class Entry {
        String[] syllables;
        String word;
        int freq;
        boolean exact;
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Set<String> syllables = new HashSet<>();

    private String spelling = "";
    private final List<String> segments = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private int decodedLength;
    private final List<Entry> fixed = new ArrayList<>();
    private int fixedSyllables;
    private final List<Entry> sentence = new ArrayList<>();
    private final List<String> candidates = new ArrayList<>();
    private final List<Entry> choices = new ArrayList<>();
    private final List<String> predictions = new ArrayList<>();

    public PinyinEngine(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] cols = line.split("\t");
            if (cols.length < 3 || cols[0].trim().isEmpty()) {
                continue;
            }
            Entry e = new Entry();
            e.syllables = cols[0].trim().split(" +");
            e.word = cols[1];
            e.freq = Integer.parseInt(cols[2].trim());
            entries.add(e);
            syllables.addAll(Arrays.asList(e.syllables));
        }
    }

    /** Decodes the letters afresh; returns the number of candidates. */
    public int decode(String letters) {
        spelling = letters;
        fixed.clear();
        fixedSyllables = 0;
        return search(letters.length());
    }

    /** Keeps the first len letters and the chosen words that still leave a syllable open. */
    public int search(int len) {
        spelling = spelling.substring(0, Math.max(0, Math.min(len, spelling.length())));
        split();
        while (!fixed.isEmpty() && fixedSyllables >= segments.size()) {
            fixedSyllables -= fixed.remove(fixed.size() - 1).syllables.length;
        }
        return lookup();
    }

    /** Fixes candidate id (0: the whole sentence); returns the number of candidates then. */
    public int choose(int id) {
        if (id == 0) {
            for (Entry e : sentence) {
                fixed.add(e);
                fixedSyllables += e.syllables.length;
            }
        } else if (id > 0 && id < candidates.size()) {
            Entry e = choices.get(id - 1);
            fixed.add(e);
            fixedSyllables += e.syllables.length;
        }
        return lookup();
    }

    public void reset() {
        spelling = "";
        segments.clear();
        starts.clear();
        decodedLength = 0;
        fixed.clear();
        fixedSyllables = 0;
        sentence.clear();
        candidates.clear();
        choices.clear();
    }

    public String getSpelling() {
        return spelling;
    }

    /** Letters from the start that split into syllables. */
    public int getDecodedLength() {
        return decodedLength;
    }

    /** The syllable count, the start of each syllable, then the end of the last. */
    public int[] getSyllableStarts() {
        int[] out = new int[segments.size() + 2];
        out[0] = segments.size();
        for (int i = 0; i < starts.size(); i++) {
            out[i + 1] = starts.get(i);
        }
        out[out.length - 1] = decodedLength;
        return out;
    }

    /** Syllables covered by chosen words (one character each). */
    public int getFixedCount() {
        return fixedSyllables;
    }

    public int getCandidateCount() {
        return candidates.size();
    }

    public String getCandidate(int i) {
        return i >= 0 && i < candidates.size() ? candidates.get(i) : "";
    }

    public List<String> getCandidates(int from, int max) {
        return range(candidates, from, max);
    }

    /** Words that follow the text: the rest of longer entries starting with its last 1-3 chars. */
    public int predict(String history) {
        predictions.clear();
        for (int k = Math.min(3, history.length()); k >= 1; k--) {
            String tail = history.substring(history.length() - k);
            List<Entry> found = new ArrayList<>();
            for (Entry e : entries) {
                if (e.word.length() > tail.length() && e.word.startsWith(tail)) {
                    found.add(e);
                }
            }
            Collections.sort(found, (a, b) -> b.freq - a.freq);
            for (Entry e : found) {
                String rest = e.word.substring(tail.length());
                if (!predictions.contains(rest)) {
                    predictions.add(rest);
                }
            }
        }
        return predictions.size();
    }

    public List<String> getPredictions(int from, int max) {
        return range(predictions, from, max);
    }

    private static List<String> range(List<String> list, int from, int max) {
        int start = Math.max(0, Math.min(from, list.size()));
        return new ArrayList<>(list.subList(start, Math.max(start, Math.min(list.size(), start + max))));
    }

    private void split() {
        segments.clear();
        starts.clear();
        int i = 0;
        int n = spelling.length();
        while (i < n) {
            if (spelling.charAt(i) == '\'') {
                i++;
                continue;
            }
            int end = longest(i, true);
            if (end == i) {
                end = longest(i, false);
            }
            if (end == i) {
                break;
            }
            starts.add(i);
            segments.add(spelling.substring(i, end));
            i = end;
        }
        decodedLength = i;
    }

    /** End of the longest known syllable (or start of one) at i, or i. */
    private int longest(int i, boolean whole) {
        for (int j = Math.min(spelling.length(), i + MAX_SYLLABLE); j > i; j--) {
            String s = spelling.substring(i, j);
            if (s.indexOf('\'') >= 0) {
                continue;
            }
            if (whole ? syllables.contains(s) : startsSyllable(s)) {
                return j;
            }
        }
        return i;
    }

    private boolean startsSyllable(String s) {
        for (String syllable : syllables) {
            if (syllable.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    private List<Entry> matches(int from) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries) {
            if (e.syllables.length > segments.size() - from) {
                continue;
            }
            boolean ok = true;
            boolean exact = true;
            for (int k = 0; k < e.syllables.length && ok; k++) {
                String typed = segments.get(from + k);
                boolean whole = syllables.contains(typed) && from + k < segments.size() - 1;
                ok = whole ? e.syllables[k].equals(typed) : e.syllables[k].startsWith(typed);
                exact &= e.syllables[k].equals(typed);
            }
            if (ok) {
                e.exact = exact;
                out.add(e);
            }
        }
        Collections.sort(out, (a, b) -> a.syllables.length != b.syllables.length
                ? b.syllables.length - a.syllables.length
                : a.exact != b.exact ? (a.exact ? -1 : 1) : b.freq - a.freq);
        return out;
    }

    private int lookup() {
        candidates.clear();
        choices.clear();
        sentence.clear();
        if (segments.isEmpty()) {
            return 0;
        }
        StringBuilder text = new StringBuilder();
        for (Entry e : fixed) {
            text.append(e.word);
        }
        int chosen = text.length();
        for (int i = fixedSyllables; i < segments.size(); ) {
            List<Entry> found = matches(i);
            if (found.isEmpty()) {
                text.append(segments.get(i));
                i++;
            } else {
                sentence.add(found.get(0));
                text.append(found.get(0).word);
                i += found.get(0).syllables.length;
            }
        }
        candidates.add(text.toString());
        if (fixedSyllables < segments.size()) {
            String rest = text.substring(chosen);
            for (Entry e : matches(fixedSyllables)) {
                if (!e.word.equals(rest) && !candidates.contains(e.word)) {
                    choices.add(e);
                    candidates.add(e.word);
                }
            }
        }
        return candidates.size();
    }
}
