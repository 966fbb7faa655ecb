/*
 * Stand-in for the SDK's native library libesdk-lib-1.2.2.so (com.dalvevo.ndk.JCC), which this
 * build does not have. It keeps the sdk data in the app's files dir, in its own plain format:
 *   esdk_domain.dat  - the domain inventory (ddf writes it, gdv reads a key)
 *   esdk_version.dat - the version file (ddvf stores it, gvv reads a key)
 * Both hold "key=value" lines, as the stand-in server hands them out.
 * It has no cipher: encrypt and decrypt answer "", on which Request sends and reads plain text.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define DOMAIN_FILE "esdk_domain.dat"
#define VERSION_FILE "esdk_version.dat"

static char *path_of(const char *dir, const char *name) {
    size_t n = strlen(dir) + strlen(name) + 2;
    char *p = malloc(n);
    if (p == NULL) return NULL;
    snprintf(p, n, "%s%s%s", dir, (*dir && dir[strlen(dir) - 1] == '/') ? "" : "/", name);
    return p;
}

static void make_dirs(const char *dir) {
    char *tmp = strdup(dir);
    if (tmp == NULL) return;
    for (char *p = tmp + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(tmp, 0700);
            *p = '/';
        }
    }
    mkdir(tmp, 0700);
    free(tmp);
}

/* Whole file as a string (caller frees), or NULL when it cannot be read. */
static char *read_all(const char *path) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    size_t cap = 4096, len = 0, got;
    char *buf = malloc(cap);
    while (buf != NULL && (got = fread(buf + len, 1, cap - len - 1, f)) > 0) {
        len += got;
        if (cap - len - 1 == 0) {
            char *bigger = realloc(buf, cap * 2);
            if (bigger == NULL) { free(buf); buf = NULL; break; }
            buf = bigger;
            cap *= 2;
        }
    }
    fclose(f);
    if (buf != NULL) buf[len] = '\0';
    return buf;
}

static int write_all(const char *dir, const char *name, const char *data) {
    make_dirs(dir);
    char *path = path_of(dir, name);
    if (path == NULL) return 0;
    size_t n = strlen(path) + 5;
    char *tmp = malloc(n);
    int ok = 0;
    if (tmp != NULL) {
        snprintf(tmp, n, "%s.tmp", path);
        FILE *f = fopen(tmp, "wb");
        if (f != NULL) {
            ok = fwrite(data, 1, strlen(data), f) == strlen(data);
            ok = (fclose(f) == 0) && ok;
            ok = ok && rename(tmp, path) == 0;
        }
    }
    free(path);
    free(tmp);
    return ok;
}

/* Value of "key=value" in the file, "" when the file or the key is missing (caller frees). */
static char *lookup(const char *dir, const char *name, const char *key) {
    char *path = path_of(dir, name);
    char *text = path == NULL ? NULL : read_all(path);
    free(path);
    char *result = NULL;
    size_t klen = strlen(key);
    for (char *line = text; line != NULL && *line && result == NULL;) {
        char *end = strchr(line, '\n');
        size_t len = end ? (size_t) (end - line) : strlen(line);
        if (len > 0 && line[len - 1] == '\r') len--;
        if (len > klen && strncmp(line, key, klen) == 0 && line[klen] == '=') {
            result = strndup(line + klen + 1, len - klen - 1);
        }
        line = end ? end + 1 : NULL;
    }
    free(text);
    return result != NULL ? result : strdup("");
}

static jstring value_of(JNIEnv *env, jstring jdir, const char *name, jstring jkey) {
    if (jdir == NULL || jkey == NULL) return (*env)->NewStringUTF(env, "");
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    char *value = lookup(dir, name, key);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    jstring result = (*env)->NewStringUTF(env, value != NULL ? value : "");
    free(value);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_rv(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.2.2-standin");
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_encrypt(JNIEnv *env, jclass cls, jstring plain) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_decrypt(JNIEnv *env, jclass cls, jstring cipher, jstring key) {
    return (*env)->NewStringUTF(env, "");
}

/* The region is not part of this format: one inventory serves the region the app runs in. */
JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_gdv(JNIEnv *env, jclass cls, jstring dir, jstring key, jstring region) {
    return value_of(env, dir, DOMAIN_FILE, key);
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_gvv(JNIEnv *env, jclass cls, jstring dir, jstring key) {
    return value_of(env, dir, VERSION_FILE, key);
}

JNIEXPORT void JNICALL Java_com_dalvevo_ndk_JCC_ddf(JNIEnv *env, jclass cls, jstring jdir, jstring jdata) {
    if (jdir == NULL || jdata == NULL) return;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *data = (*env)->GetStringUTFChars(env, jdata, NULL);
    write_all(dir, DOMAIN_FILE, data);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jdata, data);
}

/*
 * Stores the version file. Answers true when the domain inventory has to be fetched (anew): the
 * version differs from the one stored, or there is no inventory yet; false when both are current
 * or the file cannot be written.
 */
JNIEXPORT jboolean JNICALL Java_com_dalvevo_ndk_JCC_ddvf(JNIEnv *env, jclass cls, jstring jdir, jstring jdata) {
    if (jdir == NULL || jdata == NULL) return JNI_FALSE;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *data = (*env)->GetStringUTFChars(env, jdata, NULL);
    char *vpath = path_of(dir, VERSION_FILE);
    char *dpath = path_of(dir, DOMAIN_FILE);
    char *stored = vpath == NULL ? NULL : read_all(vpath);
    struct stat st;
    int current = stored != NULL && strcmp(stored, data) == 0 && dpath != NULL && stat(dpath, &st) == 0;
    jboolean fetch = JNI_FALSE;
    if (!current && write_all(dir, VERSION_FILE, data)) {
        fetch = JNI_TRUE;
    }
    free(stored);
    free(vpath);
    free(dpath);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jdata, data);
    return fetch;
}
