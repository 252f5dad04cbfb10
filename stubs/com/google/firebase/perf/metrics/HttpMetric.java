/*
 * Stand-in for com.google.firebase.perf.metrics.HttpMetric of firebase-perf, which no registry
 * serves: the members that util.FirebasePerformanceInterceptor calls, all doing nothing, since the
 * interceptor reads nothing back from a metric.
 */
package com.google.firebase.perf.metrics;

public class HttpMetric {
    public void start() {
    }

    public void stop() {
    }

    public void setHttpResponseCode(int responseCode) {
    }

    public void setRequestPayloadSize(long bytes) {
    }

    public void setResponsePayloadSize(long bytes) {
    }

    public void setResponseContentType(String contentType) {
    }
}
