/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics of Firebase Crashlytics, which
 * no registry serves: only the members the app calls. It records nothing; exceptions, log lines and
 * keys handed to it are dropped.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        // Firebase throws here without an initialized FirebaseApp; this stub never does.
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void log(String message) {
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }
}
