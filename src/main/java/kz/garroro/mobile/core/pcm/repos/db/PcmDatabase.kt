/*
 * Keeps one process-wide Room database named "pcm" holding only the campaign table. getInstance
 * builds it lazily under double-checked locking, so every caller shares the same instance.
 */
package kz.garroro.mobile.core.pcm.repos.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kz.garroro.mobile.core.pcm.repos.db.daos.PcmCampaignsDao
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb

@Database(
    entities = [PcmCampaignDb::class],
    version = 1,
    exportSchema = false
)
abstract class PcmDatabase : RoomDatabase() {

    abstract val pcmCampaignsDao: PcmCampaignsDao

    companion object {

        @Volatile
        private var instance: PcmDatabase? = null

        private const val DATABASE_NAME = "pcm"

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, PcmDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()

        fun getInstance(context: Context): PcmDatabase =
            instance ?: synchronized(this) {
                // This second null check inside the lock stops two threads that both saw null from
                // each building a database.
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }

    }

}
