/*
 * Plain data holder for a VR work's cache settings: a ConfigBean of switches and limits, and a
 * DataBean describing the work's panoramas and starting view. VrConfigManager keeps one instance
 * and replaces only its config through setConfig when new settings arrive, while VrInterceptor
 * walks data to pick the starting panorama. Field names are snake_case and match the getters as
 * they stand. A field-name-based mapper such as Gson, which JsonUtils wraps, binds each field to
 * the JSON key of the same name, so renaming a field changes the key it reads.
 */
package com.cydetec.common.vr.bean;

import java.util.List;

/**
 * VR 作品的缓存配置（云端下发或本地默认）：config 为缓存与原生渲染开关，data 为作品的全景图与初始视角
 */
public class CacheSettingBean {
    /**
     * Either part may be null; VrConfigManager checks config, and VrInterceptor checks data,
     * before using them.
     */
    private ConfigBean config;
    private DataBean data;

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * VrConfigManager.applyCacheSetting uses this to swap in new switches while keeping the data
     * already held.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ConfigBean {
        private int max_size;
        private long max_time;
        /**
         * VrConfigManager.applyCacheSetting copies this into cacheEnabled; while it is false,
         * preload answers false at once without downloading anything.
         */
        private boolean android_cache_enable;
        private int android_cache_delay_loading_time_ms;
        private CacheTagBean cache_tag;
        /**
         * VrConfigManager.isEngineReady is true only when this flag is true, the engine switch is
         * on and a config is present.
         */
        private boolean navive_render_enable;
        /**
         * Two fade-out values are kept side by side, one of them named with _ms; they are separate
         * fields and neither is derived from the other.
         */
        private int navive_render_fade_out_time;
        private int navive_render_fade_out_time_ms;
        private boolean navive_render_title_enable;

        public int getMax_size() {
            return max_size;
        }

        public void setMax_size(int max_size) {
            this.max_size = max_size;
        }

        public long getMax_time() {
            return max_time;
        }

        public void setMax_time(long max_time) {
            this.max_time = max_time;
        }

        public boolean isAndroid_cache_enable() {
            return android_cache_enable;
        }

        public void setAndroid_cache_enable(boolean android_cache_enable) {
            this.android_cache_enable = android_cache_enable;
        }

        public int getAndroid_cache_delay_loading_time_ms() {
            return android_cache_delay_loading_time_ms;
        }

        public void setAndroid_cache_delay_loading_time_ms(int ms) {
            this.android_cache_delay_loading_time_ms = ms;
        }

        public CacheTagBean getCache_tag() {
            return cache_tag;
        }

        public void setCache_tag(CacheTagBean cache_tag) {
            this.cache_tag = cache_tag;
        }

        public boolean isNavive_render_enable() {
            return navive_render_enable;
        }

        public void setNavive_render_enable(boolean enable) {
            this.navive_render_enable = enable;
        }

        public int getNavive_render_fade_out_time() {
            return navive_render_fade_out_time;
        }

        public void setNavive_render_fade_out_time(int time) {
            this.navive_render_fade_out_time = time;
        }

        public int getNavive_render_fade_out_time_ms() {
            return navive_render_fade_out_time_ms;
        }

        public void setNavive_render_fade_out_time_ms(int ms) {
            this.navive_render_fade_out_time_ms = ms;
        }

        public boolean isNavive_render_title_enable() {
            return navive_render_title_enable;
        }

        public void setNavive_render_title_enable(boolean enable) {
            this.navive_render_title_enable = enable;
        }

        /**
         * Wraps a single string; getCache_tag() may return null, so callers must check it before
         * calling getAndroid().
         */
        public static class CacheTagBean {
            private String android;

            public String getAndroid() {
                return android;
            }

            public void setAndroid(String android) {
                this.android = android;
            }
        }
    }

    /**
     * DataBean and every class nested in it have getters only, so they can be filled only by code
     * that sets fields directly, such as reflective JSON parsing. Objects made with new keep null
     * references and zero numbers.
     */
    public static class DataBean {
        private String work_code;
        private CacheBean cache;
        private InitialBean initial;

        public String getWork_code() {
            return work_code;
        }

        public CacheBean getCache() {
            return cache;
        }

        public InitialBean getInitial() {
            return initial;
        }

        public static class CacheBean {
            private PanoramaBean panorama;

            public PanoramaBean getPanorama() {
                return panorama;
            }

            public static class PanoramaBean {
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * One panorama point: six image strings, one per named face, plus an index that
                 * VrInterceptor.getListBean matches against InitialBean.pano_index.
                 */
                public static class ListBean {
                    /**
                     * The index does not have to equal the element's list position; lookup is by
                     * value, with the first element as the fallback.
                     */
                    private int index;
                    private String up;
                    private String down;
                    private String left;
                    private String right;
                    private String front;
                    private String back;

                    public int getIndex() {
                        return index;
                    }

                    public String getUp() {
                        return up;
                    }

                    public String getDown() {
                        return down;
                    }

                    public String getLeft() {
                        return left;
                    }

                    public String getRight() {
                        return right;
                    }

                    public String getFront() {
                        return front;
                    }

                    public String getBack() {
                        return back;
                    }
                }
            }
        }

        /**
         * Starting view of the work; VrInterceptor.getInitialBean returns it, or null when data is
         * missing.
         */
        public static class InitialBean {
            /**
             * When InitialBean is absent, the panorama with index 0 is looked up instead.
             */
            private int pano_index;
            private int fov;
            private float latitude;
            private float longitude;
            /**
             * The list has no fixed length in this class, so callers must check its size before
             * indexing.
             */
            private List<Double> position;
            private QuaternionBean quaternion;

            public int getPano_index() {
                return pano_index;
            }

            public int getFov() {
                return fov;
            }

            public float getLatitude() {
                return latitude;
            }

            public float getLongitude() {
                return longitude;
            }

            public List<Double> getPosition() {
                return position;
            }

            public QuaternionBean getQuaternion() {
                return quaternion;
            }

            /**
             * Plain w, x, y and z components; nothing here normalizes them.
             */
            public static class QuaternionBean {
                private float w;
                private float x;
                private float y;
                private float z;

                public float getW() {
                    return w;
                }

                public float getX() {
                    return x;
                }

                public float getY() {
                    return y;
                }

                public float getZ() {
                    return z;
                }
            }
        }
    }
}
