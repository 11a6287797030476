/*
 * Keeps the per-channel group table t_channel_group_list in line with a group list and reads
 * groups back together with their products. updateChannelGroups either syncs the stored groups to
 * a non-empty list or clears the channel's groups and their product links.
 * findChannelGroupsByChannelId builds ChannelGroup objects and fills each one's products through
 * ProductDao. The context is kept only so that ProductDao can be built.
 */
package com.renrerio.market.haier.tv.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.lib.bean.ChannelGroup;

import java.util.ArrayList;

/**
 * 频道分组dao
 */
public class ChannelGroupDao {
    private DBHelper dbHelper;
    private Context context;

    public ChannelGroupDao(Context context) {
        dbHelper = new DBHelper(context);
        this.context = context;
    }

    /**
     * 批量更新频道分组
     * @param groupList
     */
    public void updateChannelGroups(int channelId, ArrayList<ChannelGroup> groupList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With stored groups 1, 2, 3 and a list of 2 and 4, the delete removes 1 and 3, then the
        // loop replaces 2 and inserts 4.
        if (groupList!=null && groupList.size()>0) {
            StringBuffer deleteGroupSql = new StringBuffer("delete from t_channel_group_list where _channel_id=");
            deleteGroupSql.append(channelId).append(" and _group_id not in(");
            for (int i = 0; i < groupList.size(); i++) {
                deleteGroupSql.append(groupList.get(i).getId());
                if (i<groupList.size()-1){
                    deleteGroupSql.append(",");
                }else{
                    deleteGroupSql.append(");");
                }
            }
            // The link rows of the groups deleted here stay in t_channel_group_product_r; only the
            // empty-list branch clears links.
            db.execSQL(deleteGroupSql.toString());
            for (int i = 0; i < groupList.size(); i++) {
                ChannelGroup group = groupList.get(i);
                // insert or replace overwrites an existing row only when the new values collide
                // with a unique key of the table.
                StringBuffer updateSql = new StringBuffer("insert or replace into t_channel_group_list(_group_id,_channel_id,_order,_group_name,_group_alias) values(");
                updateSql.append(group.getId()).append(",");
                updateSql.append(channelId).append(",");
                // Ids and order are written into the SQL text, while name and alias are bound as
                // parameters, with null turned into an empty string.
                updateSql.append(group.getOrder()).append(",?,?);");
                db.execSQL(updateSql.toString(), new Object[]{
                        group.getGroupName()==null?"":group.getGroupName(),
                        group.getGroupAlias()==null?"":group.getGroupAlias()});
            }
        }else {//如果后台传过来的分组信息为空,则需要删除 本地已有的分组数据 以及 分组下的商品数据
            StringBuffer deleteGroupProductSql = new StringBuffer();
            // This must run before the group delete below, because the subquery finds the group
            // ids through t_channel_group_list.
            deleteGroupProductSql.append("delete from t_channel_group_product_r where _group_id in (select _group_id from t_channel_group_list where _channel_id=");
            deleteGroupProductSql.append(channelId).append(");");
            db.execSQL(deleteGroupProductSql.toString());
            db.delete("t_channel_group_list","_channel_id=?",new String[]{channelId+""});
        }

    }

    /**
     * 根据channelId查询频道对应的所有分组
     * @param channelId
     * @return
     */
    public ArrayList<ChannelGroup> findChannelGroupsByChannelId(int channelId, int type){
        // Returns an empty list when the channel has no groups; rows are not sorted by _order.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("t_channel_group_list",null,"_channel_id=?",new String[]{channelId+""},null,null,null);
        ArrayList<ChannelGroup> groupList = new ArrayList<>();
        // One ProductDao serves every group, but each group still costs its own product query.
        ProductDao productDao = new ProductDao(context);
        while (cursor.moveToNext()){
            ChannelGroup group = new ChannelGroup();
            group.setId(cursor.getInt(cursor.getColumnIndex("_group_id")));
            group.setGroupAlias(cursor.getString(cursor.getColumnIndex("_group_alias")));
            group.setGroupName(cursor.getString(cursor.getColumnIndex("_group_name")));
            group.setOrder(cursor.getInt(cursor.getColumnIndex("_order")));
            group.setChannelId(cursor.getInt(cursor.getColumnIndex("_channel_id")));
            group.setProducts(productDao.findProductsByGroupId(group.getId()));
            groupList.add(group);
        }
        cursor.close();
        return groupList;
    }

}
