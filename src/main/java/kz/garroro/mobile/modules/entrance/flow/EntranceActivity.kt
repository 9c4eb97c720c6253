/*
 * Hosts the entrance flow in an Activity. It lazily builds an EntranceFlow and passes it the
 * analytics data and optional deep link taken from the launch Intent. Back presses, back-stack
 * changes and session closing go to the flow, and the BaseActivity behaviour runs only when the
 * flow declines them. Callers launch it through startForResult, which packs both extras.
 */
package kz.garroro.mobile.modules.entrance.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.ActivityFlowManager
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.UrlWrap

class EntranceActivity : BaseActivity(), Flow.Source<EntranceFlow> {

	/**
	 * The flow is created on first access, and the same flowTag goes to both the flow and its
	 * ActivityFlowManager.
	 */
	override val flow by lazy {
		EntranceFlow(flowTag, ActivityFlowManager(supportFragmentManager, this, flowTag), this)
	}

	override val module: Module?
		get() = flow.module

	override fun onBackPressed() {
		if (!flow.onBackPressed()) super.onBackPressed()
	}

	override fun onBackStackChanged() {
		if (!flow.onBackStackChanged()) super.onBackStackChanged()
	}

	override fun onCreate(state: Bundle?) {
		super.onCreate(state)
		// If reading the deep link throws, the flow is initialised with no deep link.
		flow.init(intent.getParcelableExtra(ARGS_ANALYTICS_DATA), try {
			intent.getParcelableExtra<UrlWrap>(ARGS_DEEP_LINK)
		} catch (ex: Exception) {
			null
		})
		// init runs on every creation, but onStart runs only on a fresh launch and not after
		// recreation from saved state.
		if (state == null) flow.onStart()
	}

	override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
		return flow.onUserSessionClosed(info)
	}

	override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
		return false
	}

	companion object {
		private const val flowTag = "kz.garroro.mobile.modules.entrance.flow#Tag"

		const val ARGS_STARTED_FROM = "kz.garroro.mobile.EntranceActivity#startedFrom"
		private const val ARGS_ANALYTICS_DATA = "kz.garroro.mobile.EntranceActivity#analyticsData"
		private const val ARGS_DEEP_LINK = "kz.garroro.mobile.EntranceActivity#deepLink"

		@JvmStatic
		fun startForResult(context: Context, callback: ActivityResultCallback? = null, analyticsData: AnalyticsData, deepLink: UrlWrap? = null) {
			Intent(context, EntranceActivity::class.java).apply {
				putExtra(ARGS_ANALYTICS_DATA, analyticsData)
				putExtra(ARGS_DEEP_LINK, deepLink)
			}.also {
				(context as BaseActivity).startActivityForResult(it, 4, callback)
			}
		}
	}
}
