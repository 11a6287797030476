/*
 * Keeps a local SQLite cache of products, keyed by product id plus platform, and rebuilds product
 * objects from it. Write paths upsert the base row (addProduct), then fill in the detail columns
 * and attribute rows (updateProductDetail, updateProductBaseInfo), and store the feature tree of
 * categories, features and videos through link rows in t_product_feature_r. The read methods load
 * a t_product row or rows and then run sub-queries for attributes, description pictures, channel
 * and group names, and the shared findTvFeatureCategories. Media changes happen in two steps: one
 * call stages new values in the *_latest columns and a later call promotes them.
 * deleteCachedProduct removes a product's own rows and link rows, after which the cleanup methods
 * find and prune feature rows that no product links to anymore.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.ProductDescrPicBean;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.bean.TvItemFeatureCategory;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each method asks the shared helper for a database on every call. The class keeps no other state,
 * so calls from different screens work on the same tables without any setup order, apart from the
 * promote-after-stage and find-before-delete pairs noted below.
 */
public class ProductDao {

	/**
	 * Created once in the constructor and used by every method to get a readable or writable
	 * database handle.
	 */
	private DBHelper dbHelper;
	/**
	 * Used only by findAllCachedProducts to check connectivity, which decides whether offline-only
	 * filtering applies.
	 */
	private Context mContext;

	public ProductDao(Context context) {
		dbHelper = new DBHelper(context);
		this.mContext = context;
	}

	/**
	 * Writes the list-level fields of a group product. Under SQLite "insert or replace", a row
	 * that collides on a unique or primary key of t_product is deleted and a new one is inserted.
	 * Columns not listed here, such as _descr_content, _video_local or the *_latest columns,
	 * therefore fall back to their defaults on that row.
	 */
	public void addProduct(GroupProduct product) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert or replace into t_product(_product_id,_member_id,_platform,_order,_product_name," +
				"_show_price,_original_price,_activity_price,_img_path,_video_id,_cache_video) values(?,?,?,?,?,?,?,?,?,?,?);";
		// Null strings are stored as "" so that later comparisons against '' behave consistently,
		// and the boolean is stored as 1 or 0. For example, isDownloadVideo() true becomes 1, and
		// the readers turn it back into true only when the stored value equals 1.
		db.execSQL(sql, new Object[]{
				product.getId(),
				product.getMemberId() == null ? "" : product.getMemberId(),
				product.getPlatform() == null ? "" : product.getPlatform(),
				product.getOrder(),
				product.getProductName() == null ? "" : product.getProductName(),
				product.getShowPrice(),
				product.getOriginalPrice(),
				product.getActivityPrice(),
				product.getImgPath() == null ? "" : product.getImgPath(),
				product.getVideoId() != null ? product.getVideoId() : "",
				product.isDownloadVideo() ? 1 : 0});
	}

	/**
	 * Same upsert as the GroupProduct overload, but built from a full detail and using
	 * isCacheVideo() for the flag. After the row is written, the product's feature tree is saved
	 * too.
	 */
	public void addProduct(ProductDetail productDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert or replace into t_product(_product_id,_member_id,_platform,_order,_product_name," +
				"_show_price,_original_price,_activity_price,_img_path,_video_id,_cache_video) values(?,?,?,?,?,?,?,?,?,?,?);";
		db.execSQL(sql, new Object[]{
				productDetail.getId(),
				productDetail.getMemberId() == null ? "" : productDetail.getMemberId(),
				productDetail.getPlatform() == null ? "" : productDetail.getPlatform(),
				productDetail.getOrder(),
				productDetail.getProductName() == null ? "" : productDetail.getProductName(),
				productDetail.getShowPrice(),
				productDetail.getOriginalPrice(),
				productDetail.getActivityPrice(),
				productDetail.getImgPath() == null ? "" : productDetail.getImgPath(),
				productDetail.getVideoId() != null ? productDetail.getVideoId() : "",
				productDetail.isCacheVideo() ? 1 : 0});
		// Runs after the product row is written. The feature tables tie back to the product only
		// through t_product_feature_r rows keyed by product id and platform, not through t_product
		// itself.
		addTvItemFeatureCategoryList(productDetail);
	}

	/**
	 * 更新商品详情
	 */
	public void updateProductDetail(ProductDetail productDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("_remark", productDetail.getRemark());
		values.put("_produ_code", productDetail.getProduCode());
		values.put("_item_model", productDetail.getItemModel());
		values.put("_source_type", productDetail.getSourceType());
		values.put("_descr_content", productDetail.getDescrContent());
		values.put("_features", productDetail.getFeatures());
		values.put("_after_service", productDetail.getAfterService());
		values.put("_giveaway", productDetail.getGiveaway());
		values.put("_description", productDetail.getDescription());
		values.put("_produ_package_weight", productDetail.getProduPackageWeight());
		values.put("_produ_package_length", productDetail.getProduPackageLength());
		values.put("_produ_package_width", productDetail.getProduPackageWidth());
		values.put("_produ_package_height", productDetail.getProduPackageHeight());
		values.put("_qr_code_wei", productDetail.getQrCodeWei());
		// whereArgs must be strings, so the int id is turned into text by concatenating it with
		// "".
		db.update("t_product", values, "_product_id=? and _platform=?", new String[]{productDetail.getId()+"", productDetail.getPlatform()});

		//插入商品详细属性
		if (productDetail.getProductAllAttribute() != null && productDetail.getProductAllAttribute().size() > 0) {
			Iterator<Map.Entry<String, String>> iter = productDetail.getProductAllAttribute().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				values = new ContentValues();
				values.put("_product_id", productDetail.getId());
				values.put("_attr_name", entry.getKey());
				values.put("_attr_value", entry.getValue());
				values.put("_attr_type", "0");
				values.put("_platform", productDetail.getPlatform());
				db.insert("t_product_attribute", null, values);
			}
		}
		// The first-attribute map goes into the same table with type "1". Only this column tells
		// the two maps apart when they are read back.
		if (productDetail.getFirstAttribute() != null && productDetail.getFirstAttribute().size() > 0) {
			Iterator<Map.Entry<String, String>> iter = productDetail.getFirstAttribute().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				values = new ContentValues();
				values.put("_product_id", productDetail.getId());
				values.put("_attr_name", entry.getKey());
				values.put("_attr_value", entry.getValue());
				values.put("_attr_type", "1");
				values.put("_platform", productDetail.getPlatform());
				db.insert("t_product_attribute", null, values);
			}
		}
	}

	/**
	 * 保存商品的特征分类信息
	 */
	public void addTvItemFeatureCategoryList(ProductDetail productDetail) {
		if (productDetail.getTvItemFeatureCategoryList() != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			for (int i = 0; i < productDetail.getTvItemFeatureCategoryList().size(); i++) {
				TvItemFeatureCategory category = productDetail.getTvItemFeatureCategoryList().get(i);
				// Empty or null category names are stored as "", and the category id is the
				// conflict key used for replacing.
				String sql = "insert or replace into t_product_feature_category(_category_id, _category_name, _category_sort_number) values(?,?,?);";
				db.execSQL(sql, new Object[]{
						category.getId(),
						TextUtils.isEmpty(category.getCategoryName()) ? "" : category.getCategoryName(),
						category.getCategorySortNumber()});

				List<TvItemFeature> features = category.getTvItemFeatures();
				if (features != null && features.size() > 0) {
					for (int j = 0; j < features.size(); j++) {
						TvItemFeature feature = features.get(j);
						//保存商品特征关联
						String sql1 = "insert or replace into t_product_feature_r(_category_id,_product_id, _platform, _feature_id) values(?,?,?,?);";
						db.execSQL(sql1, new Object[]{
								category.getId(),
								productDetail.getId(),
								String.valueOf(productDetail.getPlatform()),
								feature.getId()});
						//保存商品特征
						sql1 = "insert or replace into t_product_feature_info(_feature_id,_category_id,_feature_name,_picture_url,_sort) values(?,?,?,?,?);";
						// Feature info rows are keyed by feature id and shared across products.
						// The last product saved with a given feature id sets its name, picture
						// and sort.
						db.execSQL(sql1, new Object[]{
								feature.getId(),
								category.getId(),
								TextUtils.isEmpty(feature.getFeatureName()) ? "" : feature.getFeatureName(),
								TextUtils.isEmpty(feature.getPictureUrl()) ? "" : feature.getPictureUrl(),
								feature.getSort()});
						if (feature.getTvItemFeatureVideos() != null && feature.getTvItemFeatureVideos().size() > 0) {
							for (int k = 0; k < feature.getTvItemFeatureVideos().size(); k++) {
								TvItemFeatureVideo video = feature.getTvItemFeatureVideos().get(k);
								// Before inserting, checks for a row with the same video id, video
								// code and parent feature id, with an empty code matched as "". If
								// a matching row exists it is left untouched, including any other
								// columns it already holds. In this table _feature_id holds the
								// video's own id and _parent_id holds the owning feature's id.
								Cursor query = db.query("t_product_feature_video", null,
										"_feature_id=? and _video_code=? and _parent_id=?",
										new String[]{video.getId()+"", TextUtils.isEmpty(video.getVideoCode()) ? "" : video.getVideoCode(), feature.getId()+""},
										null, null, null);
								if (query.getCount() == 0) {
									//保存特征视频
									sql1 = "insert or replace into t_product_feature_video (_feature_id,_parent_id,_video_title,_video_code,_video_picture_url,_video_sort_number,_video_label) values(?,?,?,?,?,?,?);";
									db.execSQL(sql1, new Object[]{
											video.getId(),
											feature.getId(),
											TextUtils.isEmpty(video.getVideoTitle()) ? "" : video.getVideoTitle(),
											TextUtils.isEmpty(video.getVideoCode()) ? "" : video.getVideoCode(),
											TextUtils.isEmpty(video.getVideoPictureUrl()) ? "" : video.getVideoPictureUrl(),
											video.getVideoSortNumber(),
											TextUtils.isEmpty(video.getVideoLabel()) ? "" : video.getVideoLabel()});
								}
								// Closed after each video's existence check, whether or not an
								// insert happened.
								query.close();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 通过productId和platform查询本地数据库中的商品详情
	 */
	public ProductDetail findProductLocal(int productId, String platform) {
		ProductDetail productDetail = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("t_product", null, "_product_id=? and _platform=?",
				new String[]{productId + "", platform}, null, null, null);
		if (cursor.moveToFirst()) {
			productDetail = new ProductDetail();
			// Column positions are looked up by name, so the order of columns in t_product does
			// not matter to this mapping.
			productDetail.setId(cursor.getInt(cursor.getColumnIndex("_product_id")));
			productDetail.setPlatform(cursor.getString(cursor.getColumnIndex("_platform")));
			productDetail.setProductName(cursor.getString(cursor.getColumnIndex("_product_name")));
			productDetail.setShowPrice(cursor.getDouble(cursor.getColumnIndex("_show_price")));
			productDetail.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
			productDetail.setImgPathLocal(cursor.getString(cursor.getColumnIndex("_img_path_local")));
			productDetail.setOriginalPrice(cursor.getDouble(cursor.getColumnIndex("_original_price")));
			productDetail.setActivityPrice(cursor.getDouble(cursor.getColumnIndex("_activity_price")));
			productDetail.setVideoId(cursor.getString(cursor.getColumnIndex("_video_id")));
			productDetail.setVideoLocal(cursor.getString(cursor.getColumnIndex("_video_local")));
			productDetail.setVideoIdLatest(cursor.getString(cursor.getColumnIndex("_video_id_latest")));
			productDetail.setDescrContentLatest(cursor.getString(cursor.getColumnIndex("_descr_content_latest")));
			productDetail.setRemark(cursor.getString(cursor.getColumnIndex("_remark")));
			productDetail.setProduCode(cursor.getString(cursor.getColumnIndex("_produ_code")));
			productDetail.setItemModel(cursor.getString(cursor.getColumnIndex("_item_model")));
			productDetail.setSourceType(cursor.getInt(cursor.getColumnIndex("_source_type")));
			productDetail.setDescrContent(cursor.getString(cursor.getColumnIndex("_descr_content")));
			productDetail.setFeatures(cursor.getString(cursor.getColumnIndex("_features")));
			productDetail.setAfterService(cursor.getString(cursor.getColumnIndex("_after_service")));
			productDetail.setGiveaway(cursor.getString(cursor.getColumnIndex("_giveaway")));
			productDetail.setDescription(cursor.getString(cursor.getColumnIndex("_description")));
			productDetail.setProduPackageWeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_weight")));
			productDetail.setProduPackageHeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_height")));
			productDetail.setProduPackageLength(cursor.getDouble(cursor.getColumnIndex("_produ_package_length")));
			productDetail.setProduPackageWidth(cursor.getDouble(cursor.getColumnIndex("_produ_package_width")));
			productDetail.setQrCodeWei(cursor.getString(cursor.getColumnIndex("_qr_code_wei")));
			// Any stored value other than 1, including NULL read as 0, comes back as false.
			productDetail.setCacheVideo(cursor.getInt(cursor.getColumnIndex("_cache_video")) == 1);
			//查询商品详细属性
			Cursor cursor1 = db.query("t_product_attribute", null, "_product_id=? and _platform=?", new String[]{productId+"", platform}, null, null, null);
			Map<String, String> productAllAttribute = new HashMap<>();
			Map<String, String> firstAttribute = new HashMap<>();
			Map<String, String> otherAttribute = new HashMap<>();
			while (cursor1.moveToNext()) {
				String attrName = cursor1.getString(cursor1.getColumnIndex("_attr_name"));
				String attrValue = cursor1.getString(cursor1.getColumnIndex("_attr_value"));
				String attrType = cursor1.getString(cursor1.getColumnIndex("_attr_type"));
				if ("0".equals(attrType)) {
					productAllAttribute.put(attrName, attrValue);
				} else if ("1".equals(attrType)) {
					firstAttribute.put(attrName, attrValue);
				} else if ("2".equals(attrType)) {
					otherAttribute.put(attrName, attrValue);
				}
			}
			cursor1.close();
			productDetail.setProductAllAttribute(productAllAttribute);
			productDetail.setFirstAttribute(firstAttribute);
			//查询商品的描述图片
			cursor1 = db.query("t_product_descr_pic", null, "_product_id=? and _platform=?",
					new String[]{productId + "", platform}, null, null, null);
			// When the product has no pictures the list is empty, not null. Without an ORDER BY,
			// the pictures come back in whatever order SQLite returns the rows.
			ArrayList<ProductDescrPicBean> pics = new ArrayList<>();
			while (cursor1.moveToNext()) {
				ProductDescrPicBean pic = new ProductDescrPicBean();
				pic.setPicUrl(cursor1.getString(cursor1.getColumnIndex("_pic_url")));
				pic.setPicUrlLocal(cursor1.getString(cursor1.getColumnIndex("_pic_local")));
				pic.setPlatform(cursor1.getString(cursor1.getColumnIndex("_platform")));
				pic.setProductId(cursor1.getInt(cursor1.getColumnIndex("_product_id")));
				pics.add(pic);
			}
			cursor1.close();
			productDetail.setProductDescrPics(pics);
			//查询商品的特征分类信息
			productDetail.setTvItemFeatureCategoryList(findTvFeatureCategories(db, productId, platform));

		}
		// Closed on both paths, whether or not a row was found.
		cursor.close();
		return productDetail;
	}

	/**
	 * 通过产品Id和平台查询本地缓存的产品详情
	 */
	public CachedProductBean findCachedProductByIdAndPlatform(int productId, String platform) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("t_product", null,
				"_product_id=? and _platform=?",
				new String[]{productId + "", platform},
				null, null, null);
		CachedProductBean cachedProductBean = null;
		if (cursor.moveToFirst()) {
			cachedProductBean = new CachedProductBean();
			ProductDetail product = new ProductDetail();
			product.setId(cursor.getInt(cursor.getColumnIndex("_product_id")));
			product.setPlatform(cursor.getString(cursor.getColumnIndex("_platform")));
			product.setProductName(cursor.getString(cursor.getColumnIndex("_product_name")));
			product.setShowPrice(cursor.getDouble(cursor.getColumnIndex("_show_price")));
			product.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
			product.setImgPathLocal(cursor.getString(cursor.getColumnIndex("_img_path_local")));
			product.setOriginalPrice(cursor.getDouble(cursor.getColumnIndex("_original_price")));
			product.setActivityPrice(cursor.getDouble(cursor.getColumnIndex("_activity_price")));
			product.setVideoId(cursor.getString(cursor.getColumnIndex("_video_id")));
			product.setVideoLocal(cursor.getString(cursor.getColumnIndex("_video_local")));
			product.setVideoIdLatest(cursor.getString(cursor.getColumnIndex("_video_id_latest")));
			product.setDescrContentLatest(cursor.getString(cursor.getColumnIndex("_descr_content_latest")));
			product.setRemark(cursor.getString(cursor.getColumnIndex("_remark")));
			product.setProduCode(cursor.getString(cursor.getColumnIndex("_produ_code")));
			product.setItemModel(cursor.getString(cursor.getColumnIndex("_item_model")));
			product.setSourceType(cursor.getInt(cursor.getColumnIndex("_source_type")));
			product.setDescrContent(cursor.getString(cursor.getColumnIndex("_descr_content")));
			product.setFeatures(cursor.getString(cursor.getColumnIndex("_features")));
			product.setAfterService(cursor.getString(cursor.getColumnIndex("_after_service")));
			product.setGiveaway(cursor.getString(cursor.getColumnIndex("_giveaway")));
			product.setDescription(cursor.getString(cursor.getColumnIndex("_description")));
			product.setProduPackageWeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_weight")));
			product.setProduPackageHeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_height")));
			product.setProduPackageLength(cursor.getDouble(cursor.getColumnIndex("_produ_package_length")));
			product.setProduPackageWidth(cursor.getDouble(cursor.getColumnIndex("_produ_package_width")));
			product.setQrCodeWei(cursor.getString(cursor.getColumnIndex("_qr_code_wei")));
			product.setCacheVideo(cursor.getInt(cursor.getColumnIndex("_cache_video")) == 1);
			//查询商品详细属性
			Cursor cursor1 = db.query("t_product_attribute", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			Map<String, String> productAllAttribute = new HashMap<>();
			Map<String, String> firstAttribute = new HashMap<>();
			Map<String, String> otherAttribute = new HashMap<>();
			while (cursor1.moveToNext()) {
				String attrName = cursor1.getString(cursor1.getColumnIndex("_attr_name"));
				String attrValue = cursor1.getString(cursor1.getColumnIndex("_attr_value"));
				String attrType = cursor1.getString(cursor1.getColumnIndex("_attr_type"));
				if ("0".equals(attrType)) {
					productAllAttribute.put(attrName, attrValue);
				} else if ("1".equals(attrType)) {
					firstAttribute.put(attrName, attrValue);
				} else if ("2".equals(attrType)) {
					otherAttribute.put(attrName, attrValue);
				}
			}
			cursor1.close();
			product.setProductAllAttribute(productAllAttribute);
			product.setFirstAttribute(firstAttribute);
			//查询商品描述图片
			cursor1 = db.query("t_product_descr_pic", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			ArrayList<ProductDescrPicBean> productDescPics = new ArrayList<>();
			while (cursor1.moveToNext()) {
				ProductDescrPicBean picBean = new ProductDescrPicBean();
				picBean.setPicUrl(cursor1.getString(cursor1.getColumnIndex("_pic_url")));
				picBean.setPicUrlLocal(cursor1.getString(cursor1.getColumnIndex("_pic_local")));
				picBean.setPlatform(cursor1.getString(cursor1.getColumnIndex("_platform")));
				picBean.setProductId(cursor1.getInt(cursor1.getColumnIndex("_product_id")));
				productDescPics.add(picBean);
			}
			cursor1.close();
			product.setProductDescrPics(productDescPics);
			//查询商品特征分类信息
			product.setTvItemFeatureCategoryList(findTvFeatureCategories(db, product.getId(), product.getPlatform()));
			cachedProductBean.setProductDetail(product);
			//查询商品所属的渠道和群组信息
			String sql = "select * from t_channel_group_list g, t_channel_list c, t_channel_group_product_r r"
					+ " where c._channel_id=g._channel_id and g._group_id=r._group_id and r._product_id="
					+ product.getId() + " and r._platform=?";
			final Cursor cursor2 = db.rawQuery(sql, new String[]{String.valueOf(product.getPlatform())});
			cursor2.getColumnNames();
			// If the product sits in several groups, the names come from the first joined row
			// only. If it is in none, the channel and group names stay unset on the bean.
			if (cursor2.moveToFirst()) {
				cachedProductBean.setChannelName(cursor2.getString(cursor2.getColumnIndex("_channel_name")));
				cachedProductBean.setGroupName(cursor2.getString(cursor2.getColumnIndex("_group_name")));
			}
			cursor2.close();
		}
		cursor.close();
		return cachedProductBean;
	}

	/**
	 * 查询所有缓存的商品信息，无网络时只返回有描述或视频的商品
	 */
	public ArrayList<CachedProductBean> findAllCachedProducts() {
		updateProductNullValue();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<CachedProductBean> products = new ArrayList<>();
		Cursor cursor = null;
		// With no network, AND binds tighter than OR, so a row is kept if it has a real
		// description or has a video. For example, a description of '&nbsp;' with _video_id 'abc'
		// is kept through the video, while a description of '&nbsp;' with _video_id '' is dropped.
		if (!JSHUtils.isNetworkConnected(this.mContext)) {
			String whereClause = "_descr_content!='' and _descr_content !='&nbsp;' or _video_id !=''";
			cursor = db.query("t_product", null, whereClause, null, null, null, null);
		} else {
			// With a connection, every cached row is returned.
			cursor = db.query("t_product", null, null, null, null, null, null);
		}
		while (cursor.moveToNext()) {
			CachedProductBean cachedProductBean = new CachedProductBean();
			ProductDetail product = new ProductDetail();
			product.setId(cursor.getInt(cursor.getColumnIndex("_product_id")));
			product.setPlatform(cursor.getString(cursor.getColumnIndex("_platform")));
			product.setProductName(cursor.getString(cursor.getColumnIndex("_product_name")));
			product.setShowPrice(cursor.getDouble(cursor.getColumnIndex("_show_price")));
			product.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
			product.setImgPathLocal(cursor.getString(cursor.getColumnIndex("_img_path_local")));
			product.setOriginalPrice(cursor.getDouble(cursor.getColumnIndex("_original_price")));
			product.setActivityPrice(cursor.getDouble(cursor.getColumnIndex("_activity_price")));
			product.setVideoId(cursor.getString(cursor.getColumnIndex("_video_id")));
			product.setVideoLocal(cursor.getString(cursor.getColumnIndex("_video_local")));
			product.setVideoIdLatest(cursor.getString(cursor.getColumnIndex("_video_id_latest")));
			product.setDescrContentLatest(cursor.getString(cursor.getColumnIndex("_descr_content_latest")));
			product.setRemark(cursor.getString(cursor.getColumnIndex("_remark")));
			// This path does not read _item_model or _source_type, so those fields keep their
			// ProductDetail defaults on list results.
			product.setProduCode(cursor.getString(cursor.getColumnIndex("_produ_code")));
			product.setDescrContent(cursor.getString(cursor.getColumnIndex("_descr_content")));
			product.setFeatures(cursor.getString(cursor.getColumnIndex("_features")));
			product.setAfterService(cursor.getString(cursor.getColumnIndex("_after_service")));
			product.setGiveaway(cursor.getString(cursor.getColumnIndex("_giveaway")));
			product.setDescription(cursor.getString(cursor.getColumnIndex("_description")));
			product.setProduPackageWeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_weight")));
			product.setProduPackageHeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_height")));
			product.setProduPackageLength(cursor.getDouble(cursor.getColumnIndex("_produ_package_length")));
			product.setProduPackageWidth(cursor.getDouble(cursor.getColumnIndex("_produ_package_width")));
			product.setQrCodeWei(cursor.getString(cursor.getColumnIndex("_qr_code_wei")));
			product.setCacheVideo(cursor.getInt(cursor.getColumnIndex("_cache_video")) == 1);
			//查询商品详细属性
			Cursor cursor1 = db.query("t_product_attribute", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			Map<String, String> productAllAttribute = new HashMap<>();
			while (cursor1.moveToNext()) {
				String attrName = cursor1.getString(cursor1.getColumnIndex("_attr_name"));
				String attrValue = cursor1.getString(cursor1.getColumnIndex("_attr_value"));
				productAllAttribute.put(attrName, attrValue);
			}
			cursor1.close();
			product.setProductAllAttribute(productAllAttribute);
			//查询商品描述图片
			cursor1 = db.query("t_product_descr_pic", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			ArrayList<ProductDescrPicBean> productDescPics = new ArrayList<>();
			while (cursor1.moveToNext()) {
				ProductDescrPicBean picBean = new ProductDescrPicBean();
				picBean.setPicUrl(cursor1.getString(cursor1.getColumnIndex("_pic_url")));
				picBean.setPicUrlLocal(cursor1.getString(cursor1.getColumnIndex("_pic_local")));
				picBean.setPlatform(cursor1.getString(cursor1.getColumnIndex("_platform")));
				picBean.setProductId(cursor1.getInt(cursor1.getColumnIndex("_product_id")));
				productDescPics.add(picBean);
			}
			cursor1.close();
			product.setProductDescrPics(productDescPics);
			//查询商品特征分类信息
			product.setTvItemFeatureCategoryList(findTvFeatureCategories(db, product.getId(), product.getPlatform()));
			cachedProductBean.setProductDetail(product);
			//查询商品所属的渠道和群组信息
			String sql = "select * from t_channel_group_list g, t_channel_list c, t_channel_group_product_r r"
					+ " where c._channel_id=g._channel_id and g._group_id=r._group_id and r._product_id="
					+ product.getId() + " and r._platform=?";
			final Cursor cursor2 = db.rawQuery(sql, new String[]{String.valueOf(product.getPlatform())});
			cursor2.getColumnNames();
			if (cursor2.moveToFirst()) {
				cachedProductBean.setChannelName(cursor2.getString(cursor2.getColumnIndex("_channel_name")));
				cachedProductBean.setGroupName(cursor2.getString(cursor2.getColumnIndex("_group_name")));
			}
			cursor2.close();
			// The list follows the order of the t_product query, which has no ORDER BY.
			products.add(cachedProductBean);
		}
		cursor.close();
		return products;
	}

	/**
	 * 查询渠道下的商品信息
	 */
	public ArrayList<CachedProductBean> findCachedProductsByChannelId(int channelId) {
		updateProductNullValue();
		StringBuilder sql = new StringBuilder("select * from t_product");
		sql.append("\nwhere _product_id in (");
		sql.append("\n\tselect _product_id from t_channel_group_product_r");
		sql.append("\n\twhere _group_id in (");
		sql.append("\n\t\tselect _group_id from t_channel_group_list");
		// channelId is an int, so appending it into the SQL yields a plain number such as
		// "_channel_id=12".
		sql.append("\n\t\twhere _channel_id=").append(channelId);
		sql.append("\n\t)");
		sql.append("\n);");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<CachedProductBean> products = new ArrayList<>();
		// The SQL has no placeholders, so null arguments are passed.
		String[] args = null;
		Cursor cursor = db.rawQuery(sql.toString(), args);
		while (cursor.moveToNext()) {
			CachedProductBean cachedProductBean = new CachedProductBean();
			ProductDetail product = new ProductDetail();
			product.setId(cursor.getInt(cursor.getColumnIndex("_product_id")));
			product.setPlatform(cursor.getString(cursor.getColumnIndex("_platform")));
			product.setProductName(cursor.getString(cursor.getColumnIndex("_product_name")));
			product.setShowPrice(cursor.getDouble(cursor.getColumnIndex("_show_price")));
			product.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
			product.setImgPathLocal(cursor.getString(cursor.getColumnIndex("_img_path_local")));
			product.setOriginalPrice(cursor.getDouble(cursor.getColumnIndex("_original_price")));
			product.setActivityPrice(cursor.getDouble(cursor.getColumnIndex("_activity_price")));
			product.setVideoId(cursor.getString(cursor.getColumnIndex("_video_id")));
			product.setVideoLocal(cursor.getString(cursor.getColumnIndex("_video_local")));
			product.setVideoIdLatest(cursor.getString(cursor.getColumnIndex("_video_id_latest")));
			product.setDescrContentLatest(cursor.getString(cursor.getColumnIndex("_descr_content_latest")));
			product.setRemark(cursor.getString(cursor.getColumnIndex("_remark")));
			product.setProduCode(cursor.getString(cursor.getColumnIndex("_produ_code")));
			product.setDescrContent(cursor.getString(cursor.getColumnIndex("_descr_content")));
			product.setFeatures(cursor.getString(cursor.getColumnIndex("_features")));
			product.setAfterService(cursor.getString(cursor.getColumnIndex("_after_service")));
			product.setGiveaway(cursor.getString(cursor.getColumnIndex("_giveaway")));
			product.setDescription(cursor.getString(cursor.getColumnIndex("_description")));
			product.setProduPackageWeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_weight")));
			product.setProduPackageHeight(cursor.getDouble(cursor.getColumnIndex("_produ_package_height")));
			product.setProduPackageLength(cursor.getDouble(cursor.getColumnIndex("_produ_package_length")));
			product.setProduPackageWidth(cursor.getDouble(cursor.getColumnIndex("_produ_package_width")));
			product.setQrCodeWei(cursor.getString(cursor.getColumnIndex("_qr_code_wei")));
			product.setCacheVideo(cursor.getInt(cursor.getColumnIndex("_cache_video")) == 1);
			//查询商品详细属性
			Cursor cursor1 = db.query("t_product_attribute", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			Map<String, String> productAllAttribute = new HashMap<>();
			while (cursor1.moveToNext()) {
				String attrName = cursor1.getString(cursor1.getColumnIndex("_attr_name"));
				String attrValue = cursor1.getString(cursor1.getColumnIndex("_attr_value"));
				productAllAttribute.put(attrName, attrValue);
			}
			cursor1.close();
			product.setProductAllAttribute(productAllAttribute);
			//查询商品描述图片
			cursor1 = db.query("t_product_descr_pic", null, "_product_id=? and _platform=?",
					new String[]{product.getId() + "", product.getPlatform()}, null, null, null);
			ArrayList<ProductDescrPicBean> productDescPics = new ArrayList<>();
			while (cursor1.moveToNext()) {
				ProductDescrPicBean picBean = new ProductDescrPicBean();
				picBean.setPicUrl(cursor1.getString(cursor1.getColumnIndex("_pic_url")));
				picBean.setPicUrlLocal(cursor1.getString(cursor1.getColumnIndex("_pic_local")));
				picBean.setPlatform(cursor1.getString(cursor1.getColumnIndex("_platform")));
				picBean.setProductId(cursor1.getInt(cursor1.getColumnIndex("_product_id")));
				productDescPics.add(picBean);
			}
			cursor1.close();
			product.setProductDescrPics(productDescPics);
			//查询商品特征分类信息
			product.setTvItemFeatureCategoryList(findTvFeatureCategories(db, product.getId(), product.getPlatform()));
			cachedProductBean.setProductDetail(product);
			//查询商品所属的渠道和群组信息
			String sql2 = "select * from t_channel_group_list g, t_channel_list c, t_channel_group_product_r r"
					+ " where c._channel_id=g._channel_id and g._group_id=r._group_id and r._product_id="
					+ product.getId() + " and r._platform=?";
			final Cursor cursor2 = db.rawQuery(sql2, new String[]{String.valueOf(product.getPlatform())});
			cursor2.getColumnNames();
			if (cursor2.moveToFirst()) {
				cachedProductBean.setChannelName(cursor2.getString(cursor2.getColumnIndex("_channel_name")));
				cachedProductBean.setGroupName(cursor2.getString(cursor2.getColumnIndex("_group_name")));
			}
			cursor2.close();
			products.add(cachedProductBean);
		}
		cursor.close();
		return products;
	}

	/**
	 * 查询商品对应的特征分类，以及分类下的特征和特征视频
	 */
	private ArrayList<TvItemFeatureCategory> findTvFeatureCategories(SQLiteDatabase db, int productId, String platform) {
		ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryArrayList = new ArrayList<>();
		StringBuilder sql = new StringBuilder("select * from t_product_feature_category");
		sql.append("\nwhere _category_id in (");
		sql.append("\n\tselect distinct _category_id from t_product_feature_r");
		sql.append("\n\twhere _product_id=").append(productId).append(" and _platform=?");
		sql.append("\n);");
		Cursor cursor2 = db.rawQuery(sql.toString(), new String[]{String.valueOf(platform)});
		while (cursor2.moveToNext()) {
			TvItemFeatureCategory tvItemFeatureCategory = new TvItemFeatureCategory();
			tvItemFeatureCategory.setId(cursor2.getInt(cursor2.getColumnIndex("_category_id")));
			tvItemFeatureCategory.setCategoryName(cursor2.getString(cursor2.getColumnIndex("_category_name")));
			tvItemFeatureCategory.setCategorySortNumber(cursor2.getInt(cursor2.getColumnIndex("_category_sort_number")));
			//查询分类下的所有商品特征
			ArrayList<TvItemFeature> featureList = new ArrayList<>();
			// A feature must sit in this category in t_product_feature_info and also be linked to
			// this category, product and platform in t_product_feature_r. A feature shared with
			// another product only appears when this product's own link row exists.
			String featureSql = "select * from t_product_feature_info"
					+ " where _category_id=" + tvItemFeatureCategory.getId()
					+ " and _feature_id in (select _feature_id from t_product_feature_r "
					+ "where _category_id=" + tvItemFeatureCategory.getId()
					+ " and _product_id=" + productId + " and _platform=?);";
			Cursor cursor3 = db.rawQuery(featureSql, new String[]{String.valueOf(platform)});
			while (cursor3.moveToNext()) {
				TvItemFeature feature = new TvItemFeature();
				// The feature id is read as a long. The video lookup below compares _parent_id
				// against its decimal text, for example "42".
				feature.setId(cursor3.getLong(cursor3.getColumnIndex("_feature_id")));
				feature.setFeatureName(cursor3.getString(cursor3.getColumnIndex("_feature_name")));
				feature.setPictureUrl(cursor3.getString(cursor3.getColumnIndex("_picture_url")));
				feature.setSort(cursor3.getInt(cursor3.getColumnIndex("_sort")));
				feature.setPictureLocal(cursor3.getString(cursor3.getColumnIndex("_picture_local")));
				feature.setPictureUrlLatest(cursor3.getString(cursor3.getColumnIndex("_picture_url_latest")));
				//查询特征下的所有视频
				ArrayList<TvItemFeatureVideo> videoList = new ArrayList<>();
				Cursor cursor4 = db.query("t_product_feature_video", null, "_parent_id=?", new String[]{feature.getId() + ""}, null,null, null);
				while (cursor4.moveToNext()) {
					TvItemFeatureVideo video = new TvItemFeatureVideo();
					// The video id comes from the _feature_id column, which
					// addTvItemFeatureCategoryList fills with video.getId().
					video.setId(cursor4.getInt(cursor4.getColumnIndex("_feature_id")));
					video.setVideoTitle(cursor4.getString(cursor4.getColumnIndex("_video_title")));
					video.setVideoCode(cursor4.getString(cursor4.getColumnIndex("_video_code")));
					video.setVideoLocal(cursor4.getString(cursor4.getColumnIndex("_video_local")));
					video.setVideoPictureUrl(cursor4.getString(cursor4.getColumnIndex("_video_picture_url")));
					video.setVideoPictureUrlLocal(cursor4.getString(cursor4.getColumnIndex("_video_picture_url_local")));
					video.setVideoSortNumber(cursor4.getInt(cursor4.getColumnIndex("_video_sort_number")));
					video.setVideoLabel(cursor4.getString(cursor4.getColumnIndex("_video_label")));
					videoList.add(video);
				}
				cursor4.close();
				feature.setTvItemFeatureVideos(videoList);

				featureList.add(feature);
			}
			cursor3.close();
			tvItemFeatureCategory.setTvItemFeatures(featureList);

			tvItemFeatureCategoryArrayList.add(tvItemFeatureCategory);
		}
		cursor2.close();
		return tvItemFeatureCategoryArrayList;
	}

	/**
	 * Removes the product row plus its attribute, description-picture and feature-link rows for
	 * the id and platform. Category, feature and video rows are shared by id and stay in place.
	 * Once the link rows are gone, findUnUsedFeatureVideo and deleteUnUsedFeatureVideo treat any
	 * of those rows no longer linked by another product as unused. Channel-group relation rows are
	 * not touched here.
	 */
	public void deleteCachedProduct(ProductDetail productDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("t_product", "_product_id=? and _platform=?",
				new String[]{productDetail.getId() + "", productDetail.getPlatform()});
		db.delete("t_product_attribute", "_product_id=? and _platform=?",
				new String[]{productDetail.getId() + "", productDetail.getPlatform()});
		db.delete("t_product_descr_pic", "_product_id=? and _platform=?",
				new String[]{productDetail.getId() + "", productDetail.getPlatform()});
		db.delete("t_product_feature_r", "_product_id=? and _platform=?",
				new String[]{productDetail.getId() + "", productDetail.getPlatform()});
	}

	/**
	 * 查询未使用的特征视频信息
	 */
	public ArrayList<TvItemFeatureVideo> findUnUsedFeatureVideo() {
		ArrayList<TvItemFeatureVideo> tvItemFeatureVideoArrayList = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from t_product_feature_video "
				+ "where _parent_id not in (select _feature_id from t_product_feature_r);";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			TvItemFeatureVideo tvItemFeatureVideo = new TvItemFeatureVideo();
			// Here the id comes from the table's _id column, not from _feature_id as in
			// findTvFeatureCategories.
			tvItemFeatureVideo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			tvItemFeatureVideo.setVideoPictureUrl(cursor.getString(cursor.getColumnIndex("_video_picture_url")));
			tvItemFeatureVideo.setVideoPictureUrlLocal(cursor.getString(cursor.getColumnIndex("_video_picture_url_local")));
			tvItemFeatureVideo.setVideoCode(cursor.getString(cursor.getColumnIndex("_video_code")));
			tvItemFeatureVideo.setVideoLocal(cursor.getString(cursor.getColumnIndex("_video_local")));
			tvItemFeatureVideoArrayList.add(tvItemFeatureVideo);
		}
		return tvItemFeatureVideoArrayList;
	}

	/**
	 * 删除表中未使用的视频信息，有分类id、特征id、视频id
	 */
	public void deleteUnUsedFeatureVideo() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "delete from t_product_feature_category "
				+ "where _category_id not in (select _category_id from t_product_feature_r);";
		db.execSQL(sql);
		sql = "delete from t_product_feature_info "
				+ "where _feature_id not in (select _feature_id from t_product_feature_r);";
		db.execSQL(sql);
		sql = "delete from t_product_feature_video "
				+"where _parent_id not in (select _feature_id from t_product_feature_info);";
		db.execSQL(sql);
	}

	/**
	 * 通过_group_id查询product集合
	 */
	ArrayList<GroupProduct> findProductsByGroupId(int groupId) {
		ArrayList<GroupProduct> products = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from t_product"
				+ "\nwhere _product_id in ("
				+ "\n\tselect _product_id from t_channel_group_product_r"
				+ "\n\twhere _group_id=" + groupId
				+ "\n);";
		Cursor cursor = db.rawQuery(sql, null);
		GroupProduct product;
		while (cursor.moveToNext()) {
			product = new GroupProduct();
			product.setId(cursor.getInt(cursor.getColumnIndex("_product_id")));
			product.setImgPath(cursor.getString(cursor.getColumnIndex("_img_path")));
			product.setImgPathLocal("file://" + cursor.getString(cursor.getColumnIndex("_img_path_local")));
			product.setProductName(cursor.getString(cursor.getColumnIndex("_product_name")));
			product.setVideoId(cursor.getString(cursor.getColumnIndex("_video_id")));
			product.setOriginalPrice(cursor.getDouble(cursor.getColumnIndex("_original_price")));
			product.setActivityPrice(cursor.getDouble(cursor.getColumnIndex("_activity_price")));
			product.setShowPrice(cursor.getDouble(cursor.getColumnIndex("_show_price")));
			product.setOrder(cursor.getInt(cursor.getColumnIndex("_order")));
			product.setPlatform(cursor.getString(cursor.getColumnIndex("_platform")));
			product.setGroupId(groupId);
			products.add(product);
		}
		return products;
	}

	/**
	 * 检查视频是否在产品中使用
	 *
	 * @param videoUrl
	 * @return true: 使用，false:没有在使用
	 */
	public boolean checkVideoInUse(String videoUrl) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("t_product",
				null,
				"_video_local=?",
				new String[]{videoUrl},
				null,
				null,
				null);
		if (cursor.getCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Overwrites the base and detail columns listed here on an existing row. It does not touch
	 * _activity_price, _item_model, _source_type, _descr_content, _video_id or the local-path
	 * columns. It then deletes every attribute row of the product, including type "1" rows, and
	 * rewrites only the productAllAttribute map. These inserts set no _attr_type, so the stored
	 * type is whatever the table default is.
	 */
	public void updateProductBaseInfo(ProductDetail productDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_product_name", productDetail.getProductName());
		values.put("_show_price", productDetail.getShowPrice());
		values.put("_original_price", productDetail.getOriginalPrice());
		values.put("_img_path", productDetail.getImgPath());
		values.put("_remark", productDetail.getRemark());
		values.put("_produ_code", productDetail.getProduCode());
		values.put("_features", productDetail.getFeatures());
		values.put("_after_service", productDetail.getAfterService());
		values.put("_giveaway", productDetail.getGiveaway());
		values.put("_description", productDetail.getDescription());
		values.put("_produ_package_weight", productDetail.getProduPackageWeight());
		values.put("_produ_package_length", productDetail.getProduPackageLength());
		values.put("_produ_package_width", productDetail.getProduPackageWidth());
		values.put("_produ_package_height", productDetail.getProduPackageHeight());
		values.put("_qr_code_wei", productDetail.getQrCodeWei());
		db.update("t_product", values, "_product_id=? and _platform=?", new String[]{productDetail.getId()+"", productDetail.getPlatform()});
		// Clearing the rows first means an attribute dropped from the new map does not linger in
		// the cache.
		db.delete("t_product_attribute", "_product_id=? and _platform=?", new String[]{productDetail.getId()+"", productDetail.getPlatform()});
		//插入商品详细属性
		if (productDetail.getProductAllAttribute() != null && productDetail.getProductAllAttribute().size() > 0) {
			Iterator<Map.Entry<String, String>> iterator = productDetail.getProductAllAttribute().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				values = new ContentValues();
				values.put("_product_id", productDetail.getId());
				values.put("_attr_name", entry.getKey());
				values.put("_attr_value", entry.getValue());
				values.put("_platform", productDetail.getPlatform());
				db.insert("t_product_attribute", null, values);
			}
		}
	}

	/**
	 * 将最新的视频和描述保存到Latest字段
	 */
	public void updateProductMediaInfo(ProductDetail productDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_video_id_latest", productDetail.getVideoId());
		values.put("_descr_content_latest", productDetail.getDescrContent());
		db.update("t_product", values, "_product_id=? and _platform=?", new String[]{productDetail.getId()+"", productDetail.getPlatform()});
	}

	/**
	 * 将Latest的更新赋值给正常的字段，并清空Latest字段的值
	 */
	public void updateProductMediaInfo(CachedProductBean bean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_video_id", bean.getProductDetail().getVideoIdLatest());
		values.put("_descr_content", bean.getProductDetail().getDescrContentLatest());
		values.put("_video_id_latest", "");
		values.put("_descr_content_latest", "");
		db.update("t_product",
				values,
				"_product_id=? and _platform=?",
				new String[]{bean.getProductDetail().getId()+"", bean.getProductDetail().getPlatform()});
	}

	/**
	 * Removes every description-picture row of the product and platform, so that a fresh set can
	 * be stored without mixing in old rows.
	 */
	public void deleteOldDescPics(int productId, String platform) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("t_product_descr_pic", "_product_id=? and _platform=?", new String[]{productId+"", platform});
	}

	/**
	 * 将t_product中为空的_descr_content和_video_id赋为空字符串
	 */
	public void updateProductNullValue() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuilder sql = new StringBuilder("update t_product set _descr_content=''");
		sql.append(" where _descr_content is null;");
		db.execSQL(sql.toString());
		sql = new StringBuilder("update t_product set _video_id=''");
		sql.append(" where _video_id is null;");
		db.execSQL(sql.toString());
	}
}
