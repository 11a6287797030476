/*
 * Models a paged listing of real-scene photos: DataBean holds a banner image and a DataDto, which
 * lists child photo types, each with its own paged ListLiveActionsBean of scene entries. Only the
 * innermost ListBean implements Parcelable, so single entries can travel in Android Intents or
 * Bundles while the wrappers cannot.
 */
package com.renrerio.market.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RealSeeListBean {

    public static class DataBean {

        private String bannerImgUrl;
        private DataDto dataDtos;

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public DataDto getDataDtos() {
            return dataDtos;
        }

        public static class DataDto {

            /**
             * This pages value belongs to the type list and is kept apart from the pages field of
             * each ListLiveActionsBean.
             */
            private int pages;
            private List<ListBeanX> list;

            public int getPages() {
                return pages;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public static class ListBeanX {

                private String childPhotoTypeId;
                private String childPhotoTypeName;
                private ListLiveActionsBean listLiveActions;

                public String getChildPhotoTypeId() {
                    return childPhotoTypeId;
                }

                public String getChildPhotoTypeName() {
                    return childPhotoTypeName;
                }

                public ListLiveActionsBean getListLiveActions() {
                    return listLiveActions;
                }

                public static class ListLiveActionsBean {

                    /**
                     * pageNum is the only field in the nested chain with a setter; pages and list
                     * stay as delivered.
                     */
                    private int pageNum;
                    private int pages;
                    private List<ListBean> list;

                    public int getPageNum() {
                        return pageNum;
                    }

                    public void setPageNum(int pageNum) {
                        this.pageNum = pageNum;
                    }

                    public int getPages() {
                        return pages;
                    }

                    public List<ListBean> getList() {
                        return list;
                    }

                    /**
                     * Carries one scene entry's image, text fields and video code, flattened into
                     * a Parcel as six Strings and rebuilt from it.
                     */
                    public static class ListBean implements Parcelable {

                        private String image;
                        private String description;
                        private String community;
                        private String houseType;
                        private String story;
                        private String videoCode;

                        public String getImage() {
                            return image;
                        }

                        public String getDescription() {
                            return description;
                        }

                        public String getCommunity() {
                            return community;
                        }

                        public String getHouseType() {
                            return houseType;
                        }

                        public String getStory() {
                            return story;
                        }

                        public String getVideoCode() {
                            return videoCode;
                        }

                        /**
                         * Returns 0 because no field is a file descriptor; Android reads a set
                         * CONTENTS_FILE_DESCRIPTOR bit here as a sign of one.
                         */
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Writes the six Strings in a fixed order: image, description, community,
                         * houseType, story, videoCode. A Parcel stores values by position, not by
                         * name, so adding a field means appending a write here and a matching read
                         * in ListBean(Parcel). flags is not consulted.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.image);
                            dest.writeString(this.description);
                            dest.writeString(this.community);
                            dest.writeString(this.houseType);
                            dest.writeString(this.story);
                            dest.writeString(this.videoCode);
                        }

                        /**
                         * Keeps no-argument construction available, since declaring
                         * ListBean(Parcel) would otherwise remove the implicit constructor.
                         */
                        public ListBean() {
                        }

                        /**
                         * Reads fields back in exactly the order writeToParcel wrote them;
                         * swapping two reads would silently put, say, the description into image,
                         * since all six are Strings and nothing checks. A null written by
                         * writeString reads back as null.
                         */
                        protected ListBean(Parcel in) {
                            this.image = in.readString();
                            this.description = in.readString();
                            this.community = in.readString();
                            this.houseType = in.readString();
                            this.story = in.readString();
                            this.videoCode = in.readString();
                        }

                        /**
                         * Android looks up this public static final field named CREATOR to rebuild
                         * ListBean objects from a Parcel; renaming it or dropping static breaks
                         * unparceling.
                         */
                        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                            @Override
                            public ListBean createFromParcel(Parcel source) {
                                return new ListBean(source);
                            }

                            @Override
                            public ListBean[] newArray(int size) {
                                return new ListBean[size];
                            }
                        };
                    }
                }
            }
        }
    }
}
