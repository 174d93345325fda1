/*
 * Stand-in for the native T9 pinyin decoder (libjni_t9ime.so) that
 * io.welvonix.game.imf.pinyin.PinyinT9DecoderService loads and calls through its static natives.
 * It reads the dictionary res/raw/dict from the descriptor, offset and length it is given (UTF-8
 * text, one entry a line: "pinyin with spaces<TAB>word<TAB>frequency"), and decodes the typed
 * digit keys (2=abc ... 9=wxyz) by matching them against the entries' letters: a candidate spells
 * exactly the typed keys, or runs on past them inside its last syllable, or covers only the leading
 * keys; each group is ranked by frequency. Separators, pinyin filters and chosen words constrain
 * the match. The user dictionary path is accepted and not used.
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define MAX_KEYS 64
#define MAX_CANDS 256

typedef struct {
    char *letters;              /* "nihao" */
    unsigned char *starts;      /* starts[i] = 1 where a syllable begins at letters[i] */
    int len;
    int last;                   /* index where the last syllable begins */
    char *word;
    int freq;
} Entry;

typedef struct { int entry; int used; int kind; } Cand;
typedef struct { int start, end; char *word; char *pinyin; } Fixed;
typedef struct { int start, len; } Filter;

static Entry *entries;
static int entry_count;
static char **syllables;
static int syllable_count;

static char keys[MAX_KEYS + 1];
static int key_count;
static unsigned char seps[MAX_KEYS + 1];   /* seps[i] = 1: separator before key i */
static char filter_letters[MAX_KEYS];
static Filter filters[MAX_KEYS];
static int filter_count;
static Fixed fixed[MAX_KEYS];
static int fixed_count;
static Cand cands[MAX_CANDS];
static int cand_count;

static char key_of(char c) {
    static const char *groups[] = {"abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
    for (int g = 0; g < 8; g++)
        if (strchr(groups[g], c)) return (char) ('2' + g);
    return 0;
}

static int fixed_end(void) { return fixed_count ? fixed[fixed_count - 1].end : 0; }

static int filter_end(void) {
    int end = filter_count ? filters[filter_count - 1].start + filters[filter_count - 1].len : 0;
    return end > fixed_end() ? end : fixed_end();
}

/* Kind 0: spells all keys from pos; 1: runs on inside its last syllable; 2: covers leading keys. */
static int match(const Entry *e, int pos, int *used) {
    int n = key_count - pos, m = e->len < n ? e->len : n;
    if (n <= 0) return -1;
    for (int i = 0; i < m; i++) {
        if (key_of(e->letters[i]) != keys[pos + i]) return -1;
        if (filter_letters[pos + i] && filter_letters[pos + i] != e->letters[i]) return -1;
        if (i > 0 && seps[pos + i] && !e->starts[i]) return -1;
    }
    *used = m;
    if (e->len == n) return 0;
    if (e->len > n) return n > e->last && !seps[key_count] ? 1 : -1;
    return pos + e->len >= filter_end() ? 2 : -1;
}

static int compare(const void *a, const void *b) {
    const Cand *x = a, *y = b;
    if (x->kind != y->kind) return x->kind - y->kind;
    if (x->kind == 2 && x->used != y->used) return y->used - x->used;
    return entries[y->entry].freq - entries[x->entry].freq;
}

static int rank(int pos, Cand *out, int max) {
    int count = 0;
    for (int i = 0; i < entry_count && count < max; i++) {
        int used, kind = match(&entries[i], pos, &used);
        if (kind < 0) continue;
        int dup = 0;
        for (int j = 0; j < count && !dup; j++)
            dup = out[j].used == used && !strcmp(entries[out[j].entry].word, entries[i].word);
        if (dup) continue;
        out[count].entry = i;
        out[count].used = used;
        out[count].kind = kind;
        count++;
    }
    qsort(out, count, sizeof(Cand), compare);
    return count;
}

static void update(void) { cand_count = rank(fixed_end(), cands, MAX_CANDS); }

/* Letters of the first `used` letters of an entry, with ' between syllables. */
static int spell(const Entry *e, int used, char *out) {
    int n = 0;
    for (int i = 0; i < used; i++) {
        if (i > 0 && e->starts[i]) out[n++] = '\'';
        out[n++] = e->letters[i];
    }
    out[n] = 0;
    return n;
}

static void clear_fixed(int from) {
    while (fixed_count > from) {
        fixed_count--;
        free(fixed[fixed_count].word);
        free(fixed[fixed_count].pinyin);
    }
}

static void clear_filters(int from_key) {
    while (filter_count && filters[filter_count - 1].start >= from_key) {
        Filter *f = &filters[--filter_count];
        memset(filter_letters + f->start, 0, f->len);
    }
    if (filter_count) {
        Filter *f = &filters[filter_count - 1];
        if (f->start + f->len > from_key) {
            memset(filter_letters + from_key, 0, f->start + f->len - from_key);
            f->len = from_key - f->start;
        }
    }
}

static void reset_input(void) {
    key_count = 0;
    memset(seps, 0, sizeof(seps));
    memset(filter_letters, 0, sizeof(filter_letters));
    filter_count = 0;
    clear_fixed(0);
    cand_count = 0;
}

static void add_syllable(const char *s, int len) {
    for (int i = 0; i < syllable_count; i++)
        if ((int) strlen(syllables[i]) == len && !strncmp(syllables[i], s, len)) return;
    syllables = realloc(syllables, (syllable_count + 1) * sizeof(char *));
    syllables[syllable_count++] = strndup(s, len);
}

static void parse_line(char *line) {
    char *tab1 = strchr(line, '\t'), *tab2 = tab1 ? strchr(tab1 + 1, '\t') : NULL;
    if (!tab2) return;
    *tab1 = 0;
    *tab2 = 0;
    Entry e;
    int len = (int) strlen(line);
    e.letters = malloc(len + 1);
    e.starts = calloc(len + 1, 1);
    e.len = 0;
    e.last = 0;
    for (char *p = line; *p;) {
        while (*p == ' ') p++;
        if (!*p) break;
        char *s = p;
        while (*p && *p != ' ') p++;
        e.starts[e.len] = 1;
        e.last = e.len;
        add_syllable(s, (int) (p - s));
        memcpy(e.letters + e.len, s, p - s);
        e.len += (int) (p - s);
    }
    e.letters[e.len] = 0;
    e.word = strdup(tab1 + 1);
    e.freq = atoi(tab2 + 1);
    if (e.len == 0) {
        free(e.letters);
        free(e.starts);
        free(e.word);
        return;
    }
    entries = realloc(entries, (entry_count + 1) * sizeof(Entry));
    entries[entry_count++] = e;
}

static void close_decoder(void) {
    reset_input();
    for (int i = 0; i < entry_count; i++) {
        free(entries[i].letters);
        free(entries[i].starts);
        free(entries[i].word);
    }
    for (int i = 0; i < syllable_count; i++) free(syllables[i]);
    free(entries);
    free(syllables);
    entries = NULL;
    syllables = NULL;
    entry_count = syllable_count = 0;
}

static jobjectArray string_array(JNIEnv *env, char **items, int count) {
    jobjectArray arr = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        jstring s = (*env)->NewStringUTF(env, items[i]);
        (*env)->SetObjectArrayElement(env, arr, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return arr;
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_io_welvonix_game_imf_pinyin_PinyinT9DecoderService_##name

NATIVE(jboolean, nativeT9OpenDecoder)(JNIEnv *env, jclass cls, jobject fd_obj, jlong offset,
                                      jlong length, jbyteArray user_dict) {
    jclass fd_class = (*env)->GetObjectClass(env, fd_obj);
    jfieldID field = (*env)->GetFieldID(env, fd_class, "descriptor", "I");   /* Android */
    if (!field) {
        (*env)->ExceptionClear(env);
        field = (*env)->GetFieldID(env, fd_class, "fd", "I");                /* desktop JVM */
    }
    if (!field) return JNI_FALSE;
    int fd = (*env)->GetIntField(env, fd_obj, field);
    if (length < 0) return JNI_FALSE;
    char *buf = malloc((size_t) length + 1);
    long done = 0;
    while (done < length) {
        ssize_t n = pread(fd, buf + done, (size_t) (length - done), (off_t) (offset + done));
        if (n <= 0) break;
        done += n;
    }
    buf[done] = 0;
    close_decoder();
    for (char *line = buf, *next; line && *line; line = next) {
        next = strchr(line, '\n');
        if (next) *next++ = 0;
        size_t len = strlen(line);
        if (len && line[len - 1] == '\r') line[len - 1] = 0;
        parse_line(line);
    }
    free(buf);
    return entry_count > 0 ? JNI_TRUE : JNI_FALSE;
}

NATIVE(void, nativeT9CloseDecoder)(JNIEnv *env, jclass cls) { close_decoder(); }

NATIVE(void, nativeT9Reset)(JNIEnv *env, jclass cls) { reset_input(); }

NATIVE(jboolean, nativeT9AddLetter)(JNIEnv *env, jclass cls, jbyte ch) {
    if (ch < '2' || ch > '9' || key_count >= MAX_KEYS) return JNI_FALSE;
    keys[key_count++] = (char) ch;
    seps[key_count] = 0;
    update();
    return JNI_TRUE;
}

NATIVE(void, nativeT9Backspace)(JNIEnv *env, jclass cls) {
    if (key_count == 0) return;
    seps[key_count] = 0;
    key_count--;
    int keep = fixed_count;
    while (keep && fixed[keep - 1].end > key_count) keep--;
    clear_fixed(keep);
    clear_filters(key_count);
    update();
}

NATIVE(void, nativeT9SetPinyinSeparator)(JNIEnv *env, jclass cls) {
    if (key_count > 0) seps[key_count] = 1;
    update();
}

NATIVE(void, nativeT9UnsetPinyinSeparator)(JNIEnv *env, jclass cls) {
    seps[key_count] = 0;
    update();
}

NATIVE(jboolean, nativeT9IsLastPySeparator)(JNIEnv *env, jclass cls) {
    return key_count > 0 && seps[key_count] ? JNI_TRUE : JNI_FALSE;
}

NATIVE(jlong, nativeT9GetCandidatesCount)(JNIEnv *env, jclass cls) { return cand_count; }

NATIVE(jstring, nativeT9GetCandidate)(JNIEnv *env, jclass cls, jlong pos) {
    if (pos < 0 || pos >= cand_count) return NULL;
    return (*env)->NewStringUTF(env, entries[cands[pos].entry].word);
}

NATIVE(void, nativeT9Choose)(JNIEnv *env, jclass cls, jlong id) {
    if (id < 0 || id >= cand_count || fixed_count >= MAX_KEYS) return;
    const Entry *e = &entries[cands[id].entry];
    Fixed *f = &fixed[fixed_count];
    f->start = fixed_end();
    f->end = f->start + cands[id].used;
    f->word = strdup(e->word);
    f->pinyin = malloc(2 * (size_t) e->len + 1);
    spell(e, cands[id].used, f->pinyin);
    fixed_count++;
    update();
}

NATIVE(void, nativeT9CancelLastChoice)(JNIEnv *env, jclass cls) {
    if (fixed_count) clear_fixed(fixed_count - 1);
    update();
}

/* The spelling of the keys not yet chosen: the best match at each point, keys that match nothing
 * as they are, a trailing ' when the last input is a separator. */
NATIVE(jstring, nativeT9GetDecodedString)(JNIEnv *env, jclass cls) {
    char out[4 * MAX_KEYS + 2];
    Cand best[MAX_CANDS];
    int n = 0, raw = 0;
    for (int pos = fixed_end(); pos < key_count;) {
        if (rank(pos, best, MAX_CANDS) > 0) {
            if (n) out[n++] = '\'';
            n += spell(&entries[best[0].entry], best[0].used, out + n);
            pos += best[0].used;
            raw = 0;
        } else {
            if (n && !raw) out[n++] = '\'';
            out[n++] = filter_letters[pos] ? filter_letters[pos] : keys[pos];
            pos++;
            raw = 1;
        }
    }
    if (key_count > 0 && seps[key_count] && n) out[n++] = '\'';
    out[n] = 0;
    return (*env)->NewStringUTF(env, out);
}

static int filter_start(void) {
    int start = filter_end();
    if (start >= key_count && filter_count && filters[filter_count - 1].start >= fixed_end())
        start = filters[filter_count - 1].start;
    return start;
}

/* Spellings the keys from the first unfiltered key can stand for: whole syllables whose keys they
 * begin with, or the typed part of a syllable they run into. Once every key is filtered, the last
 * filter's choices, so it can be changed. */
NATIVE(jobjectArray, nativeT9PyFilterList)(JNIEnv *env, jclass cls) {
    int start = filter_start(), rest = key_count - start, count = 0;
    char **items = malloc((syllable_count + 1) * sizeof(char *));
    for (int i = 0; i < syllable_count && rest > 0; i++) {
        const char *s = syllables[i];
        int len = (int) strlen(s), m = len < rest ? len : rest, ok = 1;
        for (int k = 0; k < m && ok; k++)
            ok = key_of(s[k]) == keys[start + k] && (k == 0 || !seps[start + k]);
        if (!ok || (m < len && seps[key_count])) continue;
        int dup = 0;
        for (int j = 0; j < count && !dup; j++)
            dup = (int) strlen(items[j]) == m && !strncmp(items[j], s, m);
        if (!dup) items[count++] = strndup(s, m);
    }
    jobjectArray arr = string_array(env, items, count);
    for (int i = 0; i < count; i++) free(items[i]);
    free(items);
    return arr;
}

/* Fixes the spelling of the keys from the first unfiltered key (replacing the last filter once
 * every key is filtered). */
NATIVE(void, nativeT9AddPyFilter)(JNIEnv *env, jclass cls, jstring filter) {
    int start = filter_start();
    if (filter_count && filters[filter_count - 1].start == start) clear_filters(start);
    const char *py = (*env)->GetStringUTFChars(env, filter, NULL);
    int len = 0;
    while (py[len] && start + len < key_count && key_of(py[len]) == keys[start + len]) len++;
    if (py[len] && start + len < key_count) len = 0;   /* spells other keys: ignored */
    memcpy(filter_letters + start, py, len);
    (*env)->ReleaseStringUTFChars(env, filter, py);
    if (len) {
        filters[filter_count].start = start;
        filters[filter_count].len = len;
        filter_count++;
    }
    update();
}

NATIVE(void, nativeT9RemoveLastPyFilter)(JNIEnv *env, jclass cls) {
    if (filter_count) clear_filters(filters[filter_count - 1].start);
    update();
}

/* The chosen words, oldest first, each a HashMap with "word" and "pinyin". */
NATIVE(jobjectArray, nativeT9GetFixedPathItems)(JNIEnv *env, jclass cls) {
    jclass map_class = (*env)->FindClass(env, "java/util/HashMap");
    jmethodID init = (*env)->GetMethodID(env, map_class, "<init>", "()V");
    jmethodID put = (*env)->GetMethodID(env, map_class, "put",
                                        "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jobjectArray arr = (*env)->NewObjectArray(env, fixed_count, (*env)->FindClass(env, "java/lang/Object"), NULL);
    for (int i = 0; i < fixed_count; i++) {
        jobject map = (*env)->NewObject(env, map_class, init);
        const char *pairs[2][2] = {{"word", fixed[i].word}, {"pinyin", fixed[i].pinyin}};
        for (int k = 0; k < 2; k++) {
            jstring key = (*env)->NewStringUTF(env, pairs[k][0]);
            jstring value = (*env)->NewStringUTF(env, pairs[k][1]);
            jobject old = (*env)->CallObjectMethod(env, map, put, key, value);
            if (old) (*env)->DeleteLocalRef(env, old);
            (*env)->DeleteLocalRef(env, key);
            (*env)->DeleteLocalRef(env, value);
        }
        (*env)->SetObjectArrayElement(env, arr, i, map);
        (*env)->DeleteLocalRef(env, map);
    }
    return arr;
}

static int by_freq(const void *a, const void *b) {
    return entries[*(const int *) b].freq - entries[*(const int *) a].freq;
}

/* Words that follow the given text: the rest of each longer entry that starts with its last one to
 * three characters, longest match first, then by frequency. */
NATIVE(jobjectArray, nativeT9Predict)(JNIEnv *env, jclass cls, jstring history) {
    const char *text = (*env)->GetStringUTFChars(env, history, NULL);
    int len = (int) strlen(text), marks[4], nmarks = 0;
    for (int i = len - 1; i >= 0 && nmarks < 3; i--)
        if ((text[i] & 0xC0) != 0x80) marks[nmarks++] = i;   /* starts of the last characters */
    char **items = malloc((3 * entry_count + 1) * sizeof(char *));
    int count = 0;
    int *found = malloc((entry_count + 1) * sizeof(int));
    for (int k = nmarks - 1; k >= 0; k--) {
        const char *tail = text + marks[k];
        size_t tail_len = strlen(tail);
        int n = 0;
        for (int i = 0; i < entry_count; i++)
            if (strlen(entries[i].word) > tail_len && !strncmp(entries[i].word, tail, tail_len))
                found[n++] = i;
        qsort(found, n, sizeof(int), by_freq);
        for (int j = 0; j < n; j++) {
            const char *rest = entries[found[j]].word + tail_len;
            int dup = 0;
            for (int m = 0; m < count && !dup; m++) dup = !strcmp(items[m], rest);
            if (!dup) items[count++] = strdup(rest);
        }
    }
    (*env)->ReleaseStringUTFChars(env, history, text);
    jobjectArray arr = string_array(env, items, count);
    for (int i = 0; i < count; i++) free(items[i]);
    free(items);
    free(found);
    return arr;
}
