/*
 * Starts the application process: onCreate stores the context and a main-looper actor in the
 * companion, then initUnits builds each feature unit and passes their listeners to the app unit.
 * Units reach one another through their static __…Impl holders, so metadata, the user unit and the
 * main network must exist before payments, transfers, PCM, messenger and server logs read them.
 * The user, main network and HTTP units are built only once per process, while the others are
 * rebuilt whenever initUnits runs again through changeUserTypeCallback. A server clear event of
 * type ALL clears data through the app unit and then closes the session; a failed clear sets a
 * flag that makes the next onCreate retry it.
 */
package kz.garroro.mobile.core.app

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.navigation.NavigationUnitComponent
import kz.garroro.mobile.core.navigation.__NavigationUnitImpl
import kz.garroro.mobile.core.network.MainNetworkBuilder
import kz.garroro.mobile.core.network.ServerEvent
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.__MainNetworkImpl
import kz.garroro.mobile.core.network.http.HttpNetworkBuilder
import kz.garroro.mobile.core.network.http.__HttpNetworkImpl
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.pcm.PcmUnitBuilder
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.core.serverlogs.ServerLogUnitBuilder
import kz.garroro.mobile.core.serverlogs.__ServerLogUnitImpl
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserUnitBuilder
import kz.garroro.mobile.core.user.__UserUnitImpl
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.MessengerUnitBuilder
import kz.garroro.mobile.modules.messenger.__MessengerUnitImpl
import kz.garroro.mobile.modules.payments.PaymentsUnitBuilder
import kz.garroro.mobile.modules.payments.__PaymentsUnitImpl
import kz.garroro.mobile.modules.qr.__QrUnitImpl
import kz.garroro.mobile.modules.transfers.TransfersComponentBuilder
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl
import kz.garroro.mobile.util.android.Res
import kotlin.collections.listOfNotNull

class App : MultiDexApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
            private set

        /**
         * Runs on the main looper and is handed to most units and to the server event observers.
         */
        lateinit var actor: Actor
            private set

        const val ACTION_AUTH_REQUIRED = "AUTH_REQUIRED"

        const val CLEAR_EVENT = "CLEAR_EVENT"
    }

    /**
     * Given to the user unit builder; it rebuilds the units and the app unit, so the PCM listener
     * can be added or dropped after a user type change. The user unit itself is kept, because its
     * guard in initUnits skips it.
     */
    private val changeUserTypeCallback: () -> Boolean = {
        Log(this).info("network: changeUserCallback invoked")
        __AppUnitImpl.init(AppUnitComponent(initUnits()))
        true
    }

    /**
     * A new thread is started on every call, and initUnits makes one call per rebuild.
     */
    private fun createNetworkActor(): Actor {
        val handlerThread = HandlerThread("garroro-network-handler")
        handlerThread.start()

        return ActorImpl.create(context, Handler(handlerThread.looper)).apply { resume() }
    }

    private fun initUnits(): List<AppListener> {
        val networkActor = createNetworkActor()

        // Meta is built before every unit that takes __MetaImpl.unit (main network, PCM,
        // messenger).
        __MetaImpl.init(MetaComponent(context))
        // Only the first call builds the user unit, which runs on the main-thread actor.
        if (!__UserUnitImpl.isInitialized) {
            __UserUnitImpl.init(
                UserUnitBuilder().build(actor, context, changeUserTypeCallback)
            )
        }
        __NavigationUnitImpl.init(NavigationUnitComponent())
        // The networkActor is used here only on the first build; later rebuilds reuse the existing
        // network.
        if (!__MainNetworkImpl.isInitialized) {
            __MainNetworkImpl.init(
                MainNetworkBuilder().build(
                    networkActor, __UserUnitImpl.unit.userController, __MetaImpl.unit
                )
            )
        }

        // The HTTP network gets its own thread and actor, separate from the main network's.
        if (!__HttpNetworkImpl.isInitialized) {
            val handlerThread = HandlerThread("garroro-rest-network-handler")
            handlerThread.start()

            __HttpNetworkImpl.init(
                HttpNetworkBuilder().build(
                    ActorImpl.create(context, Handler(handlerThread.looper)).apply { resume() })
            )
        }

        // Needs networkManager and userController, so it must follow the main network and user
        // units.
        __PaymentsUnitImpl.init(
            PaymentsUnitBuilder().build(
                actor,
                context,
                __MainNetworkImpl.unit.networkManager,
                __UserUnitImpl.unit.userController
            )
        )
        __TransfersUnitImpl.init(
            TransfersComponentBuilder().build(
                actor, __UserUnitImpl.unit.userController
            )
        )
        __QrUnitImpl.init()
        // PCM gets both the background network actor and the main actor.
        __PcmUnitImpl.init(
            PcmUnitBuilder().build(
                networkActor,
                actor,
                context,
                __UserUnitImpl.unit.userController,
                __MainNetworkImpl.unit.networkManager,
                __MetaImpl.unit
            )
        )
        __MessengerUnitImpl.init(
            MessengerUnitBuilder().build(
                actor,
                context,
                __MetaImpl.unit,
                __UserUnitImpl.unit.userController
            )
        )
        // If the PCM unit or its pcmServer is null, the server log unit is initialized with null.
        __ServerLogUnitImpl.init(
            __PcmUnitImpl.unit?.pcmServer?.let {
                ServerLogUnitBuilder().build(it)
            })

        // listOfNotNull drops any null listener, including the PCM one for kid users.
        return listOfNotNull(
            __MetaImpl.listener,
            __UserUnitImpl.listener,
            __MainNetworkImpl.listener,
            __NavigationUnitImpl.listener,
            __PaymentsUnitImpl.listener,
            __TransfersUnitImpl.listener,
            __QrUnitImpl.listener,
            // kid users get no PCM listener
            if (UserPreferences.userType != UserType.KID_USER) __PcmUnitImpl.listener else null,
            __MessengerUnitImpl.listener,
            __ServerLogUnitImpl.listener
        )
    }

    /**
     * Each subscription uses a new observer instance, which unsubscribes itself when it handles an
     * ALL event.
     */
    private fun subscribeToClearEvent() {
        server.subscribe(CLEAR_EVENT, ClearEventObserver(), ClearEvent.READER)
    }

    private fun unsubscribeFromClearEvent(clearEventObserver: ScalarObserver<in ServerEvent<ClearEvent>>) {
        server.unsubscribe(CLEAR_EVENT, clearEventObserver)
    }

    /**
     * The context and actor must be assigned before initUnits, because the builders and
     * createNetworkActor read them.
     */
    override fun onCreate() {
        super.onCreate()
        context = this@App
        actor = ActorImpl.create(this@App, Handler(Looper.getMainLooper())).apply { resume() }
        val appUnitComponent = AppUnitComponent(initUnits())
        __AppUnitImpl.init(appUnitComponent)

        // The flag is set by onClearFailure, so an interrupted clear is retried at startup; it is
        // reset only on success.
        if (BackupPreference.appClearInterrupted) {
            __AppUnitImpl.listener.onClear().onComplete(actor) {
                if (it is AsyncResult.Success) BackupPreference.appClearInterrupted = false
            }
        }

        // Process lifecycle changes reach the app unit's listener through AppStateObserver.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateObserver(__AppUnitImpl.listener))
        subscribeToClearEvent()
    }

    /**
     * Inner, so it can call App's subscribe and unsubscribe helpers.
     */
    inner class ClearEventObserver : ServerEventObserver<ClearEvent>(actor) {
        override fun onServerEvent(data: ClearEvent) {
            // Any other type is ignored, and the subscription stays active.
            if (data.clearEventType != ClearEventType.ALL) return

            // The ids are copied into BackupPreference before onClear runs.
            BackupPreference.prevInstallId = __MetaImpl.unit.meta.installId
            BackupPreference.prevDeviceId = __MetaImpl.unit.meta.deviceId
            val result = __AppUnitImpl.listener.onClear()
            // Unsubscribes before completion, so later events are not handled while clearing; only
            // onClearSuccess subscribes again.
            unsubscribeFromClearEvent(this)
            result.onComplete(actor) {
                when (it) {
                    is AsyncResult.Success -> onClearSuccess()
                    is AsyncResult.Failure -> onClearFailure(it)
                }
                // The session is closed with APP_CLEAR whether the clear succeeded or failed.
                userUnit.userController.close(
                    reason = SessionCloseReason.APP_CLEAR,
                    title = Res.string(R.string.auth_required_title),
                    description = Res.string(R.string.auth_required_description)
                )
            }
        }

        override fun onError(error: AsyncError) = Unit

        private fun onClearSuccess() {
            Log(this).info("app data cleared successfully")
            __AppUnitImpl.onAppReinit()
            __PcmUnitImpl.onAppReinit()
            subscribeToClearEvent()
            BackupPreference.appClearInterrupted = false
        }

        private fun onClearFailure(result: AsyncResult.Failure<*>) {
            Log(this).info("failed to clear app data: ${result.error.description}")
            // The subscription is not restored, so no further clear events are handled until the
            // next start.
            BackupPreference.appClearInterrupted = true
        }
    }

}
