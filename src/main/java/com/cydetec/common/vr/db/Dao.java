package com.cydetec.common.vr.db;

import java.util.List;

/**
 * <b>功能描述</b>:
 *		使用范型的数据访问接口
 *
 * @param <T> 记录类型
 */
public interface Dao<T> {
	/**
	 * <b>功能描述</b>: 打开事务
	 */
	void beginTransaction();

	/**
	 * <b>功能描述</b>: 提交事务
	 */
	void endTransaction();

	/**
	 * <b>功能描述</b>: 获取全部记录
	 */
	List<T> queryAll();

	/**
	 * <b>功能描述</b>: 更新记录
	 *
	 * @param where where表达式
	 * @param selectionArgs 参数
	 */
	int update(T t,String where,String... selectionArgs);
	/**
	 * <b>功能描述</b>: 删除记录
	 *
	 * @param where where表达式
	 * @param selectionArgs 参数
	 */
	int delete(String where,String... selectionArgs);
	/**
	 * <b>功能描述</b>: 分页查询记录
	 *
	 * @param where where表达式
	 * @param selectionArgs 参数
	 * @param page 第几页
	 * @param limit 每页多少条记录
	 */
	PagedList<T> queryPage(String where, String[] selectionArgs,
			int page,int limit);
	/**
	 * <b>功能描述</b>: 分页查询记录
	 *
	 * @param columns 要查询的字段
	 * @param where where表达式
	 * @param selectionArgs 参数
	 * @param orderBy 排序信息
	 * @param page 第几页
	 * @param limit 每页多少条记录
	 */
	PagedList<T> queryPage(String[] columns, String where,
			String[] selectionArgs, String orderBy,int page, int limit);
	/**
	 * <b>功能描述</b>: 分组、分页查询记录
	 *
	 * @param columns 要查询的字段
	 * @param where where表达式
	 * @param selectionArgs 参数
	 * @param groupBy 分组字段
	 * @param orderBy 排序信息
	 * @param page 第几页
	 * @param limit 每页多少条记录
	 */
	PagedList<T> queryPageGrouped(String[] columns, String where,
								  String[] selectionArgs, String groupBy, String having,
								  String orderBy,int page, int limit);
	
	/**
	 * <b>功能描述</b>: 查询记录
	 *
	 * @param columns 要查询的字段
	 * @param where where表达式
	 * @param selectionArgs 参数
	 */
	T queryOne(String[] columns,String where,String... selectionArgs);
	/**
	 * <b>功能描述</b>: 查询记录
	 *
	 * @param columns 要查询的字段
	 * @param where where表达式
	 * @param selectionArgs 参数
	 * @param orderBy 排序信息
	 */
	List<T> queryList(String[] columns,String where,String[] selectionArgs, String orderBy);
	/**
	 * <b>功能描述</b>: 分组查询记录
	 *
	 * @param columns 要查询的字段
	 * @param where where表达式
	 * @param selectionArgs 参数
	 * @param orderBy 排序信息
	 */
	List<T> queryListGrouped(String[] columns,String where,String[] selectionArgs,
                           String groupBy, String having, String orderBy);
	/**
	 * <b>功能描述</b>: 查询关联记录
	 *
	 * @param where where表达式
	 * @param selectionArgs 参数
	 */
	List<Relation> queryRelations(String where, String... selectionArgs);
	/**
	 * <b>功能描述</b>: 批量插入记录
	 */
	boolean insertAll(List<T> ts);

	/**
	 * <b>功能描述</b>: 插入单条记录
	 */
	long insert(T t);
	/**
	 * <b>功能描述</b>: 查询记录
	 *
	 * @param where where表达式
	 * @param selectionArgs 参数
	 */
	List<T> queryBy(String where,String[] selectionArgs);
	/**
	 * Returns a single matching record; selectionArgs fill the placeholders in where, in order.
	 * Unlike queryOne, it takes no column list.
	 */
	T findOne(String where,String... selectionArgs);
	
	/**
	 * Lets callers test the DAO before issuing queries or transactions.
	 */
	boolean isReady();
	
	/**
	 * endTransaction is what commits, so a transaction opened with beginTransaction should be
	 * ended before closing.
	 */
	public void close();
	/**
	 * <b>功能描述</b>: 按模型注解建表（已存在时不变）
	 */
	void createTable();

	/**
	 * <b>功能描述</b>: 查询满足条件的第一条记录
	 */
	T queryFirst(String where, String... selectionArgs);
}
