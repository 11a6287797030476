/*
 * Measures how much of one product's content is cached. Totals come from the ProductDetail:
 * pictures from the image URLs parsed out of the description XML, the main image and the feature
 * pictures; videos from the main video id and the feature video codes. Downloaded counts check
 * local files on disk for pictures and ask AliDatabaseManager for videos. canDownload compares the
 * two sets of counts, getCacheFileSize adds up the bytes of local files, and canUpdate compares
 * stored values with their latest versions.
 */
package com.renrerio.market.haier.tv.bean;

import android.text.TextUtils;

import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.bean.TvItemFeatureCategory;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.ArrayList;

public class CachedProductBean {
    private ProductDetail productDetail;
    private String channelName;
    private String groupName;

    private boolean selected;

    private int imgDownloadState;
    private int videoDownloadState;


    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Example: a description with 3 image URLs, a main image path and two features of which one
     * has a picture URL gives 3 + 1 + 1 = 5.
     */
    public int getTotalPicCount(){
        if(productDetail==null){
            return 0;
        }
        int picCount=0;
        ArrayList<String> imgUrlList=JSHUtils.getImageUrlsFromXml(productDetail.getDescrContent());
        picCount=imgUrlList.size();
        if(!TextUtils.isEmpty(productDetail.getImgPath())){
            picCount +=1;
        }
        // Every category must return a non-null feature list, since the inner loop iterates it
        // without a check.
        if(productDetail.getTvItemFeatureCategoryList()!=null&&productDetail.getTvItemFeatureCategoryList().size()>0){
            for(TvItemFeatureCategory tvItemFeatureCategory:productDetail.getTvItemFeatureCategoryList()){
                for(TvItemFeature tvItemFeature:tvItemFeatureCategory.getTvItemFeatures()){
                    if(!TextUtils.isEmpty(tvItemFeature.getPictureUrl())){
                        picCount +=1;
                    }
                }
            }
        }
        return  picCount;
    }

    /**
     * Counts only local files that exist. Description pictures come from getProductDescrPics
     * rather than from parsing the XML as getTotalPicCount does, so the two totals match only when
     * that list agrees with the parsed URLs.
     */
    public int getDownloadPicCount(){
        if(productDetail==null){
            return 0;
        }
        int picCount=0;
        if(productDetail.getProductDescrPics()!=null&&productDetail.getProductDescrPics().size()>0){
            for(int i=0;i<productDetail.getProductDescrPics().size();i++){
                if(!TextUtils.isEmpty(productDetail.getProductDescrPics().get(i).getPicUrlLocal())){
                    File storeFile=new File(productDetail.getProductDescrPics().get(i).getPicUrlLocal());
                    if(storeFile.exists()){
                        picCount +=1;
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(productDetail.getImgPathLocal())){
            File storeFile=new File(productDetail.getImgPathLocal());
            if(storeFile.exists()){
                picCount +=1;
            }
        }
        // Mirrors the feature loop of getTotalPicCount but tests the local path and file existence
        // instead of the remote URL.
        if(productDetail.getTvItemFeatureCategoryList()!=null&&productDetail.getTvItemFeatureCategoryList().size()>0){
            for(TvItemFeatureCategory tvItemFeatureCategory:productDetail.getTvItemFeatureCategoryList()){
                    for(TvItemFeature tvItemFeature:tvItemFeatureCategory.getTvItemFeatures()){
                        if(!TextUtils.isEmpty(tvItemFeature.getPictureLocal())){
                            File storeFile=new File(tvItemFeature.getPictureLocal());
                            if(storeFile.exists()){
                                picCount +=1;
                            }
                        }
                    }
            }
        }
        return  picCount;
    }
    /**
     * One for a non-empty main video id, plus one for each feature video with a non-empty code.
     * With a main video and three feature videos, one of them without a code, the result is 1 + 2
     * = 3.
     */
    public int getTotalVideoCount(){
        int videoCount=0;
        if(productDetail==null){
            return 0;
        }
        videoCount=TextUtils.isEmpty(productDetail.getVideoId())?0:1;
        ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryList=productDetail.getTvItemFeatureCategoryList();
        if(tvItemFeatureCategoryList==null){
            return videoCount;
        }
        for(int i=0;i<tvItemFeatureCategoryList.size();i++){
            // Both the feature list of each category and the video list of each feature must be
            // non-null, since they are iterated without checks.
            for (int j = 0; j <tvItemFeatureCategoryList.get(i).getTvItemFeatures().size() ; j++) {
                for (int k = 0; k <tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().size() ; k++) {
                    if(!TextUtils.isEmpty(tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().get(k).getVideoCode())){
                        videoCount +=1;
                    }
                }
            }
        }
        return videoCount;
    }

    public int getDownloadVideoCount(){
        int videoCount=0;
        if(productDetail==null){
            return 0;
        }
        // The main video counts only when its id is non-empty and the database reports it as
        // downloaded.
        videoCount=!TextUtils.isEmpty(productDetail.getVideoId())&&AliDatabaseManager.getInstance().isVideoDownloaded(productDetail.getVideoId())?1:0;
        ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryList=productDetail.getTvItemFeatureCategoryList();
        if(tvItemFeatureCategoryList!=null){
            for(int i=0;i<tvItemFeatureCategoryList.size();i++){
                for (int j = 0; j <tvItemFeatureCategoryList.get(i).getTvItemFeatures().size() ; j++) {
                    for (int k = 0; k <tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().size() ; k++) {
                        TvItemFeatureVideo tvItemFeatureVideo=tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().get(k);
                        // Feature video codes go to the database without the empty check used in
                        // getTotalVideoCount.
                        if(AliDatabaseManager.getInstance().isVideoDownloaded(tvItemFeatureVideo.getVideoCode())){
                            videoCount +=1;
                        }
                    }
                }
            }
        }
        return videoCount;
    }

    /**
     * Adds the byte length of existing description picture files, the main video file and each
     * feature video file. The main image and feature pictures are not added.
     */
    public long getCacheFileSize(){
        long size=0L;
        if(productDetail==null){
            return size;
        }
        if(productDetail.getProductDescrPics()!=null&&productDetail.getProductDescrPics().size()>0){
            for(int i=0;i<productDetail.getProductDescrPics().size();i++){
                if(!TextUtils.isEmpty(productDetail.getProductDescrPics().get(i).getPicUrlLocal())){
                    File storeFile=new File(productDetail.getProductDescrPics().get(i).getPicUrlLocal());
                    if(storeFile.exists()){
                        size +=getFileSize(storeFile.getAbsolutePath());
                    }
                }
            }
        }


        // getFileSize returns 0 for an empty or missing path, so no check is needed here.
        size +=getFileSize(productDetail.getVideoLocal());
        ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryList=productDetail.getTvItemFeatureCategoryList();
        if(tvItemFeatureCategoryList==null){
            return size;
        }
        for(int i=0;i<tvItemFeatureCategoryList.size();i++){
            for (int j = 0; j <tvItemFeatureCategoryList.get(i).getTvItemFeatures().size() ; j++) {
                for (int k = 0; k <tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().size() ; k++) {
                    TvItemFeatureVideo tvItemFeatureVideo=tvItemFeatureCategoryList.get(i).getTvItemFeatures().get(j).getTvItemFeatureVideos().get(k);
                    size +=getFileSize(tvItemFeatureVideo.getVideoLocal());
                }
            }
        }
        return size;
    }

    /**
     * Returns 0 for an empty path or a file that does not exist, otherwise the file's length in
     * bytes.
     */
    private long getFileSize(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return 0L;
        }
        File file=new File(filePath);
        if(file.exists()){
            return file.length();
        }else {
            return 0;
        }
    }


    public int getImgDownloadState() {
        return imgDownloadState;
    }

    public void setImgDownloadState(int imgDownloadState) {
        this.imgDownloadState = imgDownloadState;
    }

    public int getVideoDownloadState() {
        return videoDownloadState;
    }

    public void setVideoDownloadState(int videoDownloadState) {
        this.videoDownloadState = videoDownloadState;
    }

    /**
     * Each call recomputes every count, repeating file checks and database lookups. It is true
     * while any picture or video is still missing, or when no pictures are expected and the
     * description is empty or contains "img". Example: 5 of 5 pictures and 2 of 3 videos gives
     * true; 0 of 0 pictures, all videos present and a description "text" without "img" gives
     * false.
     */
    public boolean canDownload() {
        if (getDownloadPicCount() < getTotalPicCount() || getDownloadVideoCount() < getTotalVideoCount() ||
                (getTotalPicCount() == 0 && (TextUtils.isEmpty(productDetail.getDescrContent())||productDetail.getDescrContent().contains("img")))) {
            return true;
        }
        return false;
    }
    /**
     * Same rule as for news: true only when a non-empty latest description or video id differs
     * from the stored value, with the description checked first.
     */
    public boolean canUpdate() {
        if (productDetail == null) {
            return false;
        }
        String videoId = productDetail.getVideoId();
        String videoIdLatest = productDetail.getVideoIdLatest();

        String descrContent = productDetail.getDescrContent();
        String descrContentLatest = productDetail.getDescrContentLatest();
        if (TextUtils.isEmpty(descrContentLatest) && TextUtils.isEmpty(videoIdLatest)) {
            return false;
        }
        if (!TextUtils.isEmpty(descrContentLatest) && !descrContentLatest.equals(descrContent)) {
            return true;
        }
        if (!TextUtils.isEmpty(videoIdLatest) && !videoIdLatest.equals(videoId)) {
            return true;
        }
        return false;
    }
}
