/*
 * Opens a two-tab payment process flow built from two ProcessData values and can be rebuilt from a
 * Parcel. On first launch it first launches a DefaultTarget that offers authorization, and only
 * then creates PaymentProcessFlow. The flow gets one CombinedItem per ProcessData, each with that
 * data's tab title and service id. writeToParcel and CREATOR must handle the fields in the same
 * order: header title, first data, second data.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.model.CombinedItem
import kz.garroro.mobile.modules.payments.process.model.CombinedItems
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.utils.KParcelable

class CombinedServiceTarget(
    val headerTitle: String?,
    val firstProcessData: ProcessData,
    val secondProcessData: ProcessData
) : PaymentsTarget() {

    /**
     * This target reports false; on first launch the auth offer comes from the DefaultTarget
     * launched in onLaunch.
     */
    override val offerAuth: Boolean = false

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The DefaultTarget runs before the process flow is created, so its flow or entrance
        // screen is started first.
        if (isFirstLaunch) {
            DefaultTarget(offerAuth = true).launch(caller)
        }
        // If the caller has no single activity or no flow controller, the safe calls stop the
        // chain, and only the first-launch DefaultTarget runs.
        caller.asSingleActivity()
            ?.flowController
            ?.createFlow(
                PaymentProcessFlow::class.java,
                if (isFirstLaunch) false else clearFlows
            )
            ?.apply {
                // The first tab comes from firstProcessData and the second from secondProcessData,
                // matching processData0 and processData1.
                init(
                    combinedItems = CombinedItems(
                        headerTitle,
                        listOf(
                            CombinedItem(
                                title = firstProcessData.tabTitle,
                                serviceId = firstProcessData.serviceId
                            ),
                            CombinedItem(
                                title = secondProcessData.tabTitle,
                                serviceId = secondProcessData.serviceId
                            )
                        ),
                        0
                    ),
                    processData0 = firstProcessData,
                    processData1 = secondProcessData
                )
                start()
            }
    }

    /**
     * CREATOR reads these three values back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerTitle)
        dest.writeParcelable(firstProcessData, flags)
        dest.writeParcelable(secondProcessData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            with(source) {
                // headerTitle may come back null, but a null ProcessData in either slot throws.
                CombinedServiceTarget(
                    headerTitle = readString(),
                    firstProcessData = readParcelable<ProcessData>(ProcessData::class.java.classLoader)
                        ?: throw Exception("Expected ${ProcessData::class.java.simpleName}, got null"),
                    secondProcessData = readParcelable<ProcessData>(ProcessData::class.java.classLoader)
                        ?: throw Exception("Expected ${ProcessData::class.java.simpleName}, got null")
                )
            }
        }
    }
}
