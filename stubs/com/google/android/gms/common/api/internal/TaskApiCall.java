package com.google.android.gms.common.api.internal;

import app.connection.RemoteOperation;
import app.feature.FeatureInfo;

/**
 * Stand-in for Play services' task API call (outside code): the features a call needs and the
 * operation it runs on the connected client.
 */
public class TaskApiCall {
    private final FeatureInfo[] features;
    private final boolean autoResolveMissingFeatures;
    private final RemoteOperation operation;

    private TaskApiCall(FeatureInfo[] features, boolean autoResolveMissingFeatures, RemoteOperation operation) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.operation = operation;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the operation on the connected client, completing the given task source. */
    public void doExecute(Object client, Object source) {
        operation.accept(client, source);
    }

    public static class Builder {
        private FeatureInfo[] features;
        private boolean autoResolveMissingFeatures = true;
        private RemoteOperation operation;

        public Builder setFeatures(FeatureInfo... features) {
            this.features = features;
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public Builder run(RemoteOperation operation) {
            this.operation = operation;
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall(features, autoResolveMissingFeatures, operation);
        }
    }
}
