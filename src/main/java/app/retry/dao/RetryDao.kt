/*
 * Room access to the t_retry table, with suspend functions that must be called from a coroutine.
 */
package app.retry.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.welsalia.retry.db.entity.RetryEntity

@Dao
interface RetryDao {

    /**
     * Returns the row id that Room assigned to the inserted row.
     */
    @Insert
    suspend fun insert(retryEntity: RetryEntity): Long

    @Update
    suspend fun update(retryEntity: RetryEntity)

    @Query("select * from t_retry")
    suspend fun loadAll(): List<RetryEntity>

    /**
     * The comparison is strict, so a row whose expireTime equals currentTime is kept.
     */
    @Query("delete from t_retry where expireTime < :currentTime")
    suspend fun deleteExpired(currentTime: Long)

    @Query("delete from t_retry where id = :id")
    suspend fun delete(id: Long)
}
