/*
 * Shows a single info page. init stores the target URL and title, and start asks the flow manager
 * to push a MobInfoPageFragment built from those values.
 */
package kz.garroro.mobile.common.mobinfo

import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.utils.UrlWrap

class MobInfoPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    Flow(tag, flowManager, baseActivity) {

    private var targetUrl: UrlWrap? = null
    private var pageTitle: String? = null

    /**
     * Call this before start. Otherwise both fields stay null and the fragment is created with
     * null values.
     */
    fun init(targetUrl: UrlWrap?, pageTitle: String?) {
        this.targetUrl = targetUrl
        this.pageTitle = pageTitle
    }

    override fun start() {
        flowManager.execute {
            push(MobInfoPageFragment.create(targetUrl, pageTitle))
        }
    }
}
