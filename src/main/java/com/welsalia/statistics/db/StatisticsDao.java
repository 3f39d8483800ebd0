/*
 * Room queries over the tb_statistics table; Room generates the implementation. Reads come back in
 * ascending id order, so a limited read takes the lowest ids first. Deletion works either by a
 * single id or on the whole table.
 */
package com.welsalia.statistics.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.StatisticsEntity;

@Dao
public interface StatisticsDao {
    @Insert
    long insert(StatisticsEntity entity);

    /**
     * A limit of 0 returns no rows; in SQLite a negative limit means no limit.
     */
    @Query("SELECT * FROM tb_statistics ORDER BY id LIMIT :limit")
    List<StatisticsEntity> getEntities(int limit);

    @Query("SELECT * FROM tb_statistics WHERE type = :type ORDER BY id")
    List<StatisticsEntity> getEntitiesByType(String type);

    @Query("SELECT COUNT(*) FROM tb_statistics")
    int getCount();

    @Query("DELETE FROM tb_statistics WHERE id = :id")
    int deleteById(int id);

    @Query("DELETE FROM tb_statistics")
    int deleteAll();
}
