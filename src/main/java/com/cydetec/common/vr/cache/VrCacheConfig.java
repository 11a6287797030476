/*
 * Describes one row of the vr_cache_config table through DbTable annotations: a non-null unique
 * text key, a non-null work code, an optional integer index and raw config bytes.
 */
package com.cydetec.common.vr.cache;

import com.cydetec.common.vr.db.DbTable;

@DbTable(name = "vr_cache_config")
public class VrCacheConfig {
    @DbTable.Column(isNull = false, isPrimaryKey = true, isUnique = true, name = "cache_id", type = "TEXT")
    public String cacheId;
    @DbTable.Column(isNull = false, name = "work_code", type = "TEXT")
    public String workCode;
    @DbTable.Column(name = "pano_index", type = "INTEGER")
    public Integer panoIndex;
    @DbTable.Column(name = "config", type = "BLOB")
    public byte[] config;

    public VrCacheConfig() {
    }

    public VrCacheConfig(String cacheId, String workCode, Integer panoIndex, byte[] config) {
        this.cacheId = cacheId;
        this.workCode = workCode;
        this.panoIndex = panoIndex;
        this.config = config;
    }

    public String getConfigAsString() {
        if (config == null) {
            return null;
        }
        // Decodes with the platform default charset, which is UTF-8 on Android; a null config
        // gives null.
        return new String(config);
    }
}
