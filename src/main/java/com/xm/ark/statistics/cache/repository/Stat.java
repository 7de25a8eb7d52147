package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 缓存的统计事件，一行一个事件；上传前 is_upload = 1，上传成功后 uploaded = 1
 */
@Entity(tableName = "table_stat_event", indices = {@Index(value = "session_id", unique = true)})
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public int id;

    // Unique, so a second event with the same session id conflicts, and the DAO's conflict
    // strategy decides what happens.
    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    // Room stores these booleans as 0 and 1, which matches the 1 in the class comment.
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @Override
    public String toString() {
        // Shows only session, name and content, for logs.
        return sessionId + " " + eventName + " " + content;
    }
}
