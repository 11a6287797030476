/*
 * Builds a log record that Gson serializes to JSON in toString, keyed by the camelCase field
 * names. It does not extend BaseCommand, so it carries no command type or connection id. The
 * builder sets the identifying fields and the content. The fields system, logLevel and logType
 * keep fixed initial values that the builder cannot change.
 */
package com.cydetec.common.vr.net.keep;

import com.google.gson.Gson;

public class LogCommand {
    /**
     * Field initializers run before the constructor body, and neither the constructor nor any
     * other method touches these three fields, so every record carries these values.
     */
    private String system = "AppSDK";
    private String logLevel = "debug";
    private String logType = "system";
    private String requestId;
    private String appId;
    private String scheme;
    private String roomCode;
    private String userId;
    private String ticket;
    /**
     * Primitive, so an unset timestamp serializes as 0 instead of being omitted the way unset
     * strings are.
     */
    private int timeStamp;
    private String summary;
    private String info;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
    /**
     * Builder strings that were never set arrive here as null, and Gson omits them from the JSON
     * by default.
     */
    private LogCommand(Builder builder) {
        requestId = builder.requestId;
        appId = builder.appId;
        scheme = builder.scheme;
        roomCode = builder.roomCode;
        userId = builder.userId;
        ticket = builder.ticket;
        timeStamp = builder.timeStamp;
        summary = builder.summary;
        info = builder.info;
    }

    public static final class Builder {
        private String requestId;
        private String appId;
        private String scheme;
        private String roomCode;
        private String userId;
        private String ticket;
        private int timeStamp;
        private String summary;
        private String info;

        public Builder appId(String val) {
            appId = val;
            return this;
        }

        public LogCommand build() {
            return new LogCommand(this);
        }

        public Builder info(String val) {
            info = val;
            return this;
        }

        public Builder requestId(String val) {
            requestId = val;
            return this;
        }

        public Builder roomCode(String val) {
            roomCode = val;
            return this;
        }

        public Builder scheme(String val) {
            scheme = val;
            return this;
        }

        public Builder summary(String val) {
            summary = val;
            return this;
        }

        public Builder ticket(String val) {
            ticket = val;
            return this;
        }

        public Builder timeStamp(int val) {
            timeStamp = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }
    }
}
