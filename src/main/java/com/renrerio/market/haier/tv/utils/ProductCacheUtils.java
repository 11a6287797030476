/*
 * Keeps the local SQLite cache of products and their media files in step with server data.
 * cacheProduct stores a product row and queues image and video downloads, each carrying an update
 * statement that records the local path in the row. After a staggered delay it fetches the full
 * detail, which addProductDetail stores together with its description pictures, feature pictures
 * and feature videos. updateProducts and updateProductDetail compare cached rows with newer data,
 * delete outdated files and queue replacements. deleteUnusedVideo removes files in the media
 * directory that no table points to. The static delaySecond, shared by every cacheProduct call,
 * spaces out the detail requests.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.ProductDescrPicBean;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.bean.TvItemFeatureCategory;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.List;

public class ProductCacheUtils {
    /**
     * Counter that staggers detail requests: each cacheProduct call schedules its request at
     * delaySecond * 2000 ms and then increments it, and each reply decrements it, never below 1.
     * Three calls in a row with no replies yet schedule at 2000, 4000 and 6000 ms.
     */
    private static int delaySecond = 1;
    /**
     * The row is written before findProductLocal runs, so the lookup returns the stored row,
     * including any local paths kept from earlier downloads.
     */
    public static void cacheProduct(final Context context, final SQLiteDatabase db, final ProductDao pDao, final GroupProduct product, final String channelName, final String requestId){
        pDao.addProduct(product);
        ProductDetail local = pDao.findProductLocal(product.getId(), product.getPlatform());
        // A video is queued only when the product asks for one, has a video id, and no local file
        // is recorded or the recorded file is gone; the '%s' in the update statement is left
        // unfilled here.
        if(product.isDownloadVideo() && !TextUtils.isEmpty(product.getVideoId())
                && (local == null || TextUtils.isEmpty(local.getVideoLocal()) || !new File(local.getVideoLocal()).exists())) {
            YlhMarketDownloadUtils.addDownloadVideoItem(context, product.getVideoId(), product.getSourceType(),
                    "update t_product set _video_local='%s' where _product_id=" + product.getId() +
                            " and _platform=" + sqlQuote(product.getPlatform()) + " and _video_id=" + sqlQuote(product.getVideoId()) + ";", true);
        }
        // The same reuse rule applies to the main image; the file name is built from the original
        // URL, while the URL that is fetched is converted with size 400.
        if(!TextUtils.isEmpty(product.getImgPath()) && (local == null || TextUtils.isEmpty(local.getImgPathLocal()) || !new File(local.getImgPathLocal()).exists())){
            File path = new File(JSHUtils.getDirPath(context, product.getProductName()));
            File file = new File(path, JSHUtils.generalFileName(product.getImgPath()));
            YlhMarketDownloadUtils.addDownloadProductImgItem(context, JSHUtils.convertImgUrlZm(product.getImgPath(), 400), file.getAbsolutePath(),
                    "update t_product set _img_path_local=" + sqlQuote(file.getAbsolutePath()) +
                            " where _product_id=" + product.getId() + ";", true);
        }
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one; the message code 1000 is not checked in handleMessage.
        new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Checked again when the delay ends, because the row may have been removed since
                // it was scheduled; the same check runs once more after the reply.
                if (pDao.findProductLocal(product.getId(), product.getPlatform()) != null) {
                    JSHRequests.getProductDetail(context, new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
                            // Lowers the delay once a request has answered, so later calls are
                            // scheduled sooner; the floor of 1 keeps the delay at 2000 ms or more.
                            delaySecond--;
                            if(delaySecond < 1){
                                delaySecond = 1;
                            }
                            // Only result code 1000 with a reply is treated as a usable detail;
                            // any other result leaves the summary row as it is.
                            if (resultCode == 1000 && reply != null) {
                                ProductDetail productDetail = (ProductDetail) reply.getRealData();
                                if(productDetail != null){
                                    // The platform is copied from the summary product so that the
                                    // lookup and the writes below use the same key as the cached
                                    // row.
                                    productDetail.setPlatform(product.getPlatform());
                                    if (pDao.findProductLocal(productDetail.getId(), productDetail.getPlatform()) != null) {
                                        // addProductDetail only queues downloads, so startDownload
                                        // is called right after it to run them.
                                        addProductDetail(context, db, pDao, productDetail, product.isDownloadVideo());
                                        YlhMarketDownloadUtils.startDownload(context);
                                    }
                                }
                            }
                        }
                    }, product.getId(), product.getId(), product.getProductName(), channelName, requestId, product.getPlatform());
                }
            }
        }.sendEmptyMessageDelayed(1000, delaySecond * 2000);
        delaySecond++;
    }

    /**
     * Writes a detail into the cache and queues downloads for all its media; nothing starts here,
     * and the caller must start the download queue. When isDownloadVideo is false, the product
     * video and every feature video are skipped.
     */
    public static void addProductDetail(Context context, SQLiteDatabase db, ProductDao pDao, ProductDetail detail, boolean isDownloadVideo){
        pDao.addProduct(detail);
        pDao.updateProductDetail(detail);

        // The description is parsed into picture URLs before the old rows are cleared, and the
        // list is used only when the description is non-empty.
        List<String> picList = JSHUtils.getImageUrlsFromXml(detail.getDescrContent());
        ProductDetail local = pDao.findProductLocal(detail.getId(), detail.getPlatform());
        File path = new File(JSHUtils.getDirPath(context, detail.getProductName()));
        // An empty description leaves both the existing picture rows and their files untouched.
        if(!TextUtils.isEmpty(detail.getDescrContent())) {
            if(local != null && local.getProductDescrPics() != null && local.getProductDescrPics().size() > 0){
                for(int i = 0; i < local.getProductDescrPics().size(); i ++){
                    ProductDescrPicBean localPic = local.getProductDescrPics().get(i);
                    String where = "_product_id=? and _platform=? and _pic_url=?";
                    String[] args = new String[]{localPic.getProductId() + "", localPic.getPlatform(), localPic.getPicUrl()};
                    // Each old picture row is deleted by product id, platform and URL; its local
                    // file, if present, is deleted and reported through updateFileFromDatabase.
                    db.delete("t_product_descr_pic", where, args);

                    String picUrlLocal = local.getProductDescrPics().get(i).getPicUrlLocal();
                    if(!TextUtils.isEmpty(picUrlLocal)){
                        File file = new File(picUrlLocal);
                        if(file.exists()){
                            file.delete();
                            JSHUtils.updateFileFromDatabase(context, file);
                        }
                    }
                }
            }
            // Each URL gets a row with no local path, and the queued statement later fills
            // _pic_local by matching the same three keys. The WHERE clause uses the unconverted
            // URL so that it still matches the inserted row.
            for(int i = 0; i < picList.size(); i ++){
                String sql = "insert or replace into t_product_descr_pic(_product_id, _platform, _pic_url) values(?,?,?);";
                db.execSQL(sql, new Object[]{detail.getId(), detail.getPlatform(), picList.get(i)});
                File file = new File(path, JSHUtils.generalFileName(picList.get(i)));
                //该站点的图片转换为750尺寸下载
                String picUrl = picList.get(i);
                if(picUrl.contains("imgstore.example")){
                    picUrl = JSHUtils.convertImgUrlSi(picUrl, 750);
                }
                YlhMarketDownloadUtils.addDownloadProductImgItem(context, picUrl, file.getAbsolutePath(), "update t_product_descr_pic set _pic_local=" + sqlQuote(file.getAbsolutePath()) +
                        " where _product_id=" + detail.getId() + " and _platform=" + sqlQuote(detail.getPlatform()) + " and _pic_url=" + sqlQuote(picList.get(i)) + ";", true);
            }
        }
        // Unlike cacheProduct, the main image is queued again here even when a local copy already
        // exists.
        if(!TextUtils.isEmpty(detail.getImgPath())){
            File path2 = new File(JSHUtils.getDirPath(context, detail.getProductName()));
            File file = new File(path2, JSHUtils.generalFileName(detail.getImgPath()));
            YlhMarketDownloadUtils.addDownloadProductImgItem(context, JSHUtils.convertImgUrlZm(detail.getImgPath(), 400), file.getAbsolutePath(),
                    "update t_product set _img_path_local=" + sqlQuote(file.getAbsolutePath()) +
                            " where _product_id=" + detail.getId() + ";", true);
        }
        // The video is queued whenever an id is present and the flag is set, without checking for
        // an existing local file.
        if(!TextUtils.isEmpty(detail.getVideoId()) && isDownloadVideo){
            YlhMarketDownloadUtils.addDownloadVideoItem(context, detail.getVideoId(), detail.getSourceType(),
                    "update t_product set _video_local='%s' where _product_id=" + detail.getId() +
                            " and _platform=" + sqlQuote(detail.getPlatform()) + " and _video_id=" + sqlQuote(detail.getVideoId()) + ";", true);
        }
        // Every feature in every category is visited, so each category's feature list must not be
        // null.
        if(detail.getTvItemFeatureCategoryList() != null && detail.getTvItemFeatureCategoryList().size() > 0){
            for(TvItemFeatureCategory category : detail.getTvItemFeatureCategoryList()){
                for(TvItemFeature feature : category.getTvItemFeatures()){
                    if(!TextUtils.isEmpty(feature.getPictureUrl())){
                        File path2 = new File(JSHUtils.getDirPath(context, detail.getProductName()));
                        File file = new File(path2, JSHUtils.generalFileName(feature.getPictureUrl()));
                        YlhMarketDownloadUtils.addDownloadProductImgItem(context, feature.getPictureUrl(), file.getAbsolutePath(),
                                "update t_product_feature_info set _picture_local=" + sqlQuote(file.getAbsolutePath()) +
                                        " where _feature_id=" + feature.getId() + ";", true);
                    }

                    if(isDownloadVideo){
                        if(feature.getTvItemFeatureVideos() != null && feature.getTvItemFeatureVideos().size() > 0){
                            for(int i = 0; i < feature.getTvItemFeatureVideos().size(); i ++){
                                TvItemFeatureVideo video = feature.getTvItemFeatureVideos().get(i);
                                // Any record the Ali download database holds for this video code
                                // is removed before the code is queued again.
                                AliDatabaseManager.getInstance().deleteByVu(video.getVideoCode());
                                YlhMarketDownloadUtils.addDownloadVideoItem(context, video.getVideoCode(), video.getSourceType(),
                                        "update t_product_feature_video set _video_local='%s' where _feature_id=" + video.getId() +
                                                " and _video_code=" + sqlQuote(video.getVideoCode()) + ";", true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only products that already have a cached row are reconciled; incoming products with no row
     * are skipped. A new ProductDao is created for each call.
     */
    public static void updateProducts(Context context, List<ProductDetail> productList) {
        ProductDao pDao = new ProductDao(context);
        for(int i = 0; i < productList.size(); i ++){
            ProductDetail data = productList.get(i);
            ProductDetail local = pDao.findProductLocal(data.getId(), data.getPlatform());
            if(local != null) {
                String oldImgPath = local.getImgPath();
                String currImgPath = data.getImgPath();
                // The image is reconciled only when both the cached URL and the new URL are
                // non-empty; base info is still updated either way.
                if(!TextUtils.isEmpty(oldImgPath) && !TextUtils.isEmpty(currImgPath)){
                    // Starts as true, so a missing local path or missing file leads to a new
                    // download. It becomes false only when the file exists and the URL is
                    // unchanged; a changed URL deletes the old file and downloads again.
                    boolean needReload = true;
                    if(!TextUtils.isEmpty(local.getImgPathLocal())){
                        File imgFile = new File(local.getImgPathLocal());
                        if (imgFile.exists()) {
                            if(!currImgPath.equals(oldImgPath)){
                                imgFile.delete();
                                JSHUtils.updateFileFromDatabase(context, imgFile);
                                needReload = true;
                            }else{
                                needReload = false;
                            }
                        }
                    }
                    if(needReload){
                        File path = new File(JSHUtils.getDirPath(context, data.getProductName()));
                        File file = new File(path, JSHUtils.generalFileName(data.getImgPath()));
                        YlhMarketDownloadUtils.addDownloadProductImgItem(context, JSHUtils.convertImgUrlZm(data.getImgPath(), 400), file.getAbsolutePath(),
                                "update t_product set _img_path_local=" + sqlQuote(file.getAbsolutePath()) +
                                        " where _product_id=" + data.getId() + ";", false);
                    }
                }
                // Runs for every cached product after any image work, whichever branch was taken.
                pDao.updateProductBaseInfo(data);

            }
        }
    }

    /**
     * Compares the cached video id and description with the *Latest fields held on the same
     * ProductDetail, removes stale files and queues replacements. It then saves the media info
     * from the bean.
     */
    public static void updateProductDetail(Context context, CachedProductBean productBean) {
        ProductDao pDao = new ProductDao(context);
        ProductDetail data =  productBean.getProductDetail();
        //更新视频和描述内容
        String oldVideoId = data.getVideoId();
        int oldSourceType = data.getSourceType();
        String newVideoId = data.getVideoIdLatest();
        String oldDescContent = data.getDescrContent();
        String newDescrContentLatest = data.getDescrContentLatest();
        boolean needDownload = false;
        // Three cases. Old id present and new id empty: the old file and its Ali record are
        // deleted and nothing is queued. New id present and different from the old one: any old
        // file is deleted and the new video is queued. Equal ids: nothing changes.
        if (!TextUtils.isEmpty(oldVideoId) && TextUtils.isEmpty(newVideoId)) {
            if (!TextUtils.isEmpty(data.getVideoLocal())) {
                File videoFile = new File(data.getVideoLocal());
                if (videoFile.exists()) {
                    AliDatabaseManager.getInstance().deleteByVu(oldVideoId);
                    videoFile.delete();
                    JSHUtils.updateFileFromDatabase(context, videoFile);
                    needDownload = false;
                }
            }
        } else if (!TextUtils.isEmpty(newVideoId) && !newVideoId.equals(oldVideoId)) {
            if (!TextUtils.isEmpty(oldVideoId) && !TextUtils.isEmpty(data.getVideoLocal())) {
                File videoFile = new File(data.getVideoLocal());
                if (videoFile.exists()) {
                    AliDatabaseManager.getInstance().deleteByVu(oldVideoId);
                    videoFile.delete();
                    JSHUtils.updateFileFromDatabase(context, videoFile);
                }
            }
            needDownload = true;
        }
        if (needDownload) {
            // The cached source type is reused for the new video id, and the row is matched by the
            // new id.
            YlhMarketDownloadUtils.addDownloadVideoItem(context, newVideoId, oldSourceType,  "update t_product set _video_local='%s' where _product_id=" + data.getId() +
                    " and _platform=" + sqlQuote(data.getPlatform()) + " and _video_id=" + sqlQuote(newVideoId) + ";", true);
        }


        // Runs only when a non-empty newer description differs from the cached one: old picture
        // files are deleted, their rows cleared, and rows for the new URLs inserted and queued.
        if (!TextUtils.isEmpty(newDescrContentLatest) && !newDescrContentLatest.equals(oldDescContent)) {
            if (data.getProductDescrPics() != null && data.getProductDescrPics().size() > 0) {
                for (int j = 0; j < data.getProductDescrPics().size(); j++) {
                    ProductDescrPicBean picBean = data.getProductDescrPics().get(j);
                    if (TextUtils.isEmpty(picBean.getPicUrlLocal())) {
                        continue;
                    }
                    File file = new File(picBean.getPicUrlLocal());
                    if (file.exists()) {
                        file.delete();
                        JSHUtils.updateFileFromDatabase(context, file);
                    }
                }
            }
            //删除描述图
            pDao.deleteOldDescPics(data.getId(), data.getPlatform());
            //添加描述图
            List<String> newPicList = JSHUtils.getImageUrlsFromXml(newDescrContentLatest);
            // A separate writable database is opened here, because this method receives no db
            // parameter.
            SQLiteDatabase db2 = new DBHelper(context).getWritableDatabase();
            File path = new File(JSHUtils.getDirPath(context, data.getProductName()));
            for (int i = 0; i < newPicList.size(); i++) {
                String sql = "insert or replace into t_product_descr_pic(_product_id, _platform, _pic_url) values(?,?,?);";
                db2.execSQL(sql, new Object[]{data.getId(), data.getPlatform(), newPicList.get(i)});
                File file = new File(path, JSHUtils.generalFileName(newPicList.get(i)));
                //该站点的图片转换为750尺寸下载
                String picUrl = newPicList.get(i);
                if(picUrl.contains("imgstore.example")){
                    picUrl = JSHUtils.convertImgUrlSi(picUrl, 750);
                }
                YlhMarketDownloadUtils.addDownloadProductImgItem(context, picUrl, file.getAbsolutePath(), "update t_product_descr_pic set _pic_local=" + sqlQuote(file.getAbsolutePath()) +
                        " where _product_id=" + data.getId() + " and _platform=" + sqlQuote(data.getPlatform()) + " and _pic_url=" + sqlQuote(newPicList.get(i)) + ";", true);
            }
        }
        // Runs in every case, after all file work, so the stored media info follows the bean even
        // when nothing was downloaded.
        pDao.updateProductMediaInfo(productBean);
    }

    /**
     * For each entry in the directory that JSHUtils.getDirPath gives for an empty product name,
     * checks the video path columns of three tables. Entries that no video column refers to go on
     * to the image check, which deletes them only if no image column refers to them either.
     */
    public static void deleteUnusedVideo(Context context){
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        File path = new File(JSHUtils.getDirPath(context, ""));
        if(path.exists() && path.listFiles() != null && path.listFiles().length > 0){
            for(File video : path.listFiles()){
                String where = "_video_local=?";
                boolean hasLocal = false;
                Cursor product = db.query("t_product", null, where, new String[]{video.getAbsolutePath()}, null, null, null);
                if(product.getCount() > 0){
                    hasLocal = true;
                }
                Cursor feature = db.query("t_product_feature_video", null, where, new String[]{video.getAbsolutePath()}, null, null, null);
                if(feature.getCount() > 0){
                    hasLocal = true;
                }
                Cursor info = db.query("t_information_info", null, where, new String[]{video.getAbsolutePath()}, null, null, null);
                if(info.getCount() > 0){
                    hasLocal = true;
                }
                if(!hasLocal){
                    deleteUnusedImage(context, video);
                }
                info.close();
                feature.close();
                product.close();
            }
        }
    }

    /**
     * String.valueOf turns null into the text null; sqlEscapeString then wraps the value in single
     * quotes and doubles any inner quotes, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * A file is kept if any of eight tables lists its absolute path in one of its image columns.
     * It is deleted and reported through updateFileFromDatabase only when there are no matches.
     */
    private static void deleteUnusedImage(Context context, File oldFile){
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        boolean hasLocal = false;
        String where = "_poster_img_path_local=? or _banner_img_path_local=? or _ad_img_path_local=?";
        Cursor channel = db.query("t_channel_list", null, where, new String[]{oldFile.getAbsolutePath(), oldFile.getAbsolutePath(), oldFile.getAbsolutePath()}, null, null, null);
        if(channel.getCount() > 0){
            hasLocal = true;
        }
        where = "_platform_poster_img_path_local=? or _platform_intro_img_path_local=? or _shop_poster_img_path_local=? or _shop_intro_img_path_local=?";
        Cursor shop = db.query("t_shop_info", null, where, new String[]{oldFile.getAbsolutePath(), oldFile.getAbsolutePath(), oldFile.getAbsolutePath(), oldFile.getAbsolutePath()}, null, null, null);
        if(shop.getCount() > 0){
            hasLocal = true;
        }
        where = "_poster_url_local=?";
        Cursor infomation = db.query("t_information_info", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(infomation.getCount() > 0){
            hasLocal = true;
        }
        where = "_pic_local=?";
        Cursor informationPic = db.query("t_information_pic", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(informationPic.getCount() > 0){
            hasLocal = true;
        }
        where = "_img_path_local=?";
        Cursor product = db.query("t_product", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(product.getCount() > 0){
            hasLocal = true;
        }
        where = "_pic_local=?";
        Cursor descrPic = db.query("t_product_descr_pic", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(descrPic.getCount() > 0){
            hasLocal = true;
        }
        where = "_picture_local=?";
        Cursor feature = db.query("t_product_feature_info", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(feature.getCount() > 0){
            hasLocal = true;
        }
        where = "_video_picture_url_local=?";
        Cursor video = db.query("t_product_feature_video", null, where, new String[]{oldFile.getAbsolutePath()}, null, null, null);
        if(video.getCount() > 0){
            hasLocal = true;
        }
        if(!hasLocal){
            oldFile.delete();
            JSHUtils.updateFileFromDatabase(context, oldFile);
        }
        // Every cursor is opened before the decision and closed only after it, whichever branch
        // ran.
        video.close();
        feature.close();
        descrPic.close();
        product.close();
        informationPic.close();
        infomation.close();
        shop.close();
        channel.close();
    }

}
