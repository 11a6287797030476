/*
 * Builds the command sent for an app action. A builder collects an event name and an ActionData
 * payload, and the private constructor fills in the rest. The command type is fixed to UPLOAD_APP,
 * and the client time, source scheme and current connection id are read when build() runs, so each
 * build takes a fresh snapshot of them. Conversion to JSON comes from BaseCommand.toString.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bean.ExtraDataBean;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

public class ActionCommand extends BaseCommand {
    /**
     * Written under the key data, next to the inherited fields, because Gson uses field names as
     * JSON keys.
     */
    private ActionData data;

    public static Builder newBuilder() {
        return new Builder();
    }

    private ActionCommand(Builder builder) {
        command = CommandType.UPLOAD_APP.getVal();
        this.event = builder.event;
        this.client_time = DateUtils.nowDateTimeMillis();
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        this.data = builder.data;
    }

    public static final class Builder {
        private String event;
        private ActionData data;

        public ActionCommand build() {
            return new ActionCommand(this);
        }


        public Builder data(ActionData val) {
            data = val;
            return this;
        }

        public Builder event(String val) {
            event = val;
            return this;
        }
    }

    public static class ActionData {
        /**
         * Stays 0 when the builder never sets it, and Gson writes primitive fields even when they
         * are zero.
         */
        private int action;
        private ExtraDataBean extra;

        public static Builder newBuilder() {
            return new Builder();
        }

        private ActionData(Builder builder) {
            this.action = builder.action;
            this.extra = builder.extra;
        }


        public static final class Builder {
            private int action;
            private ExtraDataBean extra;

            public Builder action(int val) {
                action = val;
                return this;
            }

            public ActionData build() {
                return new ActionData(this);
            }

            public Builder extra(ExtraDataBean val) {
                extra = val;
                return this;
            }
        }
    }
}
