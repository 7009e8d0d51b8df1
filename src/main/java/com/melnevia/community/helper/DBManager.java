/*
 * Keeps one shared RegionDao behind a lazily created singleton and wraps greenDAO insert, delete,
 * load, update and lookup calls on Region rows. init must run with a DaoSession before any other
 * method, because every method reads mRegionDao, which stays null until then. The two lookup
 * methods filter by one column and return a value only when exactly one row matches, and null
 * otherwise.
 */
package com.melnevia.community.helper;

import com.melnevia.greenDao.DaoSession;
import com.melnevia.greenDao.RegionDao;
import com.melnevia.greenDao.bean.Region;

import java.util.List;

public class DBManager {
    private RegionDao mRegionDao;
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DBManager mInstance;

    private DBManager() { }

    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    public void init(DaoSession daoSession) {
        mRegionDao = daoSession.getRegionDao();
        // detachAll clears the entities the DAO has cached, so later loads read rows from the
        // database.
        mRegionDao.detachAll();
    }

    public RegionDao getRegionDao() {
        return mRegionDao;
    }

    /* 插入一个区域数据 */
    public void insertRegion(Region region) {
        // insertOrReplace overwrites a row with the same key instead of failing on the duplicate.
        getRegionDao().insertOrReplace(region);
    }

    /* 删除所有区域数据 */
    public void deleteRegionAll() {
        getRegionDao().deleteAll();
    }

    /* 查询所有区域数据 */
    public List<Region> queryRegionAll() {
        return getRegionDao().loadAll();
    }

    /* 更新单个区域数据 */
    public void updateRegion(Region region) {
        getRegionDao().update(region);
    }

    /* 根据区域名称查询区域编码 */
    public String queryRegionRelationCode(String regionName) {
        List<Region> regionList = mRegionDao.queryBuilder().where(RegionDao.Properties.RegionName.eq(regionName))
                .build().list();
        String code = null;
        // 判断查询到的数据
        if (regionList != null && !regionList.isEmpty() && regionList.size() <= 1) {
            code = regionList.get(0).getRegionCode();
        }
        return code;
    }

    /* 根据区域编码查询区域名称 */
    public String queryRegionRelationName(String regionCode) {
        List<Region> regionList = mRegionDao.queryBuilder().where(RegionDao.Properties.RegionCode.eq(regionCode))
                .build().list();
        String name = null;
        // 判断查询到的数据
        if (regionList != null && !regionList.isEmpty() && regionList.size() <= 1) {
            name = regionList.get(0).getRegionName();
        }
        return name;
    }
}
