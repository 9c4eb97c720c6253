/*
 * Room row holding one group's badge counters; groupId is the primary key, so there is one row per
 * group.
 */
package kz.garroro.mobile.modules.messenger.badge.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class BadgeDb(
    @PrimaryKey(autoGenerate = false) val groupId: String = "",
    val appCount: Int = 0,
    val menuCount: Int = 0,
    val burgerCount: Int = 0,
    val groupCount: Int = 0
)
