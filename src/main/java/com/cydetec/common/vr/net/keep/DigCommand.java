/*
 * Builds a DIG_LOG command whose payload is an org.json JSONObject supplied by the caller. The
 * private constructor stamps the client time, source scheme and connection id when build() runs.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

import org.json.JSONObject;

public class DigCommand extends BaseCommand {

    /**
     * Serialized by Gson's field reflection like every other field, not through
     * JSONObject.toString.
     */
    private JSONObject data;

    public static Builder newBuilder() {
        return new Builder();
    }

    private DigCommand(Builder builder) {
        command = CommandType.DIG_LOG.getVal();
        this.event = builder.event;
        this.client_time = DateUtils.nowDateTimeMillis();
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        this.data = builder.data;
    }

    public static final class Builder {
        private String event;
        private JSONObject data;

        public DigCommand build() {
            return new DigCommand(this);
        }


        public Builder event(String val) {
            event = val;
            return this;
        }

        public Builder data(JSONObject val) {
            data = val;
            return this;
        }

    }
}
