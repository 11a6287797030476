/*
 * Models a sign response as plain mutable beans. A top-level envelope holds code, status, request
 * and trace ids and cost, and wraps a DataBean that nests config, vendor wrapper and attendence
 * beans. Each class only stores values behind getters and setters and renders them in toString,
 * and nothing validates or derives a field. If Gson with default naming fills these beans, each
 * JSON key must equal the field name exactly. Renaming any field, including the capitalized ones
 * in VendorWrapperBean and MediaPlacementBean, would then change which key it reads.
 */
package com.cydetec.common.vr.rtc.net.response;

public class SignResponse {

    /**
     * Numeric fields are Integer rather than int, so a value that is never set stays null instead
     * of 0. Callers that unbox getCode or getCost must handle null.
     */
    public Integer code;
    public Integer cost;
    /**
     * Stays null until set, so getData() can return null and callers should check it before
     * reaching into nested beans.
     */
    public DataBean data;
    /**
     * Getter and setter names keep the underscore, as in getRequest_id and setTrace_id, matching
     * the field names one to one.
     */
    public String request_id;
    public String status;
    public String trace_id;

    /**
     * Getters return the stored reference, not a copy, so a caller's changes to a nested bean show
     * up in this object.
     */
    public Integer getCode() {
        return code;
    }

    public Integer getCost() {
        return cost;
    }

    public DataBean getData() {
        return data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTrace_id() {
        return trace_id;
    }

    /**
     * Setters store whatever they receive, including null, with no validation.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    @Override
    public String toString() {
        // Prints string fields inside single quotes and numbers and data without them. Fields
        // appear starting with request_id and trace_id, which differs from declaration order. A
        // null field prints as null, and data expands through DataBean.toString.
        return "SignResponse{" +
                "request_id='" + request_id + '\'' +
                ", trace_id='" + trace_id + '\'' +
                ", code=" + code +
                ", status='" + status + '\'' +
                ", data=" + data +
                ", cost=" + cost +
                '}';
    }


    /**
     * Declared static nested so it can be created without a SignResponse instance, and the same
     * holds for each bean nested below.
     */
    public static class DataBean {
        /**
         * config and the four scalar fields below are public, so they can also be assigned
         * directly. vendor_wrapper and attendence are private and reachable only through their
         * accessors.
         */
        public ConfigBean config;
        /**
         * expire_time is also an Integer, so it is null when unset, and no unit or range is
         * enforced here.
         */
        public Integer expire_time;
        public String identifier;
        public String user_id;
        public String user_sig;
        private VendorWrapperBean vendor_wrapper;
        private AttendenceBean attendence;

        /**
         * Accessor names follow the field spelling attendence, so a rename must change the field,
         * getter, setter and toString together.
         */
        public AttendenceBean getAttendence() {
            return attendence;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public Integer getExpire_time() {
            return expire_time;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public VendorWrapperBean getVendor_wrapper() {
            return vendor_wrapper;
        }

        public void setAttendence(AttendenceBean attendence) {
            this.attendence = attendence;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public void setExpire_time(Integer expire_time) {
            this.expire_time = expire_time;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_sig(String user_sig) {
            this.user_sig = user_sig;
        }

        public void setVendor_wrapper(VendorWrapperBean vendor_wrapper) {
            this.vendor_wrapper = vendor_wrapper;
        }

        @Override
        public String toString() {
            // Lists attendence first and vendor_wrapper last. It wraps vendor_wrapper's nested
            // text in single quotes as if it were a string, unlike attendence and config.
            return "DataBean{" +
                    "attendence=" + attendence +
                    ", config=" + config +
                    ", expire_time=" + expire_time +
                    ", identifier='" + identifier + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_sig='" + user_sig + '\'' +
                    ", vendor_wrapper='" + vendor_wrapper + '\'' +
                    '}';
        }

        /**
         * Groups the app_id, passport and vendor strings with an optional BypassBean. Its app_id
         * is a separate field from BypassBean's app_id of the same name.
         */
        public static class ConfigBean {
            private String app_id;
            /**
             * Null until set, in which case toString prints bypass=null.
             */
            private BypassBean bypass;
            private String passport;
            private String vendor;

            public String getApp_id() {
                return app_id;
            }

            public BypassBean getBypass() {
                return bypass;
            }

            public String getPassport() {
                return passport;
            }

            public String getVendor() {
                return vendor;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setBypass(BypassBean bypass) {
                this.bypass = bypass;
            }

            public void setPassport(String passport) {
                this.passport = passport;
            }

            public void setVendor(String vendor) {
                this.vendor = vendor;
            }

            @Override
            public String toString() {
                return "ConfigBean{" +
                        "app_id='" + app_id + '\'' +
                        ", bypass=" + bypass +
                        ", passport='" + passport + '\'' +
                        ", vendor='" + vendor + '\'' +
                        '}';
            }

            /**
             * Holds a second app_id and a biz_id, and because it is static nested it can be built
             * on its own and assigned through setBypass.
             */
            public static class BypassBean {

                private String app_id;
                private String biz_id;

                public String getApp_id() {
                    return app_id;
                }

                public String getBiz_id() {
                    return biz_id;
                }

                public void setApp_id(String app_id) {
                    this.app_id = app_id;
                }

                public void setBiz_id(String biz_id) {
                    this.biz_id = biz_id;
                }

                @Override
                public String toString() {
                    // A null field prints as 'null' inside the quotes, which reads the same as the
                    // four-character string null.
                    return "BypassBean{" +
                            "app_id='" + app_id + '\'' +
                            ", biz_id='" + biz_id + '\'' +
                            '}';
                }
            }
        }


        /**
         * Fields start with capital letters, unlike the other beans, and the accessors keep that
         * spelling after get and set; for example, getMeetingId reads MeetingId.
         */
        public static class VendorWrapperBean {

            /**
             * Null until set, in which case getMediaPlacement returns null and toString prints
             * MediaPlacement=null.
             */
            private MediaPlacementBean MediaPlacement;
            private String MeetingId;

            public MediaPlacementBean getMediaPlacement() {
                return MediaPlacement;
            }

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMediaPlacement(MediaPlacementBean MediaPlacement) {
                this.MediaPlacement = MediaPlacement;
            }

            public void setMeetingId(String MeetingId) {
                this.MeetingId = MeetingId;
            }

            @Override
            public String toString() {
                return "VendorWrapperBean{" +
                        "MediaPlacement=" + MediaPlacement +
                        ", MeetingId='" + MeetingId + '\'' +
                        '}';
            }

            /**
             * Holds seven URL strings, each with a plain getter and setter. No URL is parsed or
             * checked, so any string, empty or null, is kept as given.
             */
            public static class MediaPlacementBean {

                private String AudioFallbackUrl;
                private String AudioHostUrl;
                private String ScreenDataUrl;
                private String ScreenSharingUrl;
                private String ScreenViewingUrl;
                private String SignalingUrl;
                private String TurnControlUrl;

                public String getAudioFallbackUrl() {
                    return AudioFallbackUrl;
                }

                public String getAudioHostUrl() {
                    return AudioHostUrl;
                }

                public String getScreenDataUrl() {
                    return ScreenDataUrl;
                }

                public String getScreenSharingUrl() {
                    return ScreenSharingUrl;
                }

                public String getScreenViewingUrl() {
                    return ScreenViewingUrl;
                }

                public String getSignalingUrl() {
                    return SignalingUrl;
                }

                public String getTurnControlUrl() {
                    return TurnControlUrl;
                }

                public void setAudioFallbackUrl(String AudioFallbackUrl) {
                    this.AudioFallbackUrl = AudioFallbackUrl;
                }

                public void setAudioHostUrl(String AudioHostUrl) {
                    this.AudioHostUrl = AudioHostUrl;
                }

                public void setScreenDataUrl(String ScreenDataUrl) {
                    this.ScreenDataUrl = ScreenDataUrl;
                }

                public void setScreenSharingUrl(String ScreenSharingUrl) {
                    this.ScreenSharingUrl = ScreenSharingUrl;
                }

                public void setScreenViewingUrl(String ScreenViewingUrl) {
                    this.ScreenViewingUrl = ScreenViewingUrl;
                }

                public void setSignalingUrl(String SignalingUrl) {
                    this.SignalingUrl = SignalingUrl;
                }

                public void setTurnControlUrl(String TurnControlUrl) {
                    this.TurnControlUrl = TurnControlUrl;
                }

                @Override
                public String toString() {
                    // Prints all seven fields in declaration order, each inside single quotes.
                    return "MediaPlacementBean{" +
                            "AudioFallbackUrl='" + AudioFallbackUrl + '\'' +
                            ", AudioHostUrl='" + AudioHostUrl + '\'' +
                            ", ScreenDataUrl='" + ScreenDataUrl + '\'' +
                            ", ScreenSharingUrl='" + ScreenSharingUrl + '\'' +
                            ", ScreenViewingUrl='" + ScreenViewingUrl + '\'' +
                            ", SignalingUrl='" + SignalingUrl + '\'' +
                            ", TurnControlUrl='" + TurnControlUrl + '\'' +
                            '}';
                }
            }
        }


        /**
         * Holds attendee_id, external_user_id and join_token as strings, reachable from
         * DataBean.getAttendence.
         */
        public static class AttendenceBean {

            private String attendee_id;
            private String external_user_id;
            private String join_token;

            public String getAttendee_id() {
                return attendee_id;
            }

            public String getExternal_user_id() {
                return external_user_id;
            }

            public String getJoin_token() {
                return join_token;
            }

            public void setAttendee_id(String attendee_id) {
                this.attendee_id = attendee_id;
            }

            public void setExternal_user_id(String external_user_id) {
                this.external_user_id = external_user_id;
            }

            public void setJoin_token(String join_token) {
                this.join_token = join_token;
            }

            @Override
            public String toString() {
                // Prints all three fields, join_token included, each inside single quotes.
                return "AttendenceBean{" +
                        "attendee_id='" + attendee_id + '\'' +
                        ", external_user_id='" + external_user_id + '\'' +
                        ", join_token='" + join_token + '\'' +
                        '}';
            }
        }
    }
}
