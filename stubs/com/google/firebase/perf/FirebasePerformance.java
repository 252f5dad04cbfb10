/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance of firebase-perf, which no registry
 * serves: the members that util.FirebasePerformanceInterceptor calls. Its metrics record nothing,
 * since the interceptor reads nothing back from them.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        // firebase-perf records url and method with the metric; this stub drops both.
        return new HttpMetric();
    }
}
