/*
 * Defines and maintains the local SQLite schema, stored in market_db.db at version 6, for cached
 * channel, channel-group, product, product-feature, information, shop, screen-ad, message and
 * download-status data. The platform helper calls onCreate when the file does not exist yet, and
 * onCreate builds the version-6 layout in one pass. When an older file is opened, the helper calls
 * onUpgrade, which replays the private step methods from the stored version upward in ascending
 * order. Both v5Tov6 and clearTableData empty the same fifteen cache tables and reset the
 * AUTOINCREMENT counters, while t_screen_ad, t_message and t_download_status keep their rows.
 * Fresh installs never run the step methods, so a schema change has to appear both in onCreate and
 * in a new step.
 */
package com.renrerio.market.haier.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The superclass opens the file lazily. The first getWritableDatabase or getReadableDatabase call,
 * such as the one in clearTableData, is what triggers onCreate or onUpgrade, and the opened
 * database is held by SQLiteOpenHelper rather than by fields of this class.
 */
public class DBHelper extends SQLiteOpenHelper {
    
    /**
     * Builds the helper only; no file is touched until a database is first requested.
     */
    public DBHelper(Context context) {
        // No CursorFactory is passed, so default cursors are used. The 6 is the newVersion that
        // onUpgrade receives, so raising it needs a matching branch there and the new layout in
        // onCreate. A file already stored above 6 goes to onDowngrade, which this class does not
        // override, so the default implementation throws.
        super(context, "market_db.db", null, 6);
    }

    /**
     * Runs only when the file has no stored version, and inside a transaction opened by
     * SQLiteOpenHelper. The tables get the full version-6 columns, including _subtitle,
     * _news_content_latest, _item_model, _attr_type and _source_type, which older files get from
     * the step methods instead. SQLite does not enforce varchar lengths, so varchar(256) here and
     * varchar(128) in v4Tov5 store values the same way.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // t_channel_group_list(频道分组列表)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_group_list (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _group_id integer,\n" +
                "  _channel_id integer,\n" +
                "  _order integer,\n" +
                "  _group_name varchar(255),\n" +
                "  _group_alias varchar(255)\n" +
                ");");

        // t_channel_group_product_r(频道分组与商品关系表)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_group_product_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _group_id integer,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255)\n" +
                ");");

        // t_channel_list(频道列表)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_list (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _channel_id integer,\n" +
                "  _channel_name varchar(255),\n" +
                "  _order integer,\n" +
                "  _type integer,\n" +
                "  _poster_img_path varchar(255),\n" +
                "  _poster_img_path_local varchar(255),\n" +
                "  _banner_img_path varchar(255),\n" +
                "  _banner_img_path_local varchar(255),\n" +
                "  _ad_img_path varchar(255),\n" +
                "  _ad_img_path_local varchar(255)\n" +
                ");");

        // t_information_category(资讯分类)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_category (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _category_name varchar(128),\n" +
                "  _category_icon_url varchar(128),\n" +
                "  _sort integer\n" +
                ");");
        // t_information_info(资讯信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_info (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _info_id integer,\n" +
                "  _category_id integer,\n" +
                "  _order integer,\n" +
                "  _title varchar(128),\n" +
                "  _subtitle varchar(255),\n" +
                "  _poster_url_local varchar(255),\n" +
                "  _news_content varchar(65535),\n" +
                "  _news_content_latest varchar(255),\n" +
                "  _release_time varchar(128),\n" +
                "  _poster_url varchar(256),\n" +
                "  _poster_url_latest varchar(256),\n" +
                "  _read_status integer,\n" +
                "  _html_title varchar(256),\n" +
                "  _news_url varchar(256),\n" +
                "  _qr_code_url varchar(256),\n" +
                "  _video_id varchar(128),\n" +
                "  _video_id_latest varchar(128),\n" +
                "  _video_local varchar(128),\n" +
                "  _source_type integer DEFAULT 2,\n" +
                "  _cache_video integer\n" +
                ");");
        // t_information_pic(资讯图集)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_pic (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _pic_local varchar(128),\n" +
                "  _info_id integer,\n" +
                "  _pic_server varchar(128)\n" +
                ");");
        // t_product(商品信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
                + "  _product_id integer,\n"
                + "  _member_id varchar(128),\n"
                + "  _platform integer,\n"
                + "  _order integer,\n"
                + "  _product_name varchar(256),\n"
                + "  _show_price double,\n"
                + "  _original_price double,\n"
                + "  _activity_price double,\n"
                + "  _img_path varchar(256),\n"
                + "  _img_path_local varchar(128),\n"
                + "  _video_id varchar(128),\n"
                + "  _video_id_latest varchar(128),\n"
                + "  _video_local varchar(128),\n"
                + "  _source_type integer DEFAULT 2,\n"
                + "  _remark varchar(128),\n"
                + "  _produ_code varchar(128),\n"
                + "  _item_model varchar(256),\n"
                + "  _descr_content varchar(65535),\n"
                + "  _descr_content_latest varchar(65535),\n"
                + "  _features varchar(128),\n"
                + "  _after_service varchar(128),\n"
                + "  _giveaway varchar(128),\n"
                + "  _description varchar(128),\n"
                + "  _produ_package_weight double,\n"
                + "  _produ_package_length double,\n"
                + "  _produ_package_width double,\n"
                + "  _produ_package_height double,\n"
                + "  _qr_code_wei varchar(256),\n"
                + "  _cache_video integer\n"
                + ");");
        // t_product_attribute(商品属性)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_attribute (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _attr_type varchar(255),\n" +
                "  _platform varchar(255),\n" +
                "  _attr_name varchar(255),\n" +
                "  _attr_value varchar(255)\n" +
                ");");

        // t_product_descr_pic(商品描述图片)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_descr_pic (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255),\n" +
                "  _pic_url varchar(255),\n" +
                "  _pic_local varchar(255)\n" +
                ");");

        // t_product_feature_category(商品特性图文分类)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_category (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _category_name varchar(255),\n" +
                "  _category_sort_number varchar(255)\n" +
                ");");

        // t_product_feature_info(商品特性图文信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_info (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _feature_id integer,\n" +
                "  _category_id integer,\n" +
                "  _feature_name varchar(255),\n" +
                "  _picture_url varchar(255),\n" +
                "  _picture_url_latest varchar(255),\n" +
                "  _picture_local varchar(255),\n" +
                "  _sort integer\n" +
                ");");

        // t_product_feature_r(商品与特性关系表)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255),\n" +
                "  _category_id integer,\n" +
                "  _feature_id integer\n" +
                ");");

        // t_product_feature_video(商品特性视频)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_video (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
                + "  _feature_id integer,\n"
                + "  _parent_id integer,\n"
                + "  _video_title varchar(255),\n"
                + "  _video_code varchar(255),\n"
                + "  _video_code_latest varchar(255),\n"
                + "  _video_local varchar(255),\n"
                + "  _video_picture_url varchar(255),\n"
                + "  _video_picture_url_local varchar(255),\n"
                + "  _video_sort_number integer,\n"
                + "  _video_label varchar(128)"
                + ");");
        // t_shop_info(商城相关信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_shop_info (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT,\n"
                + "  _sid varchar(255),\n"
                + "  _member_id varchar(255),\n"
                + "  _shop_name varchar(255),\n"
                + "  _main_page_version integer,\n"
                + "  _platform_poster_img_path varchar(255),\n"
                + "  _platform_intro_img_path varchar(255),\n"
                + "  _shop_poster_img_path varchar(255),\n"
                + "  _shop_intro_img_path varchar(255),\n"
                + "  _platform_poster_img_path_local varchar(255),\n"
                + "  _platform_intro_img_path_local varchar(255),\n"
                + "  _shop_poster_img_path_local varchar(255),\n"
                + "  _shop_intro_img_path_local varchar(255)\n"
                + ");");

        // 以下是索引
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_channel_group ON t_channel_group_list"
                + "(_channel_id, _group_id);");

        // Like i_channel_group just above, this index makes (_group_id, _product_id, _platform) a
        // key. Inserting group 3 with product 7 on the same platform twice violates it, while the
        // same pair on another platform is accepted. SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null key column never collide.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_group_product ON t_channel_group_product_r"
                + "(_group_id, _product_id, _platform);");
        // Four-column key: a product may link to the same feature under different categories or
        // platforms, but not twice under the same category and platform.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_product_feature ON t_product_feature_r"
                + "(_category_id, _product_id,_platform"
                + ",_feature_id);");

        // Product identity is per platform, so product 7 may have one row for each platform value
        // but not two for the same one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_product ON t_product"
                + " (_platform, _product_id);");
        // Keyed on id plus name, so one _category_id with two different names yields two rows;
        // only an exact repeat of both values is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_category ON t_product_feature_category"
                + " (_category_id, _category_name);");
        // A feature id may appear under several categories, but only once per category.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_info ON t_product_feature_info"
                + " (_feature_id, _category_id);");
        // Each feature holds at most one video row for a given _parent_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_video ON t_product_feature_video"
                + " (_feature_id, _parent_id);");
        // The information indexes and t_information_category_r come after the product indexes and
        // match the statements v1Tov2 adds for older files. i_information_category makes
        // _category_id alone unique.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_category " +
                        "ON t_information_category" +
                        " (_category_id);");
        // Link table between information categories and info rows; with the index below, one info
        // row can belong to several categories.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_category_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _info_id integer\n" +
                ");");
        // Each info/category pair is stored once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_category_r " +
                        "ON t_information_category_r" +
                        " (_info_id, _category_id);");
        // _info_id is unique across t_information_info, so one server id maps to at most one local
        // row, separate from the autoincrement _id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_info " +
                        "ON t_information_info" +
                        " (_info_id);");
        // t_screen_ad
        db.execSQL("CREATE TABLE IF NOT EXISTS t_screen_ad (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "  _adid integer unique,\n" +
                "  _adname text,\n" +
                "  _times integer,\n" +
                "  _path text,\n" +
                "  _date long,\n" +
                "  _url text,\n" +
                "  _playtime long,\n" +
                "  _infoid text,\n" +
                "  _infotitle text,\n" +
                "  _linktype text,\n" +
                "  _adtype text,\n" +
                "  _adcontent text,\n" +
                "  _adtitle text,\n" +
                "  _format text,\n" +
                "  _value text,\n" +
                "  _value_t text,\n" +
                "  _value_s text\n" +
                ");");
        // t_message
        db.execSQL("CREATE TABLE IF NOT EXISTS t_message (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "  _authmsg text unique,\n" +
                "  _msgid integer,\n" +
                "  _covid integer,\n" +
                "  _date text,\n" +
                "  _authcode text,\n" +
                "  _value text,\n" +
                "  _value_t text,\n" +
                "  _value_s text\n" +
                ");");
        // t_download_status(附带下载状态)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_download_status (\n" +
                "_id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "_info_id integer,\n" +
                "_downable_img_total integer,\n" +
                "_downable_video_total integer,\n" +
                "_downable_img_size integer,\n" +
                "_downable_video_size integer,\n" +
                "_downable_status integer\n" +
                ");");
    }

    /**
     * SQLiteOpenHelper runs this inside its own transaction. If any step throws, every step of
     * this call rolls back and the stored version stays at oldVersion, so the next open retries
     * the whole chain.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case runs the steps from oldVersion up to newVersion in ascending order, because
        // later steps rely on earlier ones. For example, v5Tov6 deletes from
        // t_information_category_r, which v1Tov2 creates if it is missing. For oldVersion 2 and
        // newVersion 6, this runs v2Tov3, v3Tov4, v4Tov5, then v5Tov6. An oldVersion outside 1 to
        // 5 matches no case and changes nothing.
        switch (oldVersion) {
            // A version-1 file needs every step; each else-if branch adds one more step for a
            // higher target.
            case 1:
                if (newVersion == 2) {
                    v1Tov2(db);
                } else if (newVersion == 3) {
                    v1Tov2(db);

                    v2Tov3(db);
                } else if (newVersion == 4) {
                    v1Tov2(db);

                    v2Tov3(db);

                    v3Tov4(db);
                } else if (newVersion == 5) {
                    v1Tov2(db);

                    v2Tov3(db);

                    v3Tov4(db);

                    v4Tov5(db);
                } else if (newVersion == 6) {
                    v1Tov2(db);

                    v2Tov3(db);

                    v3Tov4(db);

                    v4Tov5(db);

                    v5Tov6(db);
                }
                // The break keeps control from falling into case 2, which would rerun the later
                // steps. v4Tov5's ADD COLUMN would then fail on columns that already exist.
                break;
            // Version-2 files already have the information columns, tables and indexes from
            // v1Tov2, so the chain starts at v2Tov3.
            case 2:
                if (newVersion == 3) {
                    v2Tov3(db);
                } else if (newVersion == 4) {
                    v2Tov3(db);
                    v3Tov4(db);
                } else if (newVersion == 5) {
                    v2Tov3(db);
                    v3Tov4(db);
                    v4Tov5(db);
                } else if (newVersion == 6) {
                    v2Tov3(db);
                    v3Tov4(db);
                    v4Tov5(db);
                    v5Tov6(db);
                }
                break;
            // From version 3 the chain starts at v3Tov4.
            case 3:
                if (newVersion == 4) {
                    v3Tov4(db);
                } else if (newVersion == 5) {
                    v3Tov4(db);
                    v4Tov5(db);
                } else if (newVersion == 6) {
                    v3Tov4(db);
                    v4Tov5(db);
                    v5Tov6(db);
                }
                break;
            // From version 4 only the column additions of v4Tov5 and the rebuild of v5Tov6 remain.
            case 4:
                if (newVersion == 5) {
                    v4Tov5(db);
                } else if (newVersion == 6) {
                    v4Tov5(db);
                    v5Tov6(db);
                }
                break;
            // Unlike the other cases, this one does not test newVersion. v5Tov6 runs for any newer
            // target, which with the constructor's fixed version is 6.
            case 5:
                v5Tov6(db);
                break;
        }
    }

    /**
     * Upgrades a version-1 file. The ALTER TABLE statements assume t_information_info and
     * t_information_pic already exist without these columns. SQLite rejects ADD COLUMN for a name
     * the table already has, and that error aborts the upgrade transaction. The CREATE statements
     * use IF NOT EXISTS, so they do nothing when the object is already there.
     */
    private void v1Tov2(SQLiteDatabase db) {
        // 第一版本
        // 1.添加资讯sub_title字段
        // 2.添加资讯分类相关表
        // 3.添加资讯图集与info表的关系
        // 4.添加资讯info表唯一索引
        db.execSQL("ALTER TABLE t_information_info ADD COLUMN _subtitle varchar(255);");
        // Building a unique index over existing rows fails if two rows already share a
        // _category_id, which would roll back the upgrade.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_category " +
                "ON t_information_category" +
                " (_category_id);");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_category_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _info_id integer\n" +
                ");");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_category_r " +
                "ON t_information_category_r" +
                " (_info_id, _category_id);");
        // No DEFAULT is given, so existing rows read this new column as NULL.
        db.execSQL("ALTER TABLE t_information_info ADD COLUMN _poster_url_local varchar(255);");
        // Existing picture rows get a NULL _info_id, which the unique rules here do not constrain.
        db.execSQL("ALTER TABLE t_information_pic ADD COLUMN _info_id integer;");
        // Same duplicate rule as above: creating this index fails if two existing info rows share
        // an _info_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_information_info " +
                "ON t_information_info" +
                " (_info_id);");
        db.execSQL("ALTER TABLE t_information_info ADD COLUMN _news_content_latest varchar(255);");
    }

    /**
     * Adds the screen-ad and message tables with the same definitions as onCreate. IF NOT EXISTS
     * makes each statement a no-op for a table that is already there, and no existing rows change.
     */
    private void v2Tov3(SQLiteDatabase db) {
        // 第二版本
        db.execSQL("CREATE TABLE IF NOT EXISTS t_screen_ad (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "  _adid integer unique,\n" +
                "  _adname text,\n" +
                "  _times integer,\n" +
                "  _path text,\n" +
                "  _date long,\n" +
                "  _url text,\n" +
                "  _playtime long,\n" +
                "  _infoid text,\n" +
                "  _infotitle text,\n" +
                "  _linktype text,\n" +
                "  _adtype text,\n" +
                "  _adcontent text,\n" +
                "  _adtitle text,\n" +
                "  _format text,\n" +
                "  _value text,\n" +
                "  _value_t text,\n" +
                "  _value_s text\n" +
                ");");
        // _authmsg carries a column-level UNIQUE constraint, so two messages with the same
        // non-null _authmsg cannot coexist, while several NULLs are allowed.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_message (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "  _authmsg text unique,\n" +
                "  _msgid integer,\n" +
                "  _covid integer,\n" +
                "  _date text,\n" +
                "  _authcode text,\n" +
                "  _value text,\n" +
                "  _value_t text,\n" +
                "  _value_s text\n" +
                ");");
    }

    /**
     * Only creates the download-status table; no other table changes between versions 3 and 4.
     */
    private void v3Tov4(SQLiteDatabase db) {
        // 第三版本
        // 1.创建下载状态表
        db.execSQL("CREATE TABLE IF NOT EXISTS t_download_status (\n" +
                "_id integer PRIMARY KEY AUTOINCREMENT,\n" +
                "_info_id integer,\n" +
                "_downable_img_total integer,\n" +
                "_downable_video_total integer,\n" +
                "_downable_img_size integer,\n" +
                "_downable_video_size integer,\n" +
                "_downable_status integer\n" +
                ");");
    }

    /**
     * Adds two columns to existing product tables. Both are NOT NULL, which SQLite accepts in ADD
     * COLUMN only because a non-null DEFAULT is supplied. Existing rows then read back '' for
     * _item_model and '0' for _attr_type.
     */
    private void v4Tov5(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_product ADD COLUMN "
                + "_item_model varchar(128) NOT NULL DEFAULT '';");
        // The default is the text '0', stored as text in this varchar column rather than as the
        // number 0.
        db.execSQL("ALTER TABLE t_product_attribute ADD COLUMN "
                + "_attr_type varchar(255) NOT NULL DEFAULT '0';");
    }

    /**
     * Empties the cached content tables, repeats the table and index definitions from onCreate,
     * and adds _source_type. Each DELETE needs its table to exist, so once they all succeed, the
     * CREATE TABLE IF NOT EXISTS statements that follow leave those tables' column sets as they
     * were. The two ALTERs at the end are what give t_product and t_information_info the new
     * column. t_screen_ad, t_message and t_download_status keep their rows.
     */
    private void v5Tov6(SQLiteDatabase db) {
        // 第五版本升级到第六版本
        // 1.清空原来存储的数据，并重建相关表和索引
        // 2.t_product 添加source_type 字段
        // 3.t_information_info 添加source_type字段
        db.execSQL("DELETE FROM t_channel_group_list;");
        db.execSQL("DELETE FROM t_channel_group_product_r;");
        db.execSQL("DELETE FROM t_channel_list;");
        db.execSQL("DELETE FROM t_information_category;");
        db.execSQL("DELETE FROM t_information_category_r;");
        db.execSQL("DELETE FROM t_information_info;");
        db.execSQL("DELETE FROM t_information_pic;");
        db.execSQL("DELETE FROM t_product;");
        db.execSQL("DELETE FROM t_product_attribute;");
        db.execSQL("DELETE FROM t_product_descr_pic;");
        db.execSQL("DELETE FROM t_product_feature_category;");
        db.execSQL("DELETE FROM t_product_feature_info;");
        db.execSQL("DELETE FROM t_product_feature_r;");
        db.execSQL("DELETE FROM t_product_feature_video;");
        db.execSQL("DELETE FROM t_shop_info;");
        // Removing every sqlite_sequence row makes SQLite restart each AUTOINCREMENT counter from
        // the largest _id still present. The emptied tables number new rows from 1 again, and the
        // three tables whose rows are kept continue after their current maximum.
        db.execSQL("DELETE FROM sqlite_sequence;");

        // This CREATE and the ones that follow repeat onCreate's definitions. After the DELETE
        // block has succeeded, each of these tables already exists, so none of them takes effect.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_group_list (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _group_id integer,\n" +
                "  _channel_id integer,\n" +
                "  _order integer,\n" +
                "  _group_name varchar(255),\n" +
                "  _group_alias varchar(255)\n" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_group_product_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _group_id integer,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255)\n" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_list (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _channel_id integer,\n" +
                "  _channel_name varchar(255),\n" +
                "  _order integer,\n" +
                "  _type integer,\n" +
                "  _poster_img_path varchar(255),\n" +
                "  _poster_img_path_local varchar(255),\n" +
                "  _banner_img_path varchar(255),\n" +
                "  _banner_img_path_local varchar(255),\n" +
                "  _ad_img_path varchar(255),\n" +
                "  _ad_img_path_local varchar(255)\n" +
                ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_category (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _category_name varchar(128),\n" +
                "  _category_icon_url varchar(128),\n" +
                "  _sort integer\n" +
                ");");
        // This definition already lists _source_type, but the table exists by this point, so the
        // column comes from the ALTER at the end instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_info (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _info_id integer,\n" +
                "  _category_id integer,\n" +
                "  _order integer,\n" +
                "  _title varchar(128),\n" +
                "  _subtitle varchar(255),\n" +
                "  _poster_url_local varchar(255),\n" +
                "  _news_content varchar(65535),\n" +
                "  _news_content_latest varchar(255),\n" +
                "  _release_time varchar(128),\n" +
                "  _poster_url varchar(256),\n" +
                "  _poster_url_latest varchar(256),\n" +
                "  _read_status integer,\n" +
                "  _html_title varchar(256),\n" +
                "  _news_url varchar(256),\n" +
                "  _qr_code_url varchar(256),\n" +
                "  _video_id varchar(128),\n" +
                "  _video_id_latest varchar(128),\n" +
                "  _video_local varchar(128),\n" +
                "  _source_type integer DEFAULT 2,\n" +
                "  _cache_video integer\n" +
                ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_information_pic (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _pic_local varchar(128),\n" +
                "  _info_id integer,\n" +
                "  _pic_server varchar(128)\n" +
                ");");
        // t_product(商品信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
                + "  _product_id integer,\n"
                + "  _member_id varchar(128),\n"
                + "  _platform integer,\n"
                + "  _order integer,\n"
                + "  _product_name varchar(256),\n"
                + "  _show_price double,\n"
                + "  _original_price double,\n"
                + "  _activity_price double,\n"
                + "  _img_path varchar(256),\n"
                + "  _img_path_local varchar(128),\n"
                + "  _video_id varchar(128),\n"
                + "  _video_id_latest varchar(128),\n"
                + "  _video_local varchar(128),\n"
                + "  _source_type integer DEFAULT 2,\n"
                + "  _remark varchar(128),\n"
                + "  _produ_code varchar(128),\n"
                + "  _item_model varchar(256),\n"
                + "  _descr_content varchar(65535),\n"
                + "  _descr_content_latest varchar(65535),\n"
                + "  _features varchar(128),\n"
                + "  _after_service varchar(128),\n"
                + "  _giveaway varchar(128),\n"
                + "  _description varchar(128),\n"
                + "  _produ_package_weight double,\n"
                + "  _produ_package_length double,\n"
                + "  _produ_package_width double,\n"
                + "  _produ_package_height double,\n"
                + "  _qr_code_wei varchar(256),\n"
                + "  _cache_video integer\n"
                + ");");
        // t_product_attribute(商品属性)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_attribute (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _attr_type varchar(255),\n" +
                "  _platform varchar(255),\n" +
                "  _attr_name varchar(255),\n" +
                "  _attr_value varchar(255)\n" +
                ");");

        // t_product_descr_pic(商品描述图片)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_descr_pic (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255),\n" +
                "  _pic_url varchar(255),\n" +
                "  _pic_local varchar(255)\n" +
                ");");

        // t_product_feature_category(商品特性图文分类)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_category (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _category_id integer,\n" +
                "  _category_name varchar(255),\n" +
                "  _category_sort_number varchar(255)\n" +
                ");");

        // t_product_feature_info(商品特性图文信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_info (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _feature_id integer,\n" +
                "  _category_id integer,\n" +
                "  _feature_name varchar(255),\n" +
                "  _picture_url varchar(255),\n" +
                "  _picture_url_latest varchar(255),\n" +
                "  _picture_local varchar(255),\n" +
                "  _sort integer\n" +
                ");");

        // t_product_feature_r(商品与特性关系表)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_r (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  _product_id integer,\n" +
                "  _platform varchar(255),\n" +
                "  _category_id integer,\n" +
                "  _feature_id integer\n" +
                ");");

        // t_product_feature_video(商品特性视频)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_product_feature_video (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
                + "  _feature_id integer,\n"
                + "  _parent_id integer,\n"
                + "  _video_title varchar(255),\n"
                + "  _video_code varchar(255),\n"
                + "  _video_code_latest varchar(255),\n"
                + "  _video_local varchar(255),\n"
                + "  _video_picture_url varchar(255),\n"
                + "  _video_picture_url_local varchar(255),\n"
                + "  _video_sort_number integer,\n"
                + "  _video_label varchar(128)"
                + ");");
        // t_shop_info(商城相关信息)
        db.execSQL("CREATE TABLE IF NOT EXISTS t_shop_info (\n"
                + "  _id integer PRIMARY KEY AUTOINCREMENT,\n"
                + "  _sid varchar(255),\n"
                + "  _member_id varchar(255),\n"
                + "  _shop_name varchar(255),\n"
                + "  _main_page_version integer,\n"
                + "  _platform_poster_img_path varchar(255),\n"
                + "  _platform_intro_img_path varchar(255),\n"
                + "  _shop_poster_img_path varchar(255),\n"
                + "  _shop_intro_img_path varchar(255),\n"
                + "  _platform_poster_img_path_local varchar(255),\n"
                + "  _platform_intro_img_path_local varchar(255),\n"
                + "  _shop_poster_img_path_local varchar(255),\n"
                + "  _shop_intro_img_path_local varchar(255)\n"
                + ");");

        // 以下是索引
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_channel_group ON t_channel_group_list"
                + "(_channel_id, _group_id);");

        // The unique indexes are skipped when they already exist. Any that are missing are built
        // over tables the DELETE block has just emptied, so duplicate rows cannot make them fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_group_product ON t_channel_group_product_r"
                + "(_group_id, _product_id, _platform);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_product_feature ON t_product_feature_r"
                + "(_category_id, _product_id,_platform"
                + ",_feature_id);");

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_product ON t_product"
                + " (_platform, _product_id);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_category ON t_product_feature_category"
                + " (_category_id, _category_name);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_info ON t_product_feature_info"
                + " (_feature_id, _category_id);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_feature_video ON t_product_feature_video"
                + " (_feature_id, _parent_id);");

        // Rows inserted later without a value for _source_type get 2. SQLite rejects ADD COLUMN
        // for a name the table already has.
        db.execSQL("ALTER TABLE t_product ADD COLUMN _source_type integer NOT NULL DEFAULT 2;");
        // Information rows get the same column and default, so both content kinds hold 2 when no
        // value is given.
        db.execSQL("ALTER TABLE t_information_info ADD COLUMN _source_type integer NOT NULL DEFAULT 2;");
    }
    
    /**
     * Empties the same fifteen content tables as v5Tov6 and resets the AUTOINCREMENT counters. It
     * leaves t_screen_ad, t_message and t_download_status intact and does not touch table
     * structure or indexes.
     */
    public void clearTableData() {
        // May create or upgrade the file first if this is its first open. Unless a caller has
        // begun a transaction on this database, each DELETE below commits on its own. If one
        // throws, the tables already cleared stay empty while the rest keep their rows.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM t_channel_group_list;");
        db.execSQL("DELETE FROM t_channel_group_product_r;");
        db.execSQL("DELETE FROM t_channel_list;");
        db.execSQL("DELETE FROM t_information_category;");
        db.execSQL("DELETE FROM t_information_category_r;");
        db.execSQL("DELETE FROM t_information_info;");
        db.execSQL("DELETE FROM t_information_pic;");
        db.execSQL("DELETE FROM t_product;");
        db.execSQL("DELETE FROM t_product_attribute;");
        db.execSQL("DELETE FROM t_product_descr_pic;");
        db.execSQL("DELETE FROM t_product_feature_category;");
        db.execSQL("DELETE FROM t_product_feature_info;");
        db.execSQL("DELETE FROM t_product_feature_r;");
        db.execSQL("DELETE FROM t_product_feature_video;");
        db.execSQL("DELETE FROM t_shop_info;");
        // As in v5Tov6, new rows in the emptied tables then start again at _id 1.
        db.execSQL("DELETE FROM sqlite_sequence;");
    }
}
