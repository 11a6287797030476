/*
 * Builds an UPLOAD_JS_EVENT command with a plain string payload. Unlike the sibling commands,
 * every field is assigned inside Builder.build through direct field access, and the client time,
 * source scheme and connection id are captured at that moment.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

public class JsCommand extends BaseCommand {
    /**
     * Sent as a JSON string value that Gson escapes, so JSON text passed here arrives as a quoted
     * string, not as a nested object.
     */
    private String data;

    public static final class Builder {
        protected String event;
        private String data;

        /**
         * Private, so a builder is obtained through JsCommand.Builder.newBuilder().
         */
        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public JsCommand build() {
            JsCommand wsData = new JsCommand();
            wsData.event = this.event;
            wsData.data = this.data;
            wsData.command = CommandType.UPLOAD_JS_EVENT.getVal();
            wsData.client_time = DateUtils.nowDateTimeMillis();
            wsData.source = VrSdk.scheme();
            wsData.connection_id = WebSocketManager.getInstance().getConnectionId();
            return wsData;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder event(String val) {
            event = val;
            return this;
        }
    }

}
