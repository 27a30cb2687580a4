/*
 * libairlyrics_lyrics: a STAND-IN for the native lyrics lookup core and its online providers
 * (LRCLIB, NetEase, Musixmatch, Spicy). Neither the real core nor the providers are in this tree
 * or reachable from it. This library implements every native method of
 * com.fensavio.airlyrics.lyrics.providers and answers from a local catalog file instead of the
 * network, in the JSON that unnamed.Coroutines.fetchRemoteLyrics reads.
 *
 * Catalog path: read at every call from the Java system property "airlyrics.catalog", else from
 * the environment variable AIRLYRICS_CATALOG (a relative path is relative to the process's working
 * directory). The sample is stubs/catalog.txt. No path, or a file that can't be read, gives the
 * failure "native_error"; a malformed file gives "parse_failed" naming the line.
 *
 * Catalog format (UTF-8, one item per line; blank lines and lines starting with '#' are skipped):
 *   [song]                      starts an entry
 *   title: ...                  required
 *   artist: ... / album: ...    optional
 *   durationMs: 215000          optional, milliseconds
 *   providers: lrclib netease musixmatch spicy    required, which providers serve the entry
 *   id: ...                     optional songId
 *   lyrics:                     LRC text; its lines follow, each written as "| line"
 *   translation:                optional translation (same time tags), lines as "| line"
 *   plain:                      optional unsynced text (fallbackLyrics), lines as "| line"
 *   intlTitle: / intlArtist:    optional international names (InternationalTitleNative)
 *   extraId: / extraName:       optional Musixmatch extras
 *   failure: rate_limited Too many requests   optional: the entry answers with that failure
 *   delayMs: 1500               optional: the answer takes that long (cancellable), for tests
 *
 * Matching: title, artist and album are compared lower-cased (ASCII letters) with runs of
 * whitespace collapsed. Among the entries the asked provider serves, the title must be equal;
 * when both durations are known they must be within DURATION_TOLERANCE_MS. Equal artist (+100;
 * one containing the other +50), equal album (+20; +10) and a closer duration (up to +30) raise
 * the score; the best score wins, ties go to the earlier entry.
 *
 * Cancellation: cancelLookup(id) puts id in a small thread-safe table, clearLookup(id) removes it;
 * a call whose id is in the table answers {"found":false,"status":"failed","error":"cancelled"}.
 *
 * Build:
 *   gcc -shared -fPIC -O2 -I${JAVA_HOME}/include -I${JAVA_HOME}/include/linux \
 *       -o libairlyrics_lyrics.so stubs/native/airlyrics_lyrics.c
 */
#define _POSIX_C_SOURCE 200809L /* strdup, strtok_r, nanosleep */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define DURATION_TOLERANCE_MS 3000
#define MAX_CANCELLED 64

enum { P_LRCLIB = 1, P_NETEASE = 2, P_MUSIXMATCH = 4, P_SPICY = 8, P_ANY = 15 };

/* ---------- growable text buffer (always NUL-terminated once used) ---------- */

typedef struct { char *p; size_t n, cap; } Buf;

static void buf_add(Buf *b, const char *s, size_t n) {
    if (b->n + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 256;
        while (cap < b->n + n + 1) cap *= 2;
        char *p = realloc(b->p, cap);
        if (!p) abort();
        b->p = p;
        b->cap = cap;
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = '\0';
}

static void buf_str(Buf *b, const char *s) { buf_add(b, s, strlen(s)); }

/* ---------- UTF-8 / UTF-16 ---------- */

/* Decodes one UTF-8 sequence; returns the bytes used, *cp = U+FFFD when it is invalid. */
static int utf8_decode(const unsigned char *p, unsigned *cp) {
    unsigned c = p[0], v, min;
    int len;
    if (c < 0x80) { *cp = c; return 1; }
    if ((c & 0xE0) == 0xC0) { len = 2; v = c & 0x1F; min = 0x80; }
    else if ((c & 0xF0) == 0xE0) { len = 3; v = c & 0x0F; min = 0x800; }
    else if ((c & 0xF8) == 0xF0) { len = 4; v = c & 0x07; min = 0x10000; }
    else { *cp = 0xFFFD; return 1; }
    for (int i = 1; i < len; i++) {
        if ((p[i] & 0xC0) != 0x80) { *cp = 0xFFFD; return i; } /* also stops at the NUL */
        v = (v << 6) | (p[i] & 0x3F);
    }
    *cp = (v < min || v > 0x10FFFF || (v >= 0xD800 && v <= 0xDFFF)) ? 0xFFFD : v;
    return len;
}

static void utf8_put(Buf *b, unsigned cp) {
    char o[4];
    int n;
    if (cp < 0x80) { o[0] = (char)cp; n = 1; }
    else if (cp < 0x800) { o[0] = (char)(0xC0 | cp >> 6); o[1] = (char)(0x80 | (cp & 0x3F)); n = 2; }
    else if (cp < 0x10000) {
        o[0] = (char)(0xE0 | cp >> 12); o[1] = (char)(0x80 | ((cp >> 6) & 0x3F));
        o[2] = (char)(0x80 | (cp & 0x3F)); n = 3;
    } else {
        o[0] = (char)(0xF0 | cp >> 18); o[1] = (char)(0x80 | ((cp >> 12) & 0x3F));
        o[2] = (char)(0x80 | ((cp >> 6) & 0x3F)); o[3] = (char)(0x80 | (cp & 0x3F)); n = 4;
    }
    buf_add(b, o, n);
}

/* A Java string as standard UTF-8 (JNI's own "modified UTF-8" differs for NUL and emoji);
 * null gives "". The caller frees it. */
static char *jstr_utf8(JNIEnv *env, jstring s) {
    Buf b = {0};
    buf_add(&b, "", 0);
    if (!s) return b.p;
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *u = (*env)->GetStringChars(env, s, NULL);
    if (!u) return b.p;
    for (jsize i = 0; i < n; i++) {
        unsigned cp = u[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (u[i + 1] - 0xDC00);
            i++;
        } else if (cp >= 0xD800 && cp < 0xE000) {
            cp = 0xFFFD;
        }
        utf8_put(&b, cp);
    }
    (*env)->ReleaseStringChars(env, s, u);
    return b.p;
}

/* ---------- JSON output: everything outside printable ASCII is escaped, so the answer is plain
 * ASCII and always valid for NewStringUTF ---------- */

static void json_str(Buf *b, const char *s) {
    if (!s) { buf_str(b, "null"); return; }
    const unsigned char *p = (const unsigned char *)s;
    char tmp[16];
    buf_str(b, "\"");
    while (*p) {
        unsigned c = *p, cp;
        if (c == '"' || c == '\\') { tmp[0] = '\\'; tmp[1] = (char)c; buf_add(b, tmp, 2); p++; continue; }
        if (c >= 0x20 && c < 0x7F) { buf_add(b, (const char *)p, 1); p++; continue; }
        if (c == '\n') { buf_str(b, "\\n"); p++; continue; }
        if (c == '\r') { buf_str(b, "\\r"); p++; continue; }
        if (c == '\t') { buf_str(b, "\\t"); p++; continue; }
        p += utf8_decode(p, &cp);
        if (cp >= 0x10000) {
            cp -= 0x10000;
            snprintf(tmp, sizeof tmp, "\\u%04x\\u%04x", 0xD800 + (cp >> 10), 0xDC00 + (cp & 0x3FF));
        } else {
            snprintf(tmp, sizeof tmp, "\\u%04x", cp);
        }
        buf_str(b, tmp);
    }
    buf_str(b, "\"");
}

static void json_member(Buf *b, const char *name, const char *value) {
    buf_str(b, ",\"");
    buf_str(b, name);
    buf_str(b, "\":");
    json_str(b, value);
}

static void json_failure(Buf *b, const char *status, const char *error) {
    buf_str(b, "{\"found\":false,\"status\":");
    json_str(b, status);
    if (error) json_member(b, "error", error);
    buf_str(b, "}");
}

/* ---------- text matching ---------- */

static int is_space(int c) { return c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f' || c == '\v'; }

/* Lower-cased (ASCII), whitespace runs collapsed to one space, trimmed; the caller frees it. */
static char *norm(const char *s) {
    char *out = malloc(strlen(s ? s : "") + 1), *o = out;
    int space = 0;
    if (!out) abort();
    for (; s && *s; s++) {
        char c = *s;
        if (is_space((unsigned char)c)) { space = o != out; continue; }
        if (space) { *o++ = ' '; space = 0; }
        *o++ = (c >= 'A' && c <= 'Z') ? (char)(c - 'A' + 'a') : c;
    }
    *o = '\0';
    return out;
}

/* full when the normalised texts are equal, half when one contains the other, else 0. */
static int closeness(const char *query_norm, const char *value, int full) {
    char *v = norm(value);
    int score = 0;
    if (*query_norm && *v) {
        if (strcmp(query_norm, v) == 0) score = full;
        else if (strstr(v, query_norm) || strstr(query_norm, v)) score = full / 2;
    }
    free(v);
    return score;
}

static int same_text(const char *query_norm, const char *value) {
    char *v = norm(value);
    int same = value && strcmp(query_norm, v) == 0;
    free(v);
    return same;
}

/* ---------- catalog ---------- */

typedef struct {
    int line;
    unsigned providers;
    long long duration_ms, delay_ms;
    char *id, *title, *artist, *album, *intl_title, *intl_artist, *extra_id, *extra_name, *failure;
    Buf lyrics, translation, plain; /* p == NULL when the block is absent */
} Entry;

typedef struct { char *text; Entry *v; int n; } Catalog;

static void catalog_free(Catalog *c) {
    for (int i = 0; i < c->n; i++) {
        free(c->v[i].lyrics.p);
        free(c->v[i].translation.p);
        free(c->v[i].plain.p);
    }
    free(c->v);
    free(c->text);
}

static char *trim(char *s) {
    while (is_space((unsigned char)*s)) s++;
    size_t n = strlen(s);
    while (n && is_space((unsigned char)s[n - 1])) s[--n] = '\0';
    return s;
}

static int parse_ms(const char *value, long long *out) {
    char *end;
    errno = 0;
    long long v = strtoll(value, &end, 10);
    if (!*value || *end || errno || v < 0) return 0;
    *out = v;
    return 1;
}

static int parse_providers(char *value, unsigned *out) {
    char *save = NULL;
    *out = 0;
    for (char *w = strtok_r(value, " ,\t", &save); w; w = strtok_r(NULL, " ,\t", &save)) {
        if (strcmp(w, "lrclib") == 0) *out |= P_LRCLIB;
        else if (strcmp(w, "netease") == 0) *out |= P_NETEASE;
        else if (strcmp(w, "musixmatch") == 0) *out |= P_MUSIXMATCH;
        else if (strcmp(w, "spicy") == 0) *out |= P_SPICY;
        else return 0;
    }
    return *out != 0;
}

/* Returns 0 when loaded, 1 when the file can't be read, 2 when it is malformed; err says why. */
static int catalog_load(const char *path, Catalog *c, char *err, size_t errlen) {
    memset(c, 0, sizeof *c);
    FILE *f = fopen(path, "rb");
    if (!f) { snprintf(err, errlen, "Cannot read the lyrics catalog %s: %s", path, strerror(errno)); return 1; }
    Buf text = {0};
    char chunk[8192];
    size_t got;
    buf_add(&text, "", 0);
    while ((got = fread(chunk, 1, sizeof chunk, f)) > 0) buf_add(&text, chunk, got);
    int read_error = ferror(f);
    fclose(f);
    c->text = text.p;
    if (read_error) { snprintf(err, errlen, "Cannot read the lyrics catalog %s", path); return 1; }

    Entry *e = NULL;
    Buf *block = NULL;
    int block_lines = 0, lineno = 0;
    const char *problem = NULL;
    char *next;
    for (char *line = c->text; line && !problem; line = next) {
        next = strchr(line, '\n');
        if (next) *next++ = '\0';
        lineno++;
        size_t len = strlen(line);
        if (len && line[len - 1] == '\r') line[--len] = '\0';
        char *t = line;
        while (*t == ' ' || *t == '\t') t++;
        if (*t == '|') { /* one line of the current lyrics/translation/plain block */
            if (!block) { problem = "a '|' line outside lyrics:, translation: or plain:"; break; }
            t++;
            if (*t == ' ') t++;
            if (block_lines++) buf_str(block, "\n");
            buf_str(block, t);
            continue;
        }
        block = NULL;
        t = trim(t);
        if (!*t || *t == '#') continue;
        if (strcmp(t, "[song]") == 0) {
            Entry *v = realloc(c->v, (c->n + 1) * sizeof *v);
            if (!v) abort();
            c->v = v;
            e = &c->v[c->n++];
            memset(e, 0, sizeof *e);
            e->line = lineno;
            continue;
        }
        char *colon = strchr(t, ':');
        if (!colon) { problem = "expected [song] or 'key: value'"; break; }
        if (!e) { problem = "a key before the first [song]"; break; }
        *colon = '\0';
        char *key = trim(t), *value = trim(colon + 1), **field = NULL;
        Buf *blk = NULL;
        if (strcmp(key, "title") == 0) field = &e->title;
        else if (strcmp(key, "artist") == 0) field = &e->artist;
        else if (strcmp(key, "album") == 0) field = &e->album;
        else if (strcmp(key, "id") == 0) field = &e->id;
        else if (strcmp(key, "intlTitle") == 0) field = &e->intl_title;
        else if (strcmp(key, "intlArtist") == 0) field = &e->intl_artist;
        else if (strcmp(key, "extraId") == 0) field = &e->extra_id;
        else if (strcmp(key, "extraName") == 0) field = &e->extra_name;
        else if (strcmp(key, "failure") == 0) field = &e->failure;
        else if (strcmp(key, "lyrics") == 0) blk = &e->lyrics;
        else if (strcmp(key, "translation") == 0) blk = &e->translation;
        else if (strcmp(key, "plain") == 0) blk = &e->plain;
        else if (strcmp(key, "durationMs") == 0) {
            if (!parse_ms(value, &e->duration_ms)) problem = "durationMs is not a whole number >= 0";
        } else if (strcmp(key, "delayMs") == 0) {
            if (!parse_ms(value, &e->delay_ms)) problem = "delayMs is not a whole number >= 0";
        } else if (strcmp(key, "providers") == 0) {
            if (!parse_providers(value, &e->providers))
                problem = "providers must list lrclib, netease, musixmatch or spicy";
        } else {
            problem = "unknown key";
        }
        if (field) {
            if (*field) problem = "duplicate key";
            else *field = value;
        } else if (blk) {
            if (blk->p) { problem = "duplicate key"; break; }
            block = blk;
            buf_add(block, "", 0);
            block_lines = 0;
            if (*value) { buf_str(block, value); block_lines = 1; } /* "lyrics: first line" */
        }
    }
    if (problem) {
        snprintf(err, errlen, "Malformed lyrics catalog %s, line %d: %s", path, lineno, problem);
        return 2;
    }
    for (int i = 0; i < c->n; i++) {
        if (!c->v[i].title || !*c->v[i].title) problem = "no title";
        else if (!c->v[i].providers) problem = "no providers";
        if (problem) {
            snprintf(err, errlen, "Malformed lyrics catalog %s, [song] at line %d: %s", path, c->v[i].line, problem);
            return 2;
        }
    }
    return 0;
}

/* The best entry served by one of the providers in mask, or NULL. With intl, the title may also
 * equal the entry's international title. */
static const Entry *best_match(const Catalog *c, unsigned mask, const char *title, const char *artist,
                               const char *album, long long duration_ms, int intl) {
    char *qt = norm(title), *qa = norm(artist), *qal = norm(album);
    const Entry *best = NULL;
    long long best_score = -1;
    for (int i = 0; *qt && i < c->n; i++) {
        const Entry *e = &c->v[i];
        if (!(e->providers & mask)) continue;
        if (!same_text(qt, e->title) && !(intl && same_text(qt, e->intl_title))) continue;
        long long score = 0;
        if (duration_ms > 0 && e->duration_ms > 0) {
            long long diff = llabs(duration_ms - e->duration_ms);
            if (diff > DURATION_TOLERANCE_MS) continue;
            score += 30 * (DURATION_TOLERANCE_MS - diff) / DURATION_TOLERANCE_MS;
        }
        score += closeness(qa, e->artist, 100) + closeness(qal, e->album, 20);
        if (score > best_score) { best = e; best_score = score; }
    }
    free(qt);
    free(qa);
    free(qal);
    return best;
}

/* ---------- cancelled request ids ---------- */

static pthread_mutex_t cancel_lock = PTHREAD_MUTEX_INITIALIZER;
static jlong cancelled[MAX_CANCELLED];
static int cancelled_count;

static int find_cancelled(jlong id) { /* call with cancel_lock held */
    for (int i = 0; i < cancelled_count; i++)
        if (cancelled[i] == id) return i;
    return -1;
}

static void drop_cancelled(int i) { /* call with cancel_lock held */
    memmove(&cancelled[i], &cancelled[i + 1], (size_t)(cancelled_count - i - 1) * sizeof cancelled[0]);
    cancelled_count--;
}

static int is_cancelled(jlong id) {
    if (id <= 0) return 0;
    pthread_mutex_lock(&cancel_lock);
    int found = find_cancelled(id) >= 0;
    pthread_mutex_unlock(&cancel_lock);
    return found;
}

/* Sleeps ms in short steps; returns 1 as soon as id is cancelled. */
static int wait_or_cancelled(jlong id, long long ms) {
    while (ms > 0) {
        if (is_cancelled(id)) return 1;
        long long step = ms < 10 ? ms : 10;
        struct timespec ts = { 0, (long)(step * 1000000) };
        nanosleep(&ts, NULL);
        ms -= step;
    }
    return is_cancelled(id);
}

/* ---------- lookups ---------- */

static char *catalog_path(JNIEnv *env) {
    char *path = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system) {
        jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
        jstring key = get ? (*env)->NewStringUTF(env, "airlyrics.catalog") : NULL;
        if (key) {
            jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, key);
            if (!(*env)->ExceptionCheck(env) && value) {
                path = jstr_utf8(env, value);
                (*env)->DeleteLocalRef(env, value);
            }
            (*env)->DeleteLocalRef(env, key);
        }
        (*env)->DeleteLocalRef(env, system);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (!path || !*path) {
        const char *from_env = getenv("AIRLYRICS_CATALOG");
        free(path);
        path = strdup(from_env ? from_env : "");
    }
    return path;
}

static void found_json(Buf *b, const Entry *e, const char *source, long long duration_ms, int intl) {
    char ms[32];
    snprintf(ms, sizeof ms, "%lld", e->duration_ms > 0 ? e->duration_ms : duration_ms);
    buf_str(b, "{\"found\":true,\"status\":\"found\",\"error\":null");
    json_member(b, "source", source);
    json_member(b, "songId", e->id ? e->id : "");
    json_member(b, "title", intl && e->intl_title ? e->intl_title : e->title);
    json_member(b, "artist", intl && e->intl_artist ? e->intl_artist : (e->artist ? e->artist : ""));
    json_member(b, "album", e->album ? e->album : "");
    buf_str(b, ",\"durationMs\":");
    buf_str(b, ms);
    json_member(b, "plainLyrics", e->lyrics.p);
    json_member(b, "fallbackLyrics", e->plain.p);
    json_member(b, "translatedLyrics", e->translation.p);
    json_member(b, "extraId", e->extra_id ? e->extra_id : "");
    json_member(b, "extraName", e->extra_name ? e->extra_name : "");
    buf_str(b, "}");
}

/* One lookup; frees nothing it was given. timeout_ms <= 0 means no timeout. */
static jstring lookup(JNIEnv *env, unsigned mask, const char *source, const char *title, const char *artist,
                      const char *album, long long duration_ms, jlong request_id, long long timeout_ms, int intl) {
    Buf out = {0};
    char err[1024];
    Catalog c;
    memset(&c, 0, sizeof c);
    char *path = NULL;
    if (is_cancelled(request_id)) { json_failure(&out, "failed", "cancelled"); goto done; }
    path = catalog_path(env);
    if (!*path) {
        json_failure(&out, "native_error",
                     "No lyrics catalog: set the system property airlyrics.catalog or AIRLYRICS_CATALOG");
        goto done;
    }
    int rc = catalog_load(path, &c, err, sizeof err);
    if (rc) { json_failure(&out, rc == 1 ? "native_error" : "parse_failed", err); goto done; }
    const Entry *e = best_match(&c, mask, title, artist, album, duration_ms, intl);
    if (!e) { json_failure(&out, "not_found", NULL); goto done; }
    if (timeout_ms > 0 && e->delay_ms > timeout_ms) {
        if (wait_or_cancelled(request_id, timeout_ms)) json_failure(&out, "failed", "cancelled");
        else json_failure(&out, "network_failed", "Timed out");
        goto done;
    }
    if (wait_or_cancelled(request_id, e->delay_ms)) { json_failure(&out, "failed", "cancelled"); goto done; }
    if (e->failure) { /* "failure: <status> <message>" */
        char status[64];
        size_t n = strcspn(e->failure, " \t");
        snprintf(status, sizeof status, "%.*s", (int)(n < 63 ? n : 63), e->failure);
        const char *message = e->failure + n;
        while (*message == ' ' || *message == '\t') message++;
        snprintf(err, sizeof err, "%s lookup failed (%s)", source, status);
        json_failure(&out, status, *message ? message : err);
        goto done;
    }
    found_json(&out, e, source, duration_ms, intl);
done:
    catalog_free(&c);
    free(path);
    jstring answer = (*env)->NewStringUTF(env, out.p);
    free(out.p);
    return answer;
}

static jstring provider_lookup(JNIEnv *env, unsigned mask, const char *source, jstring title, jstring artist,
                               jstring album, jlong duration_ms, jlong request_id) {
    char *t = jstr_utf8(env, title), *a = jstr_utf8(env, artist), *al = jstr_utf8(env, album);
    jstring answer = lookup(env, mask, source, t, a, al, duration_ms, request_id, 0, 0);
    free(t);
    free(a);
    free(al);
    return answer;
}

JNIEXPORT jstring JNICALL Java_com_fensavio_airlyrics_lyrics_providers_LrclibLyricsNative_fetchBestLyricsJson(
        JNIEnv *env, jobject self, jstring title, jstring artist, jstring album, jlong durationMs, jlong requestId) {
    (void)self;
    return provider_lookup(env, P_LRCLIB, "lrclib", title, artist, album, durationMs, requestId);
}

JNIEXPORT jstring JNICALL Java_com_fensavio_airlyrics_lyrics_providers_NeteaseLyricsNative_fetchBestLyricsJson(
        JNIEnv *env, jobject self, jstring title, jstring artist, jstring album, jlong durationMs, jlong requestId) {
    (void)self;
    return provider_lookup(env, P_NETEASE, "netease", title, artist, album, durationMs, requestId);
}

/* userToken (the UI language) does not change the answer: the catalog has one translation. */
JNIEXPORT jstring JNICALL Java_com_fensavio_airlyrics_lyrics_providers_MusixmatchLyricsNative_fetchBestLyricsJson(
        JNIEnv *env, jobject self, jstring title, jstring artist, jstring album, jlong durationMs,
        jstring userToken, jlong requestId) {
    (void)self;
    (void)userToken;
    return provider_lookup(env, P_MUSIXMATCH, "musixmatch", title, artist, album, durationMs, requestId);
}

JNIEXPORT void JNICALL Java_com_fensavio_airlyrics_lyrics_providers_LyricsNativeCancellation_cancelLookup(
        JNIEnv *env, jobject self, jlong requestId) {
    (void)env;
    (void)self;
    if (requestId <= 0) return;
    pthread_mutex_lock(&cancel_lock);
    if (find_cancelled(requestId) < 0) {
        if (cancelled_count == MAX_CANCELLED) drop_cancelled(0); /* forget the oldest */
        cancelled[cancelled_count++] = requestId;
    }
    pthread_mutex_unlock(&cancel_lock);
}

JNIEXPORT void JNICALL Java_com_fensavio_airlyrics_lyrics_providers_LyricsNativeCancellation_clearLookup(
        JNIEnv *env, jobject self, jlong requestId) {
    (void)env;
    (void)self;
    pthread_mutex_lock(&cancel_lock);
    int i = find_cancelled(requestId);
    if (i >= 0) drop_cancelled(i);
    pthread_mutex_unlock(&cancel_lock);
}

/* Entries whose providers list "spicy". A blank title searches the free-text query as the title.
 * forceCacheRefresh has no effect: there is no cache. */
JNIEXPORT jstring JNICALL Java_com_fensavio_airlyrics_lyrics_providers_SpicyLyricsNative_fetchLyricsForSearchJson(
        JNIEnv *env, jobject self, jstring title, jstring artist, jstring album, jlong durationMs, jstring query,
        jlong timeoutMs, jboolean forceCacheRefresh) {
    (void)self;
    (void)forceCacheRefresh;
    char *t = jstr_utf8(env, title), *q = jstr_utf8(env, query);
    char *a = jstr_utf8(env, artist), *al = jstr_utf8(env, album), *tn = norm(t);
    jstring answer = lookup(env, P_SPICY, "spicy", *tn ? t : q, a, al, durationMs, 0, timeoutMs, 0);
    free(tn);
    free(t);
    free(q);
    free(a);
    free(al);
    return answer;
}

/* Any provider's entry, matched by title or intlTitle; answers with intlTitle/intlArtist as the
 * title and artist when the entry has them. */
JNIEXPORT jstring JNICALL Java_com_fensavio_airlyrics_lyrics_providers_InternationalTitleNative_resolveJson(
        JNIEnv *env, jobject self, jstring title, jstring artist, jstring album, jlong durationMs, jlong timeoutMs) {
    (void)self;
    char *t = jstr_utf8(env, title), *a = jstr_utf8(env, artist), *al = jstr_utf8(env, album);
    jstring answer = lookup(env, P_ANY, "catalog", t, a, al, durationMs, 0, timeoutMs, 1);
    free(t);
    free(a);
    free(al);
    return answer;
}
