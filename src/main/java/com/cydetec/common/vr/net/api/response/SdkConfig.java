/*
 * Models a configuration response made of the inherited envelope fields and a data section. The
 * data section holds an HTTP part with a core string and a websocket part with an endpoint and a
 * heartbeat period. Each level is a plain mutable bean whose toString embeds the next level's
 * toString, so printing the top object shows the whole tree.
 */
package com.cydetec.common.vr.net.api.response;

public class SdkConfig extends BaseResponse {
    /**
     * Stays null until it is set; toString then prints data=null instead of failing, because
     * string concatenation renders null as the text null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "data=" + data +
                ", request_id='" + request_id + '\'' +
                ", code=" + code +
                ", status='" + status + '\'' +
                ", cost=" + cost +
                '}';
    }

    /**
     * Static nested, so instances can be created and passed around without an enclosing SdkConfig.
     */
    public static class DataBean {
        private HttpBean http;
        private WebsocketBean websocket;

        public HttpBean getHttp() {
            return http;
        }

        public WebsocketBean getWebsocket() {
            return websocket;
        }

        public void setHttp(HttpBean http) {
            this.http = http;
        }

        public void setWebsocket(WebsocketBean websocket) {
            this.websocket = websocket;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "http=" + http +
                    ", websocket=" + websocket +
                    '}';
        }

        public static class HttpBean {
            private String core;

            public String getCore() {
                return core;
            }

            public void setCore(String core) {
                this.core = core;
            }

            @Override
            public String toString() {
                return "HttpBean{" +
                        "core='" + core + '\'' +
                        '}';
            }
        }

        public static class WebsocketBean {
            private String endpoint;
            /**
             * Kept as a String rather than a number, so callers must parse it before they can use
             * it as a period.
             */
            private String heartbeat_period;

            public String getEndpoint() {
                return endpoint;
            }

            public String getHeartbeat_period() {
                return heartbeat_period;
            }

            public void setEndpoint(String endpoint) {
                this.endpoint = endpoint;
            }

            public void setHeartbeat_period(String heartbeat_period) {
                this.heartbeat_period = heartbeat_period;
            }

            @Override
            public String toString() {
                return "WebsocketBean{" +
                        "endpoint='" + endpoint + '\'' +
                        ", heartbeat_period='" + heartbeat_period + '\'' +
                        '}';
            }
        }
    }
}
