/*
 * Holds a server reply to a command. It has status fields such as the code, messages and ids at
 * the top, a data section with connection details, and a websocket configuration block inside that
 * section. All three levels are mutable beans whose toString calls the next level's, so logging
 * the top object prints the full tree. A missing level prints as null instead of throwing.
 */
package com.cydetec.common.vr.net.keep;

public class CommandResult {

    /**
     * Primitive, so it reads 0 when it was never set; a caller cannot tell an absent code from a
     * real 0.
     */
    private int code;
    /**
     * May be null, so callers of getData must check it before reaching into the connection or
     * config fields.
     */
    private DataBean data;
    private String message;
    private String trace_id;
    /**
     * Like code, it defaults to 0 when unset.
     */
    private int command;
    private String module;
    private String system_message;
    private String request_id;

    public int getCode() {
        return code;
    }

    public int getCommand() {
        return command;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getModule() {
        return module;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getSystem_message() {
        return system_message;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSystem_message(String system_message) {
        this.system_message = system_message;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    /**
     * Built by string concatenation rather than Gson, so the output is a readable dump, not JSON.
     * A new field must be added here to show up in it.
     */
    @Override
    public String toString() {
        return "CommandResult{" +
                "code=" + code +
                ", command=" + command +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", module='" + module + '\'' +
                ", request_id='" + request_id + '\'' +
                ", system_message='" + system_message + '\'' +
                ", trace_id='" + trace_id + '\'' +
                '}';
    }

    /**
     * Static nested, so it has no tie to the enclosing result and can be created on its own.
     */
    public static class DataBean {

        private String connection_id;
        private String create_connection;
        /**
         * The nested configuration block; it is null unless supplied, and toString then shows
         * ws_config=null.
         */
        private WsConfigDataBean ws_config;
        /**
         * Stored as a String; the code places no format on it.
         */
        private String ws_ping_result;

        public String getConnection_id() {
            return connection_id;
        }

        public String getCreate_connection() {
            return create_connection;
        }

        public String getWs_ping_result() {
            return ws_ping_result;
        }

        public WsConfigDataBean getWs_config() {
            return ws_config;
        }

        public void setWs_config(WsConfigDataBean ws_config) {
            this.ws_config = ws_config;
        }

        public void setConnection_id(String connection_id) {
            this.connection_id = connection_id;
        }

        public void setCreate_connection(String create_connection) {
            this.create_connection = create_connection;
        }


        public void setWs_ping_result(String ws_ping_result) {
            this.ws_ping_result = ws_ping_result;
        }

        /**
         * Strings are quoted in the output and nested beans are not, matching the format of the
         * outer toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "connection_id='" + connection_id + '\'' +
                    ", create_connection='" + create_connection + '\'' +
                    ", ws_config=" + ws_config +
                    ", ws_ping_result='" + ws_ping_result + '\'' +
                    '}';
        }

        /**
         * Int fields default to 0 and booleans to false, so a setting that was never supplied
         * looks like zero or disabled.
         */
        public static class WsConfigDataBean {
            /**
             * A plain int; no unit is attached here, so callers decide how to interpret it.
             */
            private int ping_interval;
            private int app_ws_life_cycle;
            private String cdn_file_link;
            private boolean voice_rate_enable;
            private boolean voice_volume_enable;
            private int voice_volume_interval;

            public int getApp_ws_life_cycle() {
                return app_ws_life_cycle;
            }

            public String getCdn_file_link() {
                return cdn_file_link;
            }


            public int getPing_interval() {
                return ping_interval;
            }

            public int getVoice_volume_interval() {
                return voice_volume_interval;
            }

            public boolean isVoice_rate_enable() {
                return voice_rate_enable;
            }

            public boolean isVoice_volume_enable() {
                return voice_volume_enable;
            }

            public void setApp_ws_life_cycle(int app_ws_life_cycle) {
                this.app_ws_life_cycle = app_ws_life_cycle;
            }

            public void setCdn_file_link(String cdn_file_link) {
                this.cdn_file_link = cdn_file_link;
            }

            public void setPing_interval(int ping_interval) {
                this.ping_interval = ping_interval;
            }

            @Override
            public String toString() {
                return "WsConfigDataBean{" +
                        "ping_interval=" + ping_interval +
                        ", app_ws_life_cycle=" + app_ws_life_cycle +
                        ", cdn_file_link='" + cdn_file_link + '\'' +
                        ", voice_rate_enable=" + voice_rate_enable +
                        ", voice_volume_enable=" + voice_volume_enable +
                        ", voice_volume_interval=" + voice_volume_interval +
                        '}';
            }
        }
    }
}
