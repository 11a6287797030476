/*
 * Stores news items, their categories, content pictures and per-item download progress in SQLite
 * tables, all reached through one DBHelper. addInformationCategory writes category rows and then
 * the category-to-item links in t_information_category_r. addInformationInfo writes item rows, and
 * the update methods patch them later; a new video id and body text are first staged in the
 * _latest columns and then promoted. The read methods rebuild InformationInfo objects column by
 * column and attach their picture rows; for cached items they also add the first linked category
 * and a state derived from t_download_status. Download tracking starts at status 1 in
 * addInformationDownloadStatus, upDateInformationDownloadStatus only advances rows still in that
 * state, and the recovery methods reset status to 0.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.bean.DownloadNewsBean;
import com.renrerio.market.haier.tv.bean.pad.CachedNewsDownloadBean;
import com.renrerio.market.lib.bean.InformationContentPicBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.bean.TvInformationCategory;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;

/**
 * Holds no state beyond the helper, and each call issues its own statements without a wrapping
 * transaction.
 */
public class InformationDao {
    /**
     * Supplies every SQLiteDatabase handle used below; all methods except checkVideoInUse ask it
     * for a writable handle, even when they only run queries.
     */
    private DBHelper dbHelper;

    public InformationDao(Context ctx) {
        dbHelper = new DBHelper(ctx);
    }

    /**
     * 添加资讯分类信息
     */
    public void addInformationCategory(ArrayList<TvInformationCategory> result) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TvInformationCategory category = null;
        for (int i = 0; i < result.size(); i++) {
            category = result.get(i);
            // Each category becomes one row through insert or replace, and a null or empty name or
            // icon URL is stored as an empty string rather than NULL. An empty list writes nothing
            // here and nothing in the link step.
            db.execSQL("insert or replace into t_information_category(_category_id,_category_name,_category_icon_url,_sort)" +
                    "values(?,?,?,?);", new Object[]{category.getId(),
                    (TextUtils.isEmpty(category.getCategoryName()) ? "" : category.getCategoryName()),
                    (TextUtils.isEmpty(category.getCategoryIconUrl()) ? "" : category.getCategoryIconUrl()),
                    category.getSort()});
        }
        // Links are written only after all category rows, so each link's category id is already
        // present in t_information_category when the link is inserted.
        addInformationCategoryR(result);
    }


    /**
     * 添加资讯分类和资讯对应关系
     */
    private void addInformationCategoryR(ArrayList<TvInformationCategory> result) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TvInformationCategory category = null;
        InformationInfo info = null;

        for (int i = 0; i < result.size(); i++) {
            category = result.get(i);
            // A category with a null or empty item list is skipped, so it keeps whatever links it
            // already had; this method only adds or replaces links and never removes one.
            if (category.getInformationInfos() == null || category.getInformationInfos().size() <= 0)
                continue;
            for (int j = 0; j < category.getInformationInfos().size(); j++) {
                info = category.getInformationInfos().get(j);
                // Writes one link row per (category, item) pair, so an item listed under two
                // categories gets two rows.
                db.execSQL("insert or replace into t_information_category_r(_category_id,_info_id) values(" + category.getId() + "," + info.getId() + ");");
            }
        }
    }

    /**
     * 添加资讯主体信息
     */
    public void addInformationInfo(InformationInfo informationInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // When this insert conflicts with an existing row's key, SQLite deletes that row first.
        // Columns not listed here, such as _news_content, _poster_url_local, _video_local and the
        // _latest columns, then fall back to their defaults instead of keeping earlier values.
        String sql = "insert or replace into t_information_info(_info_id" +
                ",_order" +
                ",_title" +
                ",_subtitle" +
                ",_html_title" +
                ",_release_time" +
                ",_poster_url" +
                ",_read_status" +
                ",_video_id" +
                ",_source_type" +
                ",_cache_video" +
                ") values(?,?,?,?,?,?,?,?,?,?,?);";

        // _cache_video is derived from the video id: an id such as "v1" stores "v1" and 1, while a
        // null or empty id stores "" and 0. Other text fields are normalized from null to an empty
        // string.
        db.execSQL(sql, new Object[]{informationInfo.getId(),
                informationInfo.getOrder(),
                (TextUtils.isEmpty(informationInfo.getTitle()) ? "" : informationInfo.getTitle()),
                (TextUtils.isEmpty(informationInfo.getSubtitle()) ? "" : informationInfo.getSubtitle()),
                (TextUtils.isEmpty(informationInfo.getHtmlTitle()) ? "" : informationInfo.getHtmlTitle()),
                (TextUtils.isEmpty(informationInfo.getReleaseTime()) ? "" : informationInfo.getReleaseTime()),
                (TextUtils.isEmpty(informationInfo.getPosterImg()) ? "" : informationInfo.getPosterImg()),
                informationInfo.getReadStatus(),
                (!TextUtils.isEmpty(informationInfo.getVideoId()) ? informationInfo.getVideoId() : ""),
                informationInfo.getSourceType(),
                (!TextUtils.isEmpty(informationInfo.getVideoId()) ? 1 : 0)});
    }

    /**
     * 更新news的正文信息
     */
    public void updateInformationDetail(InformationInfo newsInfo) {
        // Only the three detail columns change and the rest of the row is kept. If no row has this
        // id, update changes nothing and no row is created.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_html_title", newsInfo.getHtmlTitle());
        cv.put("_news_content", newsInfo.getNewsContent());
        cv.put("_qr_code_url", newsInfo.getQrCodeUrl());
        db.update("t_information_info", cv, "_info_id=?",
                new String[]{newsInfo.getId() + ""});

    }

    /**
     * 更新news的基本字段信息(除以下_poster_url_local,_news_content_latest,_video_id_local,_video_local_latest)
     */
    public void updateNewsBaseInfo(InformationInfo newsInfo) {
        // Unlike addInformationInfo, this keeps the row, so the local paths, _news_content,
        // _video_id, _cache_video, _source_type and the _latest columns survive. A null string
        // from a getter is written as NULL here, not as an empty string.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_order", newsInfo.getOrder());
        cv.put("_subtitle", newsInfo.getSubtitle());
        cv.put("_title", newsInfo.getTitle());
        cv.put("_html_title", newsInfo.getHtmlTitle());
        cv.put("_release_time", newsInfo.getReleaseTime());
        cv.put("_poster_url", newsInfo.getPosterImg());
        cv.put("_read_status", newsInfo.getReadStatus());
        cv.put("_news_url", newsInfo.getNewsUrl());
        cv.put("_qr_code_url", newsInfo.getQrCodeUrl());
        db.update("t_information_info", cv, "_info_id=?",
                new String[]{newsInfo.getId() + ""});

    }

    /**
     * 更新新闻文件的信息
     */
    public void updateNewsMediaInfo(InformationInfo newsInfo) {
        // First half of a two-step media refresh: the new video id and body text are staged in the
        // _latest columns, while _video_id and _news_content keep the current values.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_video_id_latest", newsInfo.getVideoId());
        cv.put("_news_content_latest", newsInfo.getNewsContent());
        db.update("t_information_info", cv, "_info_id=?",
                new String[]{newsInfo.getId() + ""});

    }

    /**
     * 用最新的视频id和正文替换当前值，并清空latest字段
     */
    public void updateNewsMediaInfo(CachedNewsBean cached) {
        // Second half: copies the staged values into the current columns and blanks the staging
        // columns. The values come from the passed bean, not from the table, so they are only as
        // fresh as the read that built the bean.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_video_id", cached.getInformation().getVideoIdLatest());
        cv.put("_news_content", cached.getInformation().getNewsContentLatest());

        cv.put("_video_id_latest", "");
        cv.put("_news_content_latest", "");
        db.update("t_information_info", cv, "_info_id=?",
                new String[]{cached.getInformation().getId() + ""});
    }

    /**
     * 查询INFORMATIONCategory基本信息
     */
    public ArrayList<NewsInfo> findNewsInfoList() {
        // Builds one NewsInfo per category row. Rows come back in whatever order SQLite returns
        // them: _sort and _order are copied into the beans, but no ORDER BY is applied.
        ArrayList<NewsInfo> result = new ArrayList<NewsInfo>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query("t_information_category", null, null, null, null, null, null);

        ArrayList<InformationInfo> tmpNews = null;
        InformationInfo informationInfo = null;
        TvInformationCategory informationCategory = null;

        while (cursor.moveToNext()) {
            NewsInfo newsInfo = new NewsInfo();
            informationCategory = new TvInformationCategory();
            informationCategory.setId(cursor.getInt(cursor.getColumnIndex("_category_id")));
            informationCategory.setCategoryName(cursor.getString(cursor.getColumnIndex("_category_name")));
            informationCategory.setCategoryIconUrl(cursor.getString(cursor.getColumnIndex("_category_icon_url")));
            informationCategory.setSort(cursor.getInt(cursor.getColumnIndex("_sort")));

            newsInfo.setTvInformationCategory(informationCategory);

            // The join through the link table selects every item linked to this category. An item
            // linked to several categories is loaded once per category, each time as a separate
            // object.
            Cursor cursorInformationInfo = db.rawQuery("select * from t_information_info, t_information_category_r where t_information_info._info_id=t_information_category_r._info_id and t_information_category_r._category_id=" + informationCategory.getId(), null);

            // A category with no linked items still yields a NewsInfo, with an empty list.
            tmpNews = new ArrayList<InformationInfo>();
            while (cursorInformationInfo.moveToNext()) {

                informationInfo = new InformationInfo();
                informationInfo.setId(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_info_id")));
                informationInfo.setOrder(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_order")));
                informationInfo.setTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_title")));
                informationInfo.setNewsContent(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content")));
                informationInfo.setSubtitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_subtitle")));
                informationInfo.setHtmlTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_html_title")));
                informationInfo.setReleaseTime(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_release_time")));
                informationInfo.setPosterImg(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url")));
                informationInfo.setPosterImgLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url_local")));
                informationInfo.setVideoId(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id")));
                informationInfo.setSourceType(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_source_type")));
                informationInfo.setVideoLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_local")));
                informationInfo.setReadStatus(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_read_status")));
                informationInfo.setNewsUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_url")));
                informationInfo.setQrCodeUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_qr_code_url")));
                informationInfo.setNewsContentLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content_latest")));
                informationInfo.setVideoIdLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id_latest")));
                // The column holds 0 or 1, and only the value 1 maps to true.
                informationInfo.setCacheVideo(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_cache_video")) == 1);

                // Runs one extra query per item for its content pictures, so N items cost N
                // picture queries on top of one join per category.
                Cursor cr = db.query("t_information_pic", null, "_info_id=?", new String[]{informationInfo.getId() + ""}, null, null, null);
                ArrayList<InformationContentPicBean> informationContentPicList = new ArrayList<>();
                while (cr.moveToNext()) {
                    InformationContentPicBean bean = new InformationContentPicBean();
                    bean.setInformationId(cr.getInt(cr.getColumnIndex("_info_id")));
                    bean.setPicUrl(cr.getString(cr.getColumnIndex("_pic_server")));
                    bean.setPicUrlLocal(cr.getString(cr.getColumnIndex("_pic_local")));

                    informationContentPicList.add(bean);
                }
                cr.close();

                informationInfo.setContentPics(informationContentPicList);

                // The category id comes from the loop's category rather than from the link row;
                // the two match because the join filtered on this id.
                informationInfo.setCategoryId(informationCategory.getId());

                tmpNews.add(informationInfo);
            }
            cursorInformationInfo.close();


            // The same list instance goes to both the category and the NewsInfo, so a change made
            // through one is seen through the other.
            informationCategory.setInformationInfos(tmpNews);

            newsInfo.setInformationInfos(tmpNews);

            result.add(newsInfo);
        }
        cursor.close();

        return result;
    }


    /**
     * 查询所有缓存
     */
    public ArrayList<CachedNewsBean> findAllCachedInformation() {
        // Returns every row of t_information_info, including items with no category link, each
        // wrapped with its group name and download state.
        ArrayList<CachedNewsBean> newsList = new ArrayList<CachedNewsBean>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursorInformationInfo = db.query("t_information_info", null, null, null, null, null, null);

        InformationInfo informationInfo = null;
        while (cursorInformationInfo.moveToNext()) {
            informationInfo = new InformationInfo();
            informationInfo.setId(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_info_id")));
            informationInfo.setOrder(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_order")));
            informationInfo.setTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_title")));
            informationInfo.setNewsContent(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content")));
            informationInfo.setSubtitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_subtitle")));
            informationInfo.setHtmlTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_html_title")));
            informationInfo.setReleaseTime(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_release_time")));
            informationInfo.setPosterImg(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url")));
            informationInfo.setPosterImgLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url_local")));
            informationInfo.setVideoId(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id")));
            informationInfo.setVideoLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_local")));
            informationInfo.setSourceType(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_source_type")));
            informationInfo.setReadStatus(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_read_status")));
            informationInfo.setNewsUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_url")));
            informationInfo.setQrCodeUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_qr_code_url")));
            informationInfo.setNewsContentLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content_latest")));
            informationInfo.setVideoIdLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id_latest")));
            informationInfo.setCacheVideo(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_cache_video")) == 1);

            Cursor cr = db.query("t_information_pic", null, "_info_id=?", new String[]{informationInfo.getId() + ""}, null, null, null);
            ArrayList<InformationContentPicBean> informationContentPicList = new ArrayList<>();
            while (cr.moveToNext()) {
                InformationContentPicBean bean = new InformationContentPicBean();
                bean.setInformationId(cr.getInt(cr.getColumnIndex("_info_id")));
                bean.setPicUrl(cr.getString(cr.getColumnIndex("_pic_server")));
                bean.setPicUrlLocal(cr.getString(cr.getColumnIndex("_pic_local")));

                informationContentPicList.add(bean);
            }
            cr.close();

            informationInfo.setContentPics(informationContentPicList);

            CachedNewsBean cached = new CachedNewsBean();
            cached.setInformation(informationInfo);
            // Only the first matching category is used. An item with no link leaves both the group
            // name and the category id unset.
            Cursor cursorCategory = db.rawQuery("select * from t_information_category, t_information_category_r where t_information_category._category_id=t_information_category_r._category_id and t_information_category_r._info_id=" + informationInfo.getId(), null);
            if (cursorCategory.moveToFirst()) {
                cached.setGroupName(cursorCategory.getString(cursorCategory.getColumnIndex("_category_name")));


                informationInfo.setCategoryId(cursorCategory.getInt(cursorCategory.getColumnIndex("_category_id")));
            }

            // Looked up while the item cursor is still open. The total size is image size plus
            // video size, e.g. 5000 + 8000 = 13000.
            CachedNewsDownloadBean cachedNewsDownloadBean = getCachedNewsDownloadBean(String.valueOf(informationInfo.getId()));
            if (cachedNewsDownloadBean != null) {
                cached.setImgDownloadState(cachedNewsDownloadBean.getImgDownloadState());
                cached.setVideoDownloadState(cachedNewsDownloadBean.getVideoDownloadState());
                cached.setTotalSize(cachedNewsDownloadBean.getImgSize() + cachedNewsDownloadBean.getVideoSize());
            }

            cursorCategory.close();
            newsList.add(cached);
        }

        cursorInformationInfo.close();

        return newsList;
    }


    /**
     * 查询资讯的base信息
     */
    public CachedNewsBean findCachedInformationById(int id) {
        // Returns null when no row has this id. Otherwise the bean is filled the same way as one
        // entry of findAllCachedInformation.
        CachedNewsBean cached = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        Cursor cursorInformationInfo = db.query("t_information_info", null, "_info_id=?", new String[]{id + ""}, null, null, null);

        InformationInfo informationInfo = null;
        if (cursorInformationInfo.moveToFirst()) {
            cached = new CachedNewsBean();
            informationInfo = new InformationInfo();
            informationInfo.setId(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_info_id")));
            informationInfo.setOrder(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_order")));
            informationInfo.setTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_title")));
            informationInfo.setNewsContent(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content")));
            informationInfo.setSubtitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_subtitle")));
            informationInfo.setHtmlTitle(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_html_title")));
            informationInfo.setReleaseTime(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_release_time")));
            informationInfo.setPosterImg(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url")));
            informationInfo.setPosterImgLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_poster_url_local")));
            informationInfo.setVideoId(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id")));
            informationInfo.setSourceType(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_source_type")));
            informationInfo.setVideoLocal(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_local")));
            informationInfo.setReadStatus(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_read_status")));
            informationInfo.setNewsUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_url")));
            informationInfo.setQrCodeUrl(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_qr_code_url")));
            informationInfo.setNewsContentLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_news_content_latest")));
            informationInfo.setVideoIdLatest(cursorInformationInfo.getString(cursorInformationInfo.getColumnIndex("_video_id_latest")));
            informationInfo.setCacheVideo(cursorInformationInfo.getInt(cursorInformationInfo.getColumnIndex("_cache_video")) == 1);

            Cursor cr = db.query("t_information_pic", null, "_info_id=?", new String[]{informationInfo.getId() + ""}, null, null, null);
            ArrayList<InformationContentPicBean> informationContentPicList = new ArrayList<InformationContentPicBean>();
            while (cr.moveToNext()) {
                InformationContentPicBean bean = new InformationContentPicBean();
                bean.setInformationId(cr.getInt(cr.getColumnIndex("_info_id")));
                bean.setPicUrl(cr.getString(cr.getColumnIndex("_pic_server")));
                bean.setPicUrlLocal(cr.getString(cr.getColumnIndex("_pic_local")));

                informationContentPicList.add(bean);
            }
            cr.close();

            informationInfo.setContentPics(informationContentPicList);

            cached.setInformation(informationInfo);
            // As in findAllCachedInformation, only the first linked category supplies the group
            // name and category id.
            Cursor cursorCategory = db.rawQuery("select * from t_information_category, t_information_category_r where t_information_category._category_id=t_information_category_r._category_id and t_information_category_r._info_id=" + informationInfo.getId(), null);
            if (cursorCategory.moveToFirst()) {
                cached.setGroupName(cursorCategory.getString(cursorCategory.getColumnIndex("_category_name")));

                informationInfo.setCategoryId(cursorCategory.getInt(cursorCategory.getColumnIndex("_category_id")));
            }

            CachedNewsDownloadBean cachedNewsDownloadBean = getCachedNewsDownloadBean(String.valueOf(informationInfo.getId()));
            if (cachedNewsDownloadBean != null) {
                cached.setImgDownloadState(cachedNewsDownloadBean.getImgDownloadState());
                cached.setVideoDownloadState(cachedNewsDownloadBean.getVideoDownloadState());
                cached.setTotalSize(cachedNewsDownloadBean.getImgSize() + cachedNewsDownloadBean.getVideoSize());
            }
            cursorCategory.close();
        }

        cursorInformationInfo.close();

        return cached;
    }

    /**
     * 删除已下载新闻缓存
     */
    public void deleteCachedInformation(InformationInfo news) {
        // Removes the item row, its pictures, its download record and its category links. The
        // category rows themselves stay, possibly with no items left.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("t_information_info", "_info_id=?", new String[]{news.getId() + ""});
        db.delete("t_information_pic", "_info_id=?", new String[]{news.getId() + ""});
        db.delete("t_download_status", "_info_id=?", new String[]{news.getId() + ""});
        db.delete("t_information_category_r", "_info_id=?", new String[]{news.getId() + ""});
    }

    /**
     * 检查视频文件是否仍被资讯引用
     */
    public boolean checkVideoInUse(String videPath) {

        boolean result = false;

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Exact string match on _video_local across all items. Any single matching row makes the
        // result true, so a file shared by two items stays in use until both rows change or are
        // deleted.
        Cursor cursor = db.query("t_information_info", null, "_video_local=?", new String[]{videPath}, null, null, null);

        if (cursor.getCount() > 0)
            result = true;
        cursor.close();

        return result;
    }


    /**
     * 删除资讯中原来的正文图片
     */
    public void deleteOldDescPics(int newId) {
        // Clears every content-picture row for the given item id; an id with no pictures changes
        // nothing.
        dbHelper.getWritableDatabase().delete("t_information_pic", "_info_id=?", new String[]{newId + ""});
    }


    /**
     * 添加资讯下载状态记录，已存在时先删除旧记录
     */
    public void addInformationDownloadStatus(InformationInfo informationInfo) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Any earlier record is dropped first, so a new download starts over instead of keeping
        // partial sizes.
        DownloadNewsBean downloadNewsBean = findInformationDownloadStatusById(informationInfo.getId());

        if (downloadNewsBean != null) {
            deleteInformationDownloadStatusById(informationInfo.getId());
        }

        // Writes a fresh record with both totals 1, both sizes 0 and status 1. The 1-versus-0
        // mismatch keeps each part counted as unfinished until upDateInformationDownloadStatus
        // reports it, and status 1 is the only state that method accepts.
        db.execSQL("insert or replace into t_download_status(_info_id,_downable_img_total,_downable_video_total,_downable_img_size,_downable_video_size,_downable_status)" +
                " values(" + informationInfo.getId() + ",1,1,0,0,1);");
    }

    /**
     * 获取资讯下载状态信息
     */

    public CachedNewsDownloadBean getCachedNewsDownloadBean(String informationId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from t_download_status where _info_id=?", new String[]{informationId});
        // The bean is created before the query, so an id with no status row still returns a
        // non-null bean whose fields were never set here.
        CachedNewsDownloadBean newsDownloadBean = new CachedNewsDownloadBean();
        // Reads at most the first row, because the loop body ends with break.
        while (cursor.moveToFirst()) {
            int imgTotalSize = cursor.getInt(cursor.getColumnIndex("_downable_img_size"));
            int imgTotal = cursor.getInt(cursor.getColumnIndex("_downable_img_total"));

            int videoTotalSize = cursor.getInt(cursor.getColumnIndex("_downable_video_size"));
            int videoTotal = cursor.getInt(cursor.getColumnIndex("_downable_video_total"));

            newsDownloadBean.setImgSize(imgTotalSize);
            newsDownloadBean.setVideoSize(videoTotalSize);
            // A part counts as done (4) only when its size is positive and equals its total. A
            // fresh record (size 0, total 1) gives 3. After a successful report of 5000, size and
            // total are both 5000, giving 4. After a failure both are 0, giving 3.
            if (imgTotalSize > 0 && imgTotalSize == imgTotal) {
                newsDownloadBean.setImgDownloadState(4);
            } else {
                newsDownloadBean.setImgDownloadState(3);
            }

            if (videoTotalSize > 0 && videoTotalSize == videoTotal) {
                newsDownloadBean.setVideoDownloadState(4);
            } else {
                newsDownloadBean.setVideoDownloadState(3);
            }
            break;

        }
        cursor.close();

        return newsDownloadBean;
    }

    /**
     * 更新下载状态
     *
     * @param fileType 1为视频，其他为图片
     */
    public void upDateInformationDownloadStatus(int infoId, int fileType, String path, final int size, boolean isSuccess) {

        // Only a record still in status 1 is advanced. A missing record, or one already finished
        // or reset to 0 by a recovery method, is ignored.
        DownloadNewsBean newsBean = findInformationDownloadStatusById(infoId);
        if (newsBean == null || newsBean.getStatus() != 1)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        int currentImgSize = newsBean.getImgSize();
        int currentImgNum = newsBean.getImgTotal();
        int currentVideoSize = newsBean.getVideoSize();
        int currentVideoNum = newsBean.getVideoTotal();

        LogUtils.d("下载路径" + path);

        // Each report writes the same value into a part's size and total, so that part's pair
        // becomes equal: the reported size on success, 0 on failure. The other part's pair is
        // carried over unchanged.
        if (isSuccess) {
            if (fileType != 1) {
                currentImgSize = size;
                currentImgNum = currentImgSize;
            } else {
                currentVideoSize = size;
                currentVideoNum = currentVideoSize;
            }
        } else {
            if (fileType != 1) {
                currentImgSize = 0;
                currentImgNum = currentImgSize;
            } else {
                currentVideoSize = 0;
                currentVideoNum = currentVideoSize;
            }

        }
        cv.put("_downable_img_total", currentImgNum);
        cv.put("_downable_img_size", currentImgSize);
        cv.put("_downable_video_total", currentVideoNum);
        cv.put("_downable_video_size", currentVideoSize);

        // The record finishes only when both pairs match. From a fresh record, an image success of
        // 5000 makes the image pair 5000/5000, but video is still 0/1, so nothing happens. A later
        // video success of 8000 makes both pairs equal and positive, giving status 2; a video
        // failure would give 0/0 and status 3.
        if (currentVideoSize == currentVideoNum && currentImgSize == currentImgNum) {
            //设置下载状态
            if (currentVideoSize > 0 && currentImgSize > 0) {
                cv.put("_downable_status", 2);
            } else {
                cv.put("_downable_status", 3);
            }

            //发送通知
            Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_FINISH");
            intent.putExtra("info_id", infoId);
            JSHApplication.mApp.sendBroadcast(intent);

        }

        // Sizes and totals are saved on every accepted report, whether or not the record finished.
        db.update("t_download_status", cv, "_info_id=?",
                new String[]{infoId + ""});
    }

    /**
     * 数据恢复，将数据库中状态为2或3的下载状态还原为0
     */
    public void recoveryInformationDownloadStatus() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Resets finished records (status 2 or 3) to 0. Sizes and totals are left as they were, so
        // getCachedNewsDownloadBean still reports the same image and video states afterwards.
        Cursor cursor = db.query("t_download_status", null, "_downable_status=? OR _downable_status=?", new String[]{2 + "", 3 + ""}, null, null, null);
        int newsId;

        ContentValues cv;
        while (cursor.moveToNext()) {
            newsId = cursor.getInt(cursor.getColumnIndex("_info_id"));

            cv = new ContentValues();
            cv.put("_downable_status", 0);

            db.update("t_download_status", cv, "_info_id=?",
                    new String[]{newsId + ""});
        }
        cursor.close();
    }

    /**
     * 数据恢复，将数据库中所有非0的下载状态还原为0
     */
    public void recoveryInformationDownloadingStatus() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A broader reset: any non-zero status, including an in-progress 1, becomes 0. After that,
        // upDateInformationDownloadStatus ignores the record until addInformationDownloadStatus
        // creates it again.
        Cursor cursor = db.query("t_download_status", null, "_downable_status!=?", new String[]{0 + ""}, null, null, null);
        int newsId;

        ContentValues cv;
        while (cursor.moveToNext()) {
            newsId = cursor.getInt(cursor.getColumnIndex("_info_id"));

            cv = new ContentValues();
            cv.put("_downable_status", 0);

            db.update("t_download_status", cv, "_info_id=?",
                    new String[]{newsId + ""});
        }
        cursor.close();

    }

    /**
     * 根据id查询资讯下载状态
     */
    public DownloadNewsBean findInformationDownloadStatusById(int id) {
        // Returns null when no record exists; otherwise it reads only the first row, because the
        // loop ends with break.
        DownloadNewsBean downloadNewsBean = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("t_download_status", null, "_info_id=?", new String[]{id + ""}, null, null, null);
        while (cursor.moveToFirst()) {
            downloadNewsBean = new DownloadNewsBean();
            downloadNewsBean.setId(cursor.getInt(cursor.getColumnIndex("_info_id")));
            downloadNewsBean.setImgSize(cursor.getInt(cursor.getColumnIndex("_downable_img_size")));
            downloadNewsBean.setVideoSize(cursor.getInt(cursor.getColumnIndex("_downable_video_size")));
            downloadNewsBean.setImgTotal(cursor.getInt(cursor.getColumnIndex("_downable_img_total")));
            downloadNewsBean.setVideoTotal(cursor.getInt(cursor.getColumnIndex("_downable_video_total")));
            downloadNewsBean.setStatus(cursor.getInt(cursor.getColumnIndex("_downable_status")));
            break;
        }

        cursor.close();

        return downloadNewsBean;
    }


    /**
     * 根据id删除资讯下载状态
     */
    public void deleteInformationDownloadStatusById(int id) {
        // Deleting an id that has no record changes nothing. addInformationDownloadStatus relies
        // on this method to clear the old record before it inserts a new one.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("t_download_status", "_info_id=?", new String[]{id + ""});
    }


}
