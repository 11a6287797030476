/*
 * Builds an EXCEPTION command from an event and an ExceptionData that holds an error string and a
 * des string. The private constructor stamps the client time, source scheme and connection id when
 * build() runs.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

public class ExceptionCommand extends BaseCommand {

    private ExceptionData data;

    public static Builder newBuilder() {
        return new Builder();
    }

    private ExceptionCommand(Builder builder) {
        this.command = CommandType.EXCEPTION.getVal();
        this.event = builder.event;
        this.client_time = DateUtils.nowDateTimeMillis();
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        this.data = builder.data;
    }

    public static final class Builder {
        private String event;
        private ExceptionData data;

        public ExceptionCommand build() {
            return new ExceptionCommand(this);
        }


        public Builder data(ExceptionData val) {
            data = val;
            return this;
        }

        public Builder event(String val) {
            event = val;
            return this;
        }

    }

    public static class ExceptionData {
        private String error;
        /**
         * These field names are the JSON keys, so renaming a field changes the payload that is
         * sent.
         */
        private String des;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Values left unset stay null, and Gson drops them from the output.
         */
        private ExceptionData(Builder builder) {
            this.error = builder.error;
            this.des = builder.des;
        }

        public static final class Builder {
            private String error;
            private String des;

            /**
             * Stores its argument in the error field, which becomes the error key in the JSON.
             */
            public Builder action(String val) {
                error = val;
                return this;
            }

            public ExceptionData build() {
                return new ExceptionData(this);
            }

            /**
             * Stores its argument in des, so the JSON key is des even though this method is named
             * desc.
             */
            public Builder desc(String val) {
                des = val;
                return this;
            }

        }
    }
}
