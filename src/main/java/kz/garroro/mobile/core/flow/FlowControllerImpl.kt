/*
 * Keeps one Flow per tag for a SingleActivity, builds new flows by reflection, and forgets flows
 * whose tags no longer appear in back-stack fragment arguments. Both creating methods lock on this
 * controller, while lookup by tag reads the map without the lock. Any failure is logged and turned
 * into null.
 */
package kz.garroro.mobile.core.flow

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.SingleActivity

class FlowControllerImpl(
        val activity: SingleActivity
) : FlowController {
    /**
     * Tag-to-flow registry. Only update removes entries, and only when a tag list could be read.
     */
    private val mapFlows = mutableMapOf<String, Flow>()

    /**
     * Pops once per back-stack entry. Does nothing when the fragment manager's state is already
     * saved.
     */
    private fun dropFlows() {
        activity.supportFragmentManager
                .takeIf { !it.isStateSaved }
                ?.let { fm ->
                    for (i in 0 until fm.backStackEntryCount) fm.popBackStack()
                }
    }

    /**
     * Null when backStackFragments gives null. The set step removes duplicate tags shared by
     * several fragments of one flow.
     */
    private fun getFlowTagsInFragmentManager(): List<String>? {
        return activity
                .backStackFragments()
                ?.mapNotNull { it.arguments?.getString("kz.garroro.mobile.core.flow#flowTag") }
                ?.toSet()
                ?.toList()
    }

    private fun putFlow(flow: Flow) {
        mapFlows[flow.tag] = flow
    }

    /**
     * Example: the map holds A and B, and the back stack only carries A, so B is removed. A null
     * tag list leaves the map untouched.
     */
    private fun update() {
        val flowTags = getFlowTagsInFragmentManager()
        if (flowTags != null) {
            // drop flows that no longer have fragments in the back stack
            mapFlows.keys.filter { it !in flowTags }.forEach { tag ->
                mapFlows.remove(tag)
            }
        }
    }

    /**
     * The default random tag means a new flow is built. The nested synchronized call re-enters the
     * same monitor.
     */
    override fun <T : Flow> createFlow(className: Class<T>, clearFlows: Boolean): T? {
        return synchronized(this) {
            runCatching {
                if (clearFlows) dropFlows()
                getOrCreateFlow(className)
            }.onFailure { Log(this).error(it) }.getOrNull()
        }
    }

    override fun <T : Flow?> findFlowByTag(flowTag: String): T? {
        return mapFlows[flowTag] as? T
    }

    override fun <T : Flow> getOrCreateFlow(
            flowClass: Class<T>,
            flowTag: String
    ): T? {
        // An existing flow is returned as is; otherwise stale flows are pruned before building.
        return synchronized(this) {
            findFlowByTag(flowTag) ?: runCatching {
                update()
                val fm = activity.supportFragmentManager
                val flowManager = ActivityFlowManager(fm, activity, flowTag)
                // Needs a public constructor (String, FlowManager, BaseActivity); otherwise the
                // thrown exception ends in null.
                flowClass.getConstructor(
                        String::class.java,
                        FlowManager::class.java,
                        BaseActivity::class.java
                ).newInstance(
                        flowTag,
                        flowManager,
                        activity
                ).also {
                    putFlow(it)
                }
            }.onFailure { Log(this).error(it) }.getOrNull()
        }
    }
}
