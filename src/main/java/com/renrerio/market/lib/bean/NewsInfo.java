/*
 * Describes one news item with title, poster, content, release time and read status, plus its
 * category and a list of information entries. Read status, category and list are the only parts
 * with setters.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsInfo implements Serializable {

    private int id;
    private String title;
    private String posterImg;
    private String newsContent;
    /**
     * releaseTime is kept as an unparsed String.
     */
    private String releaseTime;
    private int readStatus;
    /**
     * Java serialization writes this category and every list element along with the item, so their
     * classes must be serializable too; the category also carries its own informationInfos list,
     * separate from the one here.
     */
    private TvInformationCategory tvInformationCategory;
    private ArrayList<InformationInfo> informationInfos;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public TvInformationCategory getTvInformationCategory() {
        return tvInformationCategory;
    }

    public void setTvInformationCategory(TvInformationCategory tvInformationCategory) {
        this.tvInformationCategory = tvInformationCategory;
    }

    public ArrayList<InformationInfo> getInformationInfos() {
        return informationInfos;
    }

    public void setInformationInfos(ArrayList<InformationInfo> informationInfos) {
        this.informationInfos = informationInfos;
    }
}
