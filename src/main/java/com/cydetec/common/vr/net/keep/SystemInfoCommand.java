/*
 * Builds an UPLOAD_SYSTEM command that reports device state. A DataBean groups network type,
 * network quality, battery, memory and a create_connection string, and each group is its own bean
 * with a builder and an extra sub-object. Builders with private constructors are reached from
 * outside only through the static newBuilder methods, and each private bean constructor copies the
 * builder's values through public setters. The outer constructor stamps the client time, source
 * scheme and connection id when build() runs. BaseCommand.toString then emits the nested tree as
 * Gson JSON.
 */
package com.cydetec.common.vr.net.keep;

import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;

public class SystemInfoCommand extends BaseCommand {
    /**
     * The public setter lets callers swap the payload after build. getData returns this same
     * object, so edits made through it show up in later toString output.
     */
    private DataBean data;

    public static Builder newBuilder() {
        return new Builder();
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private SystemInfoCommand(Builder builder) {
        this.command = CommandType.UPLOAD_SYSTEM.getVal();
        this.event = builder.event;
        this.client_time = DateUtils.nowDateTimeMillis();
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        // Going through setData has the same effect as a direct assignment, because setData only
        // stores the value.
        setData(builder.data);
    }

    public static final class Builder {
        private String event;
        private DataBean data;

        /**
         * Private, so from outside this class newBuilder is the only way to start a command.
         */
        private Builder() {
        }

        public SystemInfoCommand build() {
            return new SystemInfoCommand(this);
        }


        public Builder data(DataBean val) {
            data = val;
            return this;
        }

        public Builder event(String val) {
            event = val;
            return this;
        }

    }

    /**
     * Groups left unset stay null and Gson omits them, so a report can carry any subset of the
     * groups.
     */
    public static class DataBean {
        private NetTypeBean net_type;
        private NetQualityBean net_quality;
        private BatteryBean battery;
        private MemoryBean memory;
        /**
         * A plain String beside the structured groups; the code gives it no format.
         */
        private String create_connection;

        public static Builder newBuilder() {
            return new Builder();
        }

        public BatteryBean getBattery() {
            return battery;
        }

        public String getCreate_connection() {
            return create_connection;
        }

        public MemoryBean getMemory() {
            return memory;
        }

        public NetQualityBean getNet_quality() {
            return net_quality;
        }

        public NetTypeBean getNet_type() {
            return net_type;
        }

        public void setBattery(BatteryBean battery) {
            this.battery = battery;
        }

        public void setCreate_connection(String create_connection) {
            this.create_connection = create_connection;
        }

        public void setMemory(MemoryBean memory) {
            this.memory = memory;
        }

        public void setNet_quality(NetQualityBean net_quality) {
            this.net_quality = net_quality;
        }

        public void setNet_type(NetTypeBean net_type) {
            this.net_type = net_type;
        }

        /**
         * Copies each group through its setter. The builder keeps its own references, so two
         * builds from one builder share the same group objects.
         */
        private DataBean(Builder builder) {
            setNet_type(builder.net_type);
            setNet_quality(builder.net_quality);
            setBattery(builder.battery);
            setMemory(builder.memory);
            setCreate_connection(builder.create_connection);
        }

        public static final class Builder {
            private NetTypeBean net_type;
            private NetQualityBean net_quality;
            private BatteryBean battery;
            private MemoryBean memory;
            private String create_connection;

            /**
             * Private; obtain a builder through DataBean.newBuilder().
             */
            private Builder() {
            }

            public Builder battery(BatteryBean val) {
                battery = val;
                return this;
            }

            public DataBean build() {
                return new DataBean(this);
            }

            public Builder create_connection(String val) {
                create_connection = val;
                return this;
            }

            public Builder memory(MemoryBean val) {
                memory = val;
                return this;
            }

            public Builder net_quality(NetQualityBean val) {
                net_quality = val;
                return this;
            }

            public Builder net_type(NetTypeBean val) {
                net_type = val;
                return this;
            }
        }

        public static class BatteryBean {
            /**
             * An int here, while MemoryBean's leave is a String; an unset value serializes as 0.
             */
            private int leave;
            private ExtraBeanXX extra;

            public static Builder newBuilder() {
                return new Builder();
            }

            public ExtraBeanXX getExtra() {
                return extra;
            }

            public int getLeave() {
                return leave;
            }

            public void setExtra(ExtraBeanXX extra) {
                this.extra = extra;
            }

            public void setLeave(int leave) {
                this.leave = leave;
            }

            /**
             * Copies leave and extra through setters that store the values without validation, so
             * a negative leave is kept as given.
             */
            private BatteryBean(Builder builder) {
                setLeave(builder.leave);
                setExtra(builder.extra);
            }


            /**
             * Private constructor, so BatteryBean.newBuilder() is the entry point; the builders of
             * MemoryBean, NetQualityBean and NetTypeBean below follow the same pattern.
             */
            public static final class Builder {
                private int leave;
                private ExtraBeanXX extra;

                private Builder() {
                }

                public BatteryBean build() {
                    return new BatteryBean(this);
                }

                public Builder extra(ExtraBeanXX val) {
                    extra = val;
                    return this;
                }

                public Builder leave(int val) {
                    leave = val;
                    return this;
                }
            }

            /**
             * Has no fields, so a non-null instance serializes as an empty JSON object and a null
             * one is left out.
             */
            public static class ExtraBeanXX {
            }
        }

        public static class MemoryBean {
            /**
             * A String, unlike BatteryBean's int leave, so the caller decides its formatting.
             */
            private String leave;
            /**
             * A primitive double, so it is written as 0.0 when never set.
             */
            private double used;
            private ExtraBeanXXX extra;

            public static Builder newBuilder() {
                return new Builder();
            }

            public ExtraBeanXXX getExtra() {
                return extra;
            }

            public String getLeave() {
                return leave;
            }

            public double getUsed() {
                return used;
            }

            public void setExtra(ExtraBeanXXX extra) {
                this.extra = extra;
            }

            public void setLeave(String leave) {
                this.leave = leave;
            }

            public void setUsed(double used) {
                this.used = used;
            }

            private MemoryBean(Builder builder) {
                setLeave(builder.leave);
                setExtra(builder.extra);
                setUsed(builder.used);
            }

            public static final class Builder {
                private String leave;
                private double used;
                private ExtraBeanXXX extra;

                private Builder() {
                }

                public MemoryBean build() {
                    return new MemoryBean(this);
                }

                public Builder extra(ExtraBeanXXX val) {
                    extra = val;
                    return this;
                }

                public Builder leave(String val) {
                    leave = val;
                    return this;
                }

                /**
                 * Takes a double, so fractional values are kept exactly as passed.
                 */
                public Builder used(double val) {
                    used = val;
                    return this;
                }
            }

            /**
             * Empty like ExtraBeanXX, so it gives an empty JSON object when set.
             */
            public static class ExtraBeanXXX {
            }
        }

        public static class NetQualityBean {
            /**
             * No range check is applied; whatever the caller passes is sent, and 0.0 is sent when
             * unset.
             */
            private double score;
            private ExtraBeanX extra;

            public static Builder newBuilder() {
                return new Builder();
            }

            public ExtraBeanX getExtra() {
                return extra;
            }

            public double getScore() {
                return score;
            }

            public void setExtra(ExtraBeanX extra) {
                this.extra = extra;
            }

            public void setScore(double score) {
                this.score = score;
            }

            private NetQualityBean(Builder builder) {
                setScore(builder.score);
                setExtra(builder.extra);
            }

            public static final class Builder {
                private double score;
                private ExtraBeanX extra;

                private Builder() {
                }

                /**
                 * Each build creates a new NetQualityBean, but the extra reference held by the
                 * builder is shared between them.
                 */
                public NetQualityBean build() {
                    return new NetQualityBean(this);
                }

                public Builder extra(ExtraBeanX val) {
                    extra = val;
                    return this;
                }

                public Builder score(double val) {
                    score = val;
                    return this;
                }
            }

            /**
             * Unlike the other extra classes, it has a public constructor and one ext string, so
             * it is created directly with new rather than through a builder.
             */
            public static class ExtraBeanX {
                /**
                 * When constructed with null, Gson omits this field, so the extra is written as an
                 * empty object.
                 */
                private String ext;

                public ExtraBeanX(String ext) {
                    this.ext = ext;
                }
            }
        }

        public static class NetTypeBean {
            /**
             * A free-form string; the code does not restrict it to a fixed set of values.
             */
            private String type;
            private ExtraBean extra;

            public static Builder newBuilder() {
                return new Builder();
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public String getType() {
                return type;
            }

            public void setExtra(ExtraBean extra) {
                this.extra = extra;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Stores type and extra as given; either may be null.
             */
            private NetTypeBean(Builder builder) {
                setType(builder.type);
                setExtra(builder.extra);
            }

            public static final class Builder {
                private String type;
                private ExtraBean extra;

                private Builder() {
                }

                public NetTypeBean build() {
                    return new NetTypeBean(this);
                }

                public Builder extra(ExtraBean val) {
                    extra = val;
                    return this;
                }

                public Builder type(String val) {
                    type = val;
                    return this;
                }
            }

            /**
             * Has no fields, so a set instance becomes an empty object in the JSON and a null one
             * is omitted.
             */
            public static class ExtraBean {
            }
        }
    }
}
