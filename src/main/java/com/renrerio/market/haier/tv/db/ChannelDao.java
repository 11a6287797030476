/*
 * Reads and writes the channel rows in t_channel_list of the local SQLite database opened through
 * DBHelper. Writes copy seven fields of a ChannelInfo into ContentValues. Reads map every column
 * back onto a ChannelInfo, including the local image path columns that the writes here never set.
 * The single-channel lookup also attaches the channel's groups through ChannelGroupDao, which in
 * turn loads each group's products, so one lookup reaches several tables. The two list queries
 * return channels without groups.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelInfo;

import java.util.ArrayList;

/**
 * 频道dao
 */
public class ChannelDao {
    /**
     * Created once per DAO; each method asks it for a readable or writable database on every call.
     */
    private DBHelper dbHelper;
    /**
     * Kept so ChannelGroupDao instances can be built on demand in the lookup methods.
     */
    private Context context;

    public ChannelDao(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * 插入一条频道数据
     * @param info
     */
    public void addChannel(ChannelInfo info){
        // _id is not put into the values, so the row key is left to the table, and the local image
        // path columns stay unset.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_channel_id", info.getChannelId());
        values.put("_channel_name", info.getChannelName());
        values.put("_order", info.getOrder());
        values.put("_type", info.getType());
        values.put("_poster_img_path", info.getPosterImgPath());
        values.put("_banner_img_path", info.getBannerImgPath());
        values.put("_ad_img_path", info.getAdImagePath());
        db.insert("t_channel_list", null, values);

    }

    /**
     * 更新一条频道数据
     * @param info
     */
    public void updateChannel(ChannelInfo info){
        // The row is matched on the key _id from info.getId(), not on _channel_id, so info should
        // come from an earlier read such as findByChannelIdAndType; if no row has that id nothing
        // changes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_channel_id", info.getChannelId());
        values.put("_channel_name", info.getChannelName());
        values.put("_order", info.getOrder());
        values.put("_type", info.getType());
        values.put("_poster_img_path", info.getPosterImgPath());
        values.put("_banner_img_path", info.getBannerImgPath());
        // The same seven columns as addChannel are written, so stored local image paths keep their
        // values.
        values.put("_ad_img_path", info.getAdImagePath());
        db.update("t_channel_list",values,"_id=?",new String[]{info.getId()+""});
    }

    /**
     * 删除不需要的频道
     * @param channelList
     */
    public void deleteUnusedChannels(ArrayList<ChannelInfo> channelList){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Channel ids from the list go straight into the SQL text; for example ids 5 and 8 give
        // "not in(5,8);" and remove every row whose _channel_id is neither. Group and product rows
        // of removed channels are not touched here.
        StringBuffer deleteChannelSql = new StringBuffer("delete from t_channel_list where _channel_id not in(");
        for (int i = 0; i < channelList.size(); i++) {
            deleteChannelSql.append(channelList.get(i).getChannelId());
            // The closing parenthesis is appended only after the last id, so it depends on the
            // loop running at least once.
            if (i<channelList.size()-1){
                deleteChannelSql.append(",");
            }else{
                deleteChannelSql.append(");");
            }
        }
        db.execSQL(deleteChannelSql.toString());
    }

    /**
     * 根据channelId和type查询一条频道数据
     * @param channelId
     * @return
     */
    public ChannelInfo findByChannelIdAndType(int channelId, int type){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Both channel id and type must match; when several rows match, only the first is read.
        Cursor cursor = db.query("t_channel_list", null, "_channel_id=? and _type=?", new String[]{channelId+"", type+""}, null, null, null);
        // Stays null when no row matches, and the caller gets null back.
        ChannelInfo info = null;
        if (cursor.moveToFirst()){
            info = new ChannelInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setChannelId(cursor.getInt(cursor.getColumnIndex("_channel_id")));
            info.setChannelName(cursor.getString(cursor.getColumnIndex("_channel_name")));
            info.setOrder(cursor.getInt(cursor.getColumnIndex("_order")));
            info.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            info.setPosterImgPath(cursor.getString(cursor.getColumnIndex("_poster_img_path")));
            info.setPosterImgPathLocal(cursor.getString(cursor.getColumnIndex("_poster_img_path_local")));
            info.setBannerImgPath(cursor.getString(cursor.getColumnIndex("_banner_img_path")));
            info.setBannerImgPathLocal(cursor.getString(cursor.getColumnIndex("_banner_img_path_local")));
            info.setAdImagePath(cursor.getString(cursor.getColumnIndex("_ad_img_path")));
            info.setAdImgLocal(cursor.getString(cursor.getColumnIndex("_ad_img_path_local")));
            // Groups are looked up by channel id; the type is passed along.
            ChannelGroupDao channelGroupDao = new ChannelGroupDao(context);
            info.setGroupList(channelGroupDao.findChannelGroupsByChannelId(channelId,type));
        }
        cursor.close();
        return info;
    }

    /**
     * 查询频道详情,类型1、2的频道作为促销信息返回
     */
    public ChannelDetail findChannelDetailByIdAndType(int channelId, int type){
        ChannelDetail channelDetail = new ChannelDetail();
        // Types 1 and 2 fill promotionInfo; any other type, 3 included, fills channelInfo. The
        // stored info can be null when no row matches, while the group list below is still filled.
        if(type==3) {
            channelDetail.setChannelInfo(findByChannelIdAndType(channelId,type));
        } else if (type==1 || type==2) {
            channelDetail.setPromotionInfo(findByChannelIdAndType(channelId,type));
        } else {
            channelDetail.setChannelInfo(findByChannelIdAndType(channelId,type));
        }
        // The groups are queried again here, separately from the copy already attached to the
        // ChannelInfo found above.
        ChannelGroupDao channelGroupDao = new ChannelGroupDao(context);
        channelDetail.setGroupList(channelGroupDao.findChannelGroupsByChannelId(channelId,type));
        return channelDetail;
    }

    /**
     * 查询有已缓存商品关联的频道
     * @return
     */
    public ArrayList<ChannelInfo> findAllChannelsContainsCachedProduct(){
        ArrayList<ChannelInfo> channelList = new ArrayList<>();
        // The nested subqueries walk from product to link row to group to channel: a channel is
        // kept when at least one of its groups links to a product id present in t_product. Because
        // the outer query filters t_channel_list with IN, each channel row appears at most once.
        String sql = "select * from t_channel_list\n" +
                "where _channel_id in (\n" +
                "\tselect _channel_id from t_channel_group_list\n" +
                "\twhere _group_id in (\n" +
                "\t\tselect _group_id from t_channel_group_product_r\n" +
                "\t\twhere _product_id in (\n" +
                "\t\t\tselect _product_id from t_product\n" +
                "\t\t)\n" +
                "\t)\n" +
                ");";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            ChannelInfo info = new ChannelInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setChannelId(cursor.getInt(cursor.getColumnIndex("_channel_id")));
            info.setChannelName(cursor.getString(cursor.getColumnIndex("_channel_name")));
            info.setOrder(cursor.getInt(cursor.getColumnIndex("_order")));
            info.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            info.setPosterImgPath(cursor.getString(cursor.getColumnIndex("_poster_img_path")));
            info.setPosterImgPathLocal(cursor.getString(cursor.getColumnIndex("_poster_img_path_local")));
            info.setBannerImgPath(cursor.getString(cursor.getColumnIndex("_banner_img_path")));
            info.setBannerImgPathLocal(cursor.getString(cursor.getColumnIndex("_banner_img_path_local")));
            info.setAdImagePath(cursor.getString(cursor.getColumnIndex("_ad_img_path")));
            info.setAdImgLocal(cursor.getString(cursor.getColumnIndex("_ad_img_path_local")));
            // Groups are not attached here, unlike findByChannelIdAndType.
            channelList.add(info);
        }
        cursor.close();
        return channelList;
    }



    /**
     * 查询所有频道
     * @return
     */
    public ArrayList<ChannelInfo> findAllChannels(){
        ArrayList<ChannelInfo> channelList = new ArrayList<>();
        // There is no ORDER BY, so rows come back in the order SQLite returns them, not sorted by
        // _order.
        String sql = "select * from t_channel_list;";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            ChannelInfo info = new ChannelInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setChannelId(cursor.getInt(cursor.getColumnIndex("_channel_id")));
            info.setChannelName(cursor.getString(cursor.getColumnIndex("_channel_name")));
            info.setOrder(cursor.getInt(cursor.getColumnIndex("_order")));
            info.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            info.setPosterImgPath(cursor.getString(cursor.getColumnIndex("_poster_img_path")));
            info.setPosterImgPathLocal(cursor.getString(cursor.getColumnIndex("_poster_img_path_local")));
            info.setBannerImgPath(cursor.getString(cursor.getColumnIndex("_banner_img_path")));
            info.setBannerImgPathLocal(cursor.getString(cursor.getColumnIndex("_banner_img_path_local")));
            info.setAdImagePath(cursor.getString(cursor.getColumnIndex("_ad_img_path")));
            info.setAdImgLocal(cursor.getString(cursor.getColumnIndex("_ad_img_path_local")));
            channelList.add(info);
        }
        cursor.close();
        return channelList;
    }

}
