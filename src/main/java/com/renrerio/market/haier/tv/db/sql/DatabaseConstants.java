/*
 * Holds the SQL text and settings for a local SQLite database named market_db.db at schema version
 * 6. The tables cover shops, news items with their pictures and categories, channels and channel
 * groups, products with attributes, pictures and features, download status, messages and screen
 * ads. The constants fall into three groups: CREATE TABLE statements that define the full current
 * columns, ALTER TABLE statements that each add one column to an older table, and CREATE UNIQUE
 * INDEX statements that allow one row per natural key. Every CREATE statement carries IF NOT
 * EXISTS, so running it against a database that already holds that table or index leaves it
 * unchanged; the ALTER statements carry no such guard.
 */
package com.renrerio.market.haier.tv.db.sql;

/**
 * 数据库常量表
 */
public class DatabaseConstants {

    // Database Name
    public static final String DATABASE_NAME = "market_db.db";

    // The version
    public static final int DATABASE_VERSION = 6;

    // 店铺信息表
    public static final String CREATE_TABLE_SHOP_INFO = "CREATE TABLE IF NOT EXISTS t_shop_info (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "  _sid varchar(255),\n" +
            "  _member_id varchar(255),\n" +
            "  _shop_name varchar(255),\n" +
            "  _main_page_version integer,\n" +
            "  _platform_poster_img_path varchar(255),\n" +
            "  _platform_intro_img_path varchar(255),\n" +
            "  _shop_poster_img_path varchar(255),\n" +
            "  _shop_intro_img_path varchar(255),\n" +
            "  _platform_poster_img_path_local varchar(255),\n" +
            "  _platform_intro_img_path_local varchar(255),\n" +
            "  _shop_poster_img_path_local varchar(255),\n" +
            "  _shop_intro_img_path_local varchar(255)\n" +
            ");";
    // 资讯表
    public static final String CREATE_TABLE_INFORMATION_INFO = "CREATE TABLE IF NOT EXISTS t_information_info (\n" +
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
            ");";
    // 资讯图片
    public static final String CREATE_TABLE_INFORMATION_PIC = "CREATE TABLE IF NOT EXISTS t_information_pic (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _pic_local varchar(128),\n" +
            "  _info_id integer,\n" +
            "  _pic_server varchar(128)\n" +
            ");";
    // 资讯分类表
    public static final String CREATE_TABLE_INFORMATION_CATEGORY = "CREATE TABLE IF NOT EXISTS t_information_category (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _category_id integer,\n" +
            "  _category_name varchar(128),\n" +
            "  _category_icon_url varchar(128),\n" +
            "  _sort integer\n" +
            ");";
    // 资讯表、资讯分类关系
    public static final String CREATE_TABLE_INFORMATION_CATEGORY_R = "CREATE TABLE IF NOT EXISTS t_information_category_r (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _category_id integer,\n" +
            "  _info_id integer\n" +
            ");";
    // 频道列表表
    public static final String CREATE_TABLE_CHANNEL_LIST = "CREATE TABLE IF NOT EXISTS t_channel_list (\n" +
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
            ");";
    // 频道组列表表
    public static final String CREATE_TABLE_CHANNEL_GROUP_LIST = "CREATE TABLE IF NOT EXISTS t_channel_group_list (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _group_id integer,\n" +
            "  _channel_id integer,\n" +
            "  _order integer,\n" +
            "  _group_name varchar(255),\n" +
            "  _group_alias varchar(255)\n" +
            ");";
    // 频道组、产品关系表
    public static final String CREATE_TABLE_CHANNEL_GROUP_PRODUCT_R = "CREATE TABLE IF NOT EXISTS t_channel_group_product_r (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _group_id integer,\n" +
            "  _product_id integer,\n" +
            "  _platform varchar(255)\n" +
            ");";
    // 产品表
    public static final String CREATE_TABLE_PRODUCT = "CREATE TABLE IF NOT EXISTS t_product (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _product_id integer,\n" +
            "  _member_id varchar(128),\n" +
            "  _platform integer,\n" +
            "  _order integer,\n" +
            "  _product_name varchar(256),\n" +
            "  _show_price double,\n" +
            "  _original_price double,\n" +
            "  _activity_price double,\n" +
            "  _img_path varchar(256),\n" +
            "  _img_path_local varchar(128),\n" +
            "  _video_id varchar(128),\n" +
            "  _video_id_latest varchar(128),\n" +
            "  _video_local varchar(128),\n" +
            "  _source_type integer DEFAULT 2,\n" +
            "  _remark varchar(128),\n" +
            "  _produ_code varchar(128),\n" +
            "  _item_model varchar(256),\n" +
            "  _descr_content varchar(65535),\n" +
            "  _descr_content_latest varchar(65535),\n" +
            "  _features varchar(128),\n" +
            "  _after_service varchar(128),\n" +
            "  _giveaway varchar(128),\n" +
            "  _description varchar(128),\n" +
            "  _produ_package_weight double,\n" +
            "  _produ_package_length double,\n" +
            "  _produ_package_width double,\n" +
            "  _produ_package_height double,\n" +
            "  _qr_code_wei varchar(256),\n" +
            "  _cache_video integer\n" +
            ");";
    // 产品参数表
    public static final String CREATE_TABLE_PRODUCT_ATTRIBUTE = "CREATE TABLE IF NOT EXISTS t_product_attribute (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _product_id integer,\n" +
            "  _attr_type varchar(255),\n" +
            "  _platform varchar(255),\n" +
            "  _attr_name varchar(255),\n" +
            "  _attr_value varchar(255)\n" +
            ");";
    // 产品图片表
    public static final String CREATE_TABLE_PRODUCT_DESCR_PIC = "CREATE TABLE IF NOT EXISTS t_product_descr_pic (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _product_id integer,\n" +
            "  _platform varchar(255),\n" +
            "  _pic_url varchar(255),\n" +
            "  _pic_local varchar(255)\n" +
            ");";
    // 产品功能表
    public static final String CREATE_TABLE_PRODUCT_FEATURE_INFO = "CREATE TABLE IF NOT EXISTS t_product_feature_info (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _feature_id integer,\n" +
            "  _category_id integer,\n" +
            "  _feature_name varchar(255),\n" +
            "  _picture_url varchar(255),\n" +
            "  _picture_url_latest varchar(255),\n" +
            "  _picture_local varchar(255),\n" +
            "  _sort integer\n" +
            ");";
    // 产品功能类别表
    public static final String CREATE_TABLE_PRODUCT_FEATURE_CATEGORY = "CREATE TABLE IF NOT EXISTS t_product_feature_category (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _category_id integer,\n" +
            "  _category_name varchar(255),\n" +
            "  _category_sort_number varchar(255)\n" +
            ");";
    // 产品功能视频代码表
    public static final String CREATE_TABLE_PRODUCT_FEATURE_VIDEO = "CREATE TABLE IF NOT EXISTS t_product_feature_video (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _feature_id integer,\n" +
            "  _parent_id integer,\n" +
            "  _video_title varchar(255),\n" +
            "  _video_code varchar(255),\n" +
            "  _video_code_latest varchar(255),\n" +
            "  _video_local varchar(255),\n" +
            "  _video_picture_url varchar(255),\n" +
            "  _video_picture_url_local varchar(255),\n" +
            "  _video_sort_number integer,\n" +
            "  _video_label varchar(128)" +
            ");";
    // 产品功能列表
    public static final String CREATE_TABLE_PRODUCT_FEATURE_R = "CREATE TABLE IF NOT EXISTS t_product_feature_r (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            "  _product_id integer,\n" +
            "  _platform varchar(255),\n" +
            "  _category_id integer,\n" +
            "  _feature_id integer\n" +
            ");";
    // 信息下载情况
    public static final String CREATE_TABLE_DOWNLOAD_INFORMATION_STATUS = "CREATE TABLE IF NOT EXISTS t_download_status (\n" +
            "_id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "_info_id integer,\n" +
            "_downable_img_total integer,\n" +
            "_downable_video_total integer,\n" +
            "_downable_img_size integer,\n" +
            "_downable_video_size integer,\n" +
            "_downable_status integer\n" +
            ");";
    // 消息表
    public static final String CREATE_TABLE_MESSAGE = "CREATE TABLE IF NOT EXISTS t_message (\n" +
            "  _id integer PRIMARY KEY AUTOINCREMENT,\n" +
            "  _authmsg text unique,\n" +
            "  _msgid integer,\n" +
            "  _covid integer,\n" +
            "  _date text,\n" +
            "  _authcode text,\n" +
            "  _value text,\n" +
            "  _value_t text,\n" +
            "  _value_s text\n" +
            ");";

    // 大屏推广广告
    public static final String CREATE_TABLE_SCREEN_AD = "CREATE TABLE IF NOT EXISTS t_screen_ad (\n" +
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
            ");";

    /* ==========数据库升级 ========= */
    public static final String ALTER_TABLE_PRODUCT = "ALTER TABLE t_product ADD COLUMN _item_model varchar(128) NOT NULL DEFAULT '';";
    /**
     * Adds _source_type as NOT NULL DEFAULT 2. SQLite accepts NOT NULL in ADD COLUMN only when a
     * non-null default is given, and every existing row then reads 2. The column is already part
     * of the t_product create statement, so this must run only against a table built without it;
     * otherwise SQLite rejects it with a duplicate column error. The same precondition holds for
     * each ALTER statement below.
     */
    public static final String ALTER_TABLE_PRODUCT_SOURCE_TYPE = "ALTER TABLE t_product ADD COLUMN _source_type integer NOT NULL DEFAULT 2;";

    /**
     * Same upgrade for news rows: existing rows of t_information_info read 2 afterwards, matching
     * the DEFAULT 2 that the create statement gives rows inserted without a value.
     */
    public static final String ALTER_TABLE_INFORMATION_SOURCE_TYPE = "ALTER TABLE t_information_info ADD COLUMN _source_type integer NOT NULL DEFAULT 2;";

    /**
     * Existing attribute rows get the text '0' as _attr_type. The create statement gives this
     * column no default, so on a freshly created table a row inserted without _attr_type holds
     * NULL, not '0'. Code reading this column has to handle both values.
     */
    public static final String ALTER_TABLE_PRODUCT_ATTRIBUTE = "ALTER TABLE t_product_attribute ADD COLUMN _attr_type varchar(255) NOT NULL DEFAULT '0';";

    /**
     * With neither a default nor NOT NULL, every picture row present before the upgrade holds NULL
     * in _info_id until that row is written again.
     */
    public static final String ALTER_TABLE_INFORMATION_PIC_ADD_INFO_ID = "ALTER TABLE t_information_pic ADD COLUMN _info_id integer;";

    /**
     * The column is nullable and has no default, so rows present before the upgrade hold NULL in
     * _poster_url_local.
     */
    public static final String ALTER_TABLE_INFORMATION_INFO_ADD_PIC_LOCAL= "ALTER TABLE t_information_info ADD COLUMN _poster_url_local varchar(255);";

    /**
     * The same applies here: older news rows read NULL as _subtitle, while the create statement
     * places the column in the same position for new tables.
     */
    public static final String ALTER_TABLE_INFORMATION_INFO_ADD_SUBTITLE = "ALTER TABLE t_information_info ADD COLUMN _subtitle varchar(255);";

    /**
     * SQLite ignores the length in varchar(n), so the declared 255 does not cut longer text. This
     * column and _news_content, declared as 65535, both store strings of any length.
     */
    public static final String ALTER_TABLE_INFORMATION_INFO_ADD_NEWS_CONTENT_LATEST = "ALTER TABLE t_information_info ADD COLUMN _news_content_latest varchar(255);";

    /* ==========创建索引 ========= */

    public static final String CREATE_INDEX_ON_CHANNEL_GROUP_LIST = "CREATE UNIQUE INDEX IF NOT EXISTS i_channel_group ON t_channel_group_list(_channel_id, _group_id);";
    /**
     * Lets a group hold a product once per platform. For example, rows (5, 9, 'a') and (5, 9, 'b')
     * can coexist, but a second (5, 9, 'a') is rejected unless the insert uses a conflict clause
     * such as OR REPLACE. Building the index fails if the table already holds such duplicates.
     */
    public static final String CREATE_INDEX_ON_GROUP_PRODUCT = "CREATE UNIQUE INDEX IF NOT EXISTS i_group_product ON t_channel_group_product_r(_group_id, _product_id, _platform);";
    /**
     * The key is platform then product id, so the same product id may appear once for each
     * platform. Filters on _platform alone or on both columns match the leading column of this
     * index; a filter on _product_id alone does not.
     */
    public static final String CREATE_INDEX_ON_PRODUCT = "CREATE UNIQUE INDEX IF NOT EXISTS i_product ON t_product (_platform, _product_id);";
    /**
     * Allows one video per (feature, parent) pair. A second video row for feature 3 under parent 7
     * conflicts with the first, while the same feature under another parent is allowed.
     */
    public static final String CREATE_INDEX_ON_FEATURE_VIDEO = "CREATE UNIQUE INDEX IF NOT EXISTS i_feature_video ON t_product_feature_video (_feature_id, _parent_id);";
    /**
     * A feature id may repeat across categories, but only once within each category.
     */
    public static final String CREATE_INDEX_ON_FEATURE_INFO = "CREATE UNIQUE INDEX IF NOT EXISTS i_feature_info ON t_product_feature_info (_feature_id, _category_id);";
    /**
     * Because the name is part of the key, category 4 could exist twice under two different names.
     * Only an exact repeat of both id and name conflicts.
     */
    public static final String CREATE_INDEX_ON_FEATURE_CATEGORY = "CREATE UNIQUE INDEX IF NOT EXISTS i_feature_category ON t_product_feature_category (_category_id, _category_name);";
    /**
     * The leading column is _category_id, so lookups that fix the category can use this index. A
     * product may link to the same feature on different platforms or in different categories, but
     * each full combination is stored once.
     */
    public static final String CREATE_INDEX_ON_PRODUCT_FEATURE = "CREATE UNIQUE INDEX IF NOT EXISTS i_product_feature ON t_product_feature_r(_category_id, _product_id,_platform,_feature_id);";

    /**
     * Unlike the tables keyed on several columns, news rows are unique by _info_id alone. SQLite
     * treats NULLs as distinct in unique indexes, so rows whose _info_id is NULL never conflict
     * with each other.
     */
    public static final String CREATE_INDEX_ON_INFORMATION_INFO = "CREATE UNIQUE INDEX IF NOT EXISTS i_information_info ON t_information_info (_info_id);";
    /**
     * Each category id appears at most once. Storing a category again must therefore update or
     * replace the existing row, not add a second one.
     */
    public static final String CREATE_INDEX_ON_INFORMATION_CATEGORY = "CREATE UNIQUE INDEX IF NOT EXISTS i_information_category ON t_information_category (_category_id);";
    /**
     * A news item may belong to several categories and a category to many items, but each pairing
     * is stored once. Because the key begins with _info_id, finding one item's categories matches
     * the index directly.
     */
    public static final String CREATE_INDEX_ON_INFORMATION_CATEGORY_R = "CREATE UNIQUE INDEX IF NOT EXISTS i_information_category_r ON t_information_category_r (_info_id, _category_id);";
}
