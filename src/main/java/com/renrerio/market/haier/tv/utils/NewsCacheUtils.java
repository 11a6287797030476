/*
 * Keeps a local cache of news items in step with the server. Items are recorded through
 * InformationDao, and video and image downloads are queued with YlhMarketDownloadUtils. Each
 * download gets an SQL UPDATE that stores its local path in t_information_info or
 * t_information_pic. addCacheInfo caches a new item and, when asked, fetches its detail, which
 * flows into cacheInformationDetail to cache body images. updateNews refreshes base info and
 * posters of items already cached, and updateNewsDetail compares stored old and latest video ids
 * and content to replace changed media.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.InformationContentPicBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 项目视频、图片缓存工具类
 */
public class NewsCacheUtils {


    /**
     * 添加信息缓存
     *
     * @param informationDao 资讯DAO
     * @param info           当前新闻信息
     * @param loadDetail     是否下载详情
     */
    public static void addCacheInfo(final Context context, final InformationDao informationDao, final InformationInfo info, final boolean loadDetail) {
        // The item and its download status are recorded first; the downloads queued below get
        // UPDATE statements keyed on this item's id.
        informationDao.addInformationDownloadStatus(info);
        informationDao.addInformationInfo(info);

        //判断当前视频是否已经缓存
        if (!TextUtils.isEmpty(info.getVideoId())) {
            // 有视频
            YlhMarketDownloadUtils.addDownloadVideoItem(context, info.getVideoId(), info.getSourceType(), "update t_information_info set _video_local='%s'"
                    + " where _info_id="
                    + info.getId()
                    + " and _video_id="
                    + DatabaseUtils.sqlEscapeString(info.getVideoId())
                    + ";", true);
        } else {
            // 没有视频设置下载完成
            informationDao.upDateInformationDownloadStatus(info.getId(), 1, "", 0, false);
        }

        //判断图片是否存在
        if (!TextUtils.isEmpty(info.getPosterImg())) {
            boolean needDownload;
            // A poster is fetched when no local path is stored or the stored file is gone.
            if (TextUtils.isEmpty(info.getPosterImgLocal())) {
                //不存在,进行下载
                needDownload = true;
            } else {
                //已经缓存则不下载
                needDownload = !new File(info.getPosterImgLocal()).exists();
            }
            if (needDownload) {
                File dir = new File(JSHUtils.getDirPath(context, info.getTitle()));
                File file = new File(dir, JSHUtils.generalFileName(info.getPosterImg()));
                // The poster URL goes through convertImgUrlZm with 400 and is saved under the
                // item's title directory; its UPDATE writes the escaped absolute path into
                // _poster_url_local.
                YlhMarketDownloadUtils.addDownloadNewsImgItem(context, JSHUtils.convertImgUrlZm(info.getPosterImg(), 400),
                        file.getAbsolutePath(), "update t_information_info set _poster_url_local=" + DatabaseUtils.sqlEscapeString(file.getAbsolutePath()) + " where _info_id=" + info.getId() + ";", true);
            }
        }

        // Called once, after the video and poster items are queued; body images queued by
        // cacheInformationDetail come later, from the detail callback.
        YlhMarketDownloadUtils.startDownload(context);

        //加载文字详情
        if (loadDetail) {
            // The detail request is asynchronous; on a reply with real data, the returned item,
            // not the info argument, is passed to cacheInformationDetail.
            JSHRequests.getNewsDetail(context, new HttpRequestCallBack(){
                @Override
                public void onLoadData(int callId, int reqCode, BaseReply cloudData) {
                    if (cloudData != null && cloudData.getRealData() != null) {
                        InformationInfo info = (InformationInfo) cloudData.getRealData();
                        cacheInformationDetail(context, informationDao, info);
                    }
                }
            }, 0, info.getId() + "", UUID.randomUUID().toString());
        }
    }

    /**
     * 缓存新闻详情
     * 下载新闻中的图片，写入到本地数据库
     *
     * @param informationDao
     * @param information
     */
    public static void cacheInformationDetail(Context context, InformationDao informationDao, InformationInfo information) {
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();

        //更新详情信息
        informationDao.updateInformationDetail(information);

        // Image URLs are pulled from the news body; an empty body skips all picture handling
        // below.
        List<String> imageUrls = JSHUtils.getImageUrlsFromXml(information.getNewsContent());
        File dir = new File(JSHUtils.getDirPath(context, information.getTitle()));

         //判断新闻详情是否更新
        boolean isChanged = true;
        if (!TextUtils.isEmpty(information.getNewsContent())) {
            CachedNewsBean newsBean = informationDao.findCachedInformationById(information.getId());
            InformationInfo oldInformation = null;
            if (newsBean != null) {
                oldInformation = newsBean.getInformation();
            }

            // Images count as cached only when the body is unchanged, the old item has pictures,
            // and the number of old pictures whose local file exists equals the number of URLs in
            // the body: 3 URLs with 2 files present gives 2 != 3, so all 3 are queued again.
            if (oldInformation != null
                    && information.getNewsContent().equals(oldInformation.getNewsContent())
                    && oldInformation.getContentPics() != null && oldInformation.getContentPics().size() > 0) {
                //图文相同,检查图片是否已缓存
                int count = 0;
                for (int i = 0; i < oldInformation.getContentPics().size(); i++) {
                    String picUrlLocal = ((InformationContentPicBean) oldInformation.getContentPics().get(i)).getPicUrlLocal();
                    if (!TextUtils.isEmpty(picUrlLocal) && new File(picUrlLocal).exists()) {
                        count++;
                    }
                }
                if (count == imageUrls.size()) {
                    //所有图片已经缓存
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            } else {
                //文章更新
                isChanged = true;
            }

            if (isChanged) {
                //图文正文更新
                //删除旧的图文
                if (oldInformation != null && oldInformation.getContentPics() != null && oldInformation.getContentPics().size() > 0) {
                    for (int i = 0; i < oldInformation.getContentPics().size(); i++) {
                        InformationContentPicBean pic = (InformationContentPicBean) oldInformation.getContentPics().get(i);
                        db.delete("t_information_pic", "_info_id=? and _pic_server=?", new String[]{"" + pic.getInformationId(), pic.getPicUrl()});
                        String url = ((InformationContentPicBean) oldInformation.getContentPics().get(i)).getPicUrlLocal();
                        if (!TextUtils.isEmpty(url)) {
                            File file = new File(url);
                            if(file.exists()){
                                file.delete();
                                JSHUtils.updateFileFromDatabase(context, file);
                            }
                        }
                    }
                }

                for (int j = 0; j < imageUrls.size(); j++) {
                    // A row is added for each URL before its download is queued; that download's
                    // UPDATE later sets _pic_local on the row matching the id and server URL.
                    db.execSQL("insert or replace into t_information_pic(_info_id, _pic_server) values(?, ?);", new Object[]{information.getId(), imageUrls.get(j)});
                }

                for (int i = 0; i < imageUrls.size(); i++) {
                    File file = new File(dir, JSHUtils.generalFileName(imageUrls.get(i)));
                    String url = imageUrls.get(i);
                    // URLs containing yilihuo.com are rewritten through convertImgUrlSi with 750,
                    // but the file name and the UPDATE's _pic_server still use the URL from the
                    // body.
                    if (url.contains("yilihuo.com")) {
                        url = JSHUtils.convertImgUrlSi(url, 750);
                    }
                    YlhMarketDownloadUtils.addDownloadNewsImgItem(context, url,
                            file.getAbsolutePath(),
                            "update t_information_pic set _pic_local="
                                    + DatabaseUtils.sqlEscapeString(file.getAbsolutePath())
                                    + " where _info_id="
                                    + information.getId()
                                    + " and _pic_server=" + DatabaseUtils.sqlEscapeString(imageUrls.get(i))
                                    + ";", true);
                }
            }
        }
    }

    /**
     * 更新新闻基本信息
     */
    public static void updateNews(Context context, List<InformationInfo> data) {
        InformationDao dao = new InformationDao(context);
        for (int i = 0; i < data.size(); i++) {
            InformationInfo info = data.get(i);

            CachedNewsBean bean = dao.findCachedInformationById(info.getId());
            if (bean == null || bean.getInformation() == null) {
                //如果新闻没有缓存,则不更新
                continue;
            }

            //检查海报是否更新
            boolean isPosterChanged = true;
            String posterImgOld = bean.getInformation().getPosterImg();
            String posterImgNew = info.getPosterImg();
            // An empty stored path becomes new File(""), which does not exist, so the poster is
            // treated as changed and downloaded again.
            File file = new File(TextUtils.isEmpty(bean.getInformation().getPosterImgLocal()) ? "" : bean.getInformation().getPosterImgLocal());
            if (file.exists()) {
                // With the local file present, the poster counts as changed only when both URLs
                // are non-empty and differ; the old file is then deleted before the new one is
                // queued.
                if (TextUtils.isEmpty(posterImgOld)
                        || TextUtils.isEmpty(posterImgNew)
                        || posterImgOld.equals(posterImgNew)) {
                    isPosterChanged = false;
                } else {
                    isPosterChanged = true;
                    file.delete();
                    JSHUtils.updateFileFromDatabase(context, file);
                }
            } else {
                isPosterChanged = true;
            }

            if (isPosterChanged) {
                File dir = new File(JSHUtils.getDirPath(context, info.getTitle()));
                // The file name comes from the new poster URL, so the new download gets its own
                // path.
                file = new File(dir, JSHUtils.generalFileName(info.getPosterImg()));
                YlhMarketDownloadUtils.addDownloadNewsImgItem(context, JSHUtils.convertImgUrlZm(info.getPosterImg(), 400),
                        file.getAbsolutePath(), "update t_information_info set _poster_url_local=" + DatabaseUtils.sqlEscapeString(file.getAbsolutePath()) + " where _info_id=" + info.getId() + ";", true);
            }

            // Base info is written for every cached item, whether or not the poster changed.
            dao.updateNewsBaseInfo(info);

        }
    }

    /**
     * 更新新闻多媒体信息
     */
    public static void updateNewsDetail(Context context, CachedNewsBean cachedNewsBean) {
        InformationDao dao = new InformationDao(context);

        // Old and new values both come from the cached item: getVideoId and getNewsContent hold
        // what was cached, and the Latest getters hold the values compared against them.
        InformationInfo informationInfoOld = cachedNewsBean.getInformation();
        String videoIdOld = informationInfoOld.getVideoId();
        String videoIdNew = informationInfoOld.getVideoIdLatest();
        String descOld = informationInfoOld.getNewsContent();
        String descNew = informationInfoOld.getNewsContentLatest();
        boolean isVideoChanged = false;

        //检测视频是否有变化
        if (!(TextUtils.isEmpty(videoIdOld) && TextUtils.isEmpty(videoIdNew))) {
            //以前有视频,现在没视频,删除原有的视频
            if (!TextUtils.isEmpty(videoIdOld) && TextUtils.isEmpty(videoIdNew)) {
                // A removed video deletes the local file and its AliDatabaseManager record but
                // queues nothing, so isVideoChanged stays false.
                isVideoChanged = false;

                File file = new File(TextUtils.isEmpty(informationInfoOld.getVideoLocal()) ? "" : informationInfoOld.getVideoLocal());
                if (file.exists()) {
                    //删除阿里云数据库中写入地址
                    AliDatabaseManager.getInstance().deleteByVu(videoIdOld);
                    // 删除实际文件
                    file.delete();
                    JSHUtils.updateFileFromDatabase(context, file);
                }
            } else if ((!TextUtils.isEmpty(videoIdNew)) && (!videoIdNew.equals(videoIdOld))) {
                // A new or different video id deletes any old file and record, then queues the new
                // video with an UPDATE keyed on the new id.
                isVideoChanged = true;
                //删除旧视频
                if (!TextUtils.isEmpty(videoIdOld) && !TextUtils.isEmpty(informationInfoOld.getVideoLocal())) {
                    File file = new File(informationInfoOld.getVideoLocal());
                    if (file.exists()) {
                        AliDatabaseManager.getInstance().deleteByVu(videoIdOld);
                        file.delete();
                        JSHUtils.updateFileFromDatabase(context, file);
                    }
                }
            }
        }

        if (isVideoChanged) {
            YlhMarketDownloadUtils.addDownloadVideoItem(context, videoIdNew, informationInfoOld.getSourceType(), "update t_information_info set _video_local='%s'"
                    + " where _info_id="
                    + informationInfoOld.getId()
                    + " and _video_id="
                    + DatabaseUtils.sqlEscapeString(videoIdNew)
                    + ";", true);
        }


        //检测图文是否有变化
        if (!(TextUtils.isEmpty(descNew))){
            // Pictures are replaced only when the latest body is non-empty and differs from the
            // cached one. Old files are then removed and old rows dropped through
            // deleteOldDescPics. Rows and downloads are added for each URL in the new body, as in
            // cacheInformationDetail.
            if (!descNew.equals(descOld)){
                //有更新
                if (informationInfoOld.getContentPics() != null) {
                    for (int i = 0; i < informationInfoOld.getContentPics().size(); i++) {
                        InformationContentPicBean picBean = (InformationContentPicBean) informationInfoOld.getContentPics().get(i);
                        File filePic = new File(TextUtils.isEmpty(picBean.getPicUrlLocal()) ? "" : picBean.getPicUrlLocal());
                        if (filePic.exists()) {
                            //删除旧图片
                            filePic.delete();
                            JSHUtils.updateFileFromDatabase(context, filePic);
                        }
                    }
                }

                //删除旧的图文信息
                dao.deleteOldDescPics(informationInfoOld.getId());

                //重新下载
                List<String> imageUrls = JSHUtils.getImageUrlsFromXml(descNew);
                SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
                for (int j = 0; j < imageUrls.size(); j++) {
                    db.execSQL("insert or replace into t_information_pic(_info_id, _pic_server) values(?, ?);", new Object[]{informationInfoOld.getId(), imageUrls.get(j)});
                }

                File dir = new File(JSHUtils.getDirPath(context, informationInfoOld.getTitle()));
                for (int i = 0; i < imageUrls.size(); i++) {
                    File file = new File(dir, JSHUtils.generalFileName(imageUrls.get(i)));
                    String url = imageUrls.get(i);
                    if (url.contains("yilihuo.com")) {
                        url = JSHUtils.convertImgUrlSi(url, 750);
                    }

                    YlhMarketDownloadUtils.addDownloadNewsImgItem(context, url,
                            file.getAbsolutePath(),
                            "update t_information_pic set _pic_local="
                                    + DatabaseUtils.sqlEscapeString(file.getAbsolutePath())
                                    + " where _info_id="
                                    + informationInfoOld.getId()
                                    + " and _pic_server=" + DatabaseUtils.sqlEscapeString(imageUrls.get(i))
                                    + ";", true);
                }
            }
        }

        // Media info is saved on every call, even when neither the video nor the body changed.
        dao.updateNewsMediaInfo(cachedNewsBean);
    }
}
