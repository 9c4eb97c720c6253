/*
 * Wraps the campaign DAO so each database call runs on the supplied executor. Results come back
 * through a DeferredResult, resolved on success or rejected with a SYSTEM AsyncError on an
 * exception. Construction queues a purge of campaigns that ended over seven days ago; on a serial
 * executor it runs before any later call. insert keeps only server campaigns whose objectId
 * belongs to a named module, checks timestamp ordering and returns the newest stored timestamp.
 * loadCampaigns returns a module's campaigns active when the task runs.
 */
package kz.garroro.mobile.core.pcm.repos.db.store

import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.repos.db.PcmDatabase
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

class PcmStore internal constructor(
    private val db: PcmDatabase,
    private val executor: Executor
) {

    private val log = Log(this)

    init {
        deleteOutDated()
    }

    /**
     * Nothing is returned and failures are only logged. The cutoff is now minus seven days, so a
     * campaign that ended eight days ago is deleted and one that ended yesterday is kept.
     */
    private fun deleteOutDated() = executor.execute {
        try {
            log.info("removeUselessCampaigns()")
            val deleteCount = db.pcmCampaignsDao
                .removePastCampaigns(System.currentTimeMillis() - EXPIRATION_DAY)

            log.info("removeUselessCampaigns() -> finished, count=$deleteCount")
        } catch (ex: Exception) {
            log.error(Exception("Exception occurred while removing useless campaigns", ex))
        }
    }

    fun clear(): DeferredResult<Unit> {
        log.info { "clear" }
        val df = DeferrableResult<Unit>()
        executor.execute {
            try {
                db.pcmCampaignsDao.clear()
                df.resolve(Unit)
                Log(this).info("clear succeed")
            } catch (ex: Exception) {
                log.error(Exception("Exception occurred while clearing tables", ex))
                df.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }

        return df.deferred
    }

    /**
     * currentMaxTimestamp is the newest timestamp the caller already holds. It is returned
     * unchanged (or 0 if null) when the incoming list is empty.
     */
    fun insert(pcmCampaigns: List<PcmCampaign>, modules: List<PcmModule>, currentMaxTimestamp: Date?): DeferredResult<Long> {
        val df = DeferrableResult<Long>()
        log.info { "insert campaigns" }
        executor.execute {

            try {
                if (pcmCampaigns.isEmpty()) {
                    df.resolve(currentMaxTimestamp?.time ?: 0)
                    return@execute
                }

                val serverMinTimestamp = pcmCampaigns.minByOrNull { it.timestamp }?.timestamp

                if (serverMinTimestamp == null) {
                    log.info { "insert. server's minTimestamp is null" }
                    df.resolve(currentMaxTimestamp?.time ?: 0)
                    return@execute
                }

                // Rejects the whole batch, writing nothing, when the held maximum is at or after
                // the oldest incoming timestamp. For example, a held 1000 against an incoming
                // minimum of 1000 fails.
                if (currentMaxTimestamp != null && currentMaxTimestamp >= serverMinTimestamp) {
                    log.error(Exception("insert failed. app's maxTimestamp is greater than server's minTimestamp"))
                    df.reject(AsyncError(AsyncErrorType.SYSTEM))
                    return@execute
                }

                // A campaign is kept only if some module lists its objectId and that module's name
                // is non-null. The first matching module's name becomes the row's module;
                // unmatched campaigns are dropped silently.
                val pcmCampaignsDb = pcmCampaigns.mapNotNull { campaign ->
                    modules.firstOrNull { pcmModule -> pcmModule.objectIds.contains(campaign.objectId) }
                        ?.run { name?.let { campaign.toPcmCampaignDb(it) } }
                }

                // Upsert; an empty array changes no rows.
                db.pcmCampaignsDao.insert(*pcmCampaignsDb.toTypedArray())

                // Computed over the filtered rows only. If every campaign was dropped, this
                // resolves 0 even when currentMaxTimestamp was set.
                val dataMaxTimestamp = pcmCampaignsDb.maxByOrNull { it.timestamp }?.timestamp ?: 0L

                log.info { "insert campaigns, size=${pcmCampaignsDb.size}->success" }
                df.resolve(dataMaxTimestamp)
            } catch (ex: Exception) {
                log.error(Exception("Failed to insert", ex))
                df.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return df.deferred
    }

    /**
     * The time used is read inside the executor task, so "active" means at the moment the query
     * runs, not when this method was called.
     */
    fun loadCampaigns(name: String): DeferredResult<List<PcmCampaign>> {
        log.info("loadCampaigns($name), thread=${Thread.currentThread().name}")
        val df = DeferrableResult<List<PcmCampaign>>()
        executor.execute {
            try {
                val campaigns = db.pcmCampaignsDao.getPcmCampaigns(name, Date().time)

                log.info("loadCampaigns($name) is success, size=${campaigns.size}, thread=${Thread.currentThread().name}")
                df.resolve(campaigns.map { campaign -> campaign.toPcmCampaign() })
            } catch (ex: Exception) {
                log.error(Exception("loadCampaigns($name) is failed", ex))
                df.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }

        return df.deferred
    }

    /**
     * Call to change the rotation priority of a specific campaign
     *
     * @param campaignId Id of campaign to rotate
     * @param priority New priority to set
     */
    fun rotateCampaigns(campaignId: String, priority: Int) {
        // Nothing is returned and failures are only logged; an unknown id simply updates no rows.
        executor.execute {
            try {
                db.pcmCampaignsDao.updateCampaignSetPriority(campaignId, priority)
            } catch (ex: Exception) {
                log.error(Exception("rotateCampaigns is failed", ex))
            }
        }
    }

    companion object {
        /**
         * Seven days in milliseconds: how long after a campaign's endDate deleteOutDated waits
         * before removing it.
         */
        private val EXPIRATION_DAY = TimeUnit.DAYS.toMillis(7)
    }
}
