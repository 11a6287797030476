/*
 * Builds an upload command for a bridge event, filled through nested builders. The constructor
 * fixes the command type to UPLOAD_BRIDGE and stamps the client time, the VrSdk scheme and the
 * current WebSocketManager connection id. It then copies the event name and the BridgeData payload
 * from the builder. BridgeData is assembled the same way from a type, description and extra bean.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bean.ExtraDataBean;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

//通用 js接口调用失败与成功上传
public class BridgeCommand extends BaseCommand {

    /**
     * Payload; stays null if the builder's data() was never called.
     */
    private BridgeData data;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Time and connection id are read when build() runs, not when the builder was created, so a
     * delayed build carries the later values.
     */
    private BridgeCommand(Builder builder) {
        command = CommandType.UPLOAD_BRIDGE.getVal();
        this.event = builder.event;
        this.client_time = DateUtils.nowDateTimeMillis();
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        this.data = builder.data;
    }

    /**
     * Setters return this for chaining; any unset field stays null, and each build() makes a new
     * command.
     */
    public static final class Builder {
        private String event;
        private BridgeData data;

        public BridgeCommand build() {
            return new BridgeCommand(this);
        }


        public Builder event(String val) {
            event = val;
            return this;
        }

        public Builder data(BridgeData val) {
            data = val;
            return this;
        }

    }

    public static class BridgeData {
        private String type;
        private String desc;
        private ExtraDataBean extra;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies the builder's current values, so later builder calls do not change this object,
         * though the ExtraDataBean instance itself is shared.
         */
        private BridgeData(Builder builder) {
            this.type = builder.type;
            this.desc = builder.desc;
            this.extra = builder.extra;
        }

        public static final class Builder {
            private String type;
            private String desc;
            private ExtraDataBean extra;

            public Builder type(String val) {
                type = val;
                return this;
            }

            public BridgeData build() {
                return new BridgeData(this);
            }

            public Builder desc(String val) {
                desc = val;
                return this;
            }

            public Builder extra(ExtraDataBean val) {
                extra = val;
                return this;
            }

        }
    }
}
