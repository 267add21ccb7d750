package com.google.android.gms.common.api.internal;

import app.connection.RemoteOperation;
import app.feature.FeatureInfo;

/**
 * Stand-in for Play services' task API call (outside code): the features a call needs and the
 * operation it runs on the connected client.
 */
public class c_2 {
    private final FeatureInfo[] features;
    private final boolean autoResolveMissingFeatures;
    private final RemoteOperation operation;

    private c_2(FeatureInfo[] features, boolean autoResolveMissingFeatures, RemoteOperation operation) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.operation = operation;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Runs the operation on the connected client, completing the given task source. */
    public void b(Object client, Object source) {
        operation.accept(client, source);
    }

    public static class a_2 {
        private FeatureInfo[] features;
        private boolean autoResolveMissingFeatures = true;
        private RemoteOperation operation;

        public a_2 d(FeatureInfo... features) {
            this.features = features;
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public a_2 b(RemoteOperation operation) {
            this.operation = operation;
            return this;
        }

        public c_2 a() {
            return new c_2(features, autoResolveMissingFeatures, operation);
        }
    }
}
