/*
 * Holds one payment parameter's state, built from a TemplateParameter, refreshed by later
 * templates and carried between Android components as a Parcel. The secondary constructor maps a
 * template once. update then merges newer template data into the mutable fields value, values,
 * options and extension. writeToParcel and CREATOR read and write fields by position, so they must
 * keep the same order and encodings. An Options extension keeps its own reference to the options
 * list, so update reassigns both together.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Constraints
import kz.garroro.mobile.modules.payments.common.model.Dependency
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.process.controller.AttributePackData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.KParcelable

data class ParameterData(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val label: LocalizedString?,
    val description: LocalizedString?,
    var value: String?,
    var values: List<String>,
    var options: List<Option>,
    val mask: String?,
    val constraints: Constraints?,
    val attributes: AttributePackData?,
    val affectsAmount: Boolean,
    val dependency: Dependency?,
    var extension: ParameterExtension?,
    val dynamicOptions: Boolean = false
) : KParcelable {
    /**
     * affectsAmount takes the template's affectsAmount when it is set, or failing that is true
     * when the template carries attributes. A template extension takes precedence over one
     * derived from the type.
     */
    constructor(template: TemplateParameter) : this(
        template.id,
        template.type,
        template.label,
        template.description,
        template.value,
        template.values,
        template.options,
        template.mask,
        template.constraints,
        template.attributes?.let { AttributePackData(it) },
        template.affectsAmount ?: (template.attributes != null),
        template.dependency,
        template.extension?.let { ParameterExtension.create(it) }
            ?: ParameterExtension.create(template.type),
        // option parameters without predefined options load them dynamically
        (template.type == ParameterType.OPTION || template.type == ParameterType.MULTI_OPTION) &&
            template.options.isEmpty()
    )


    /**
     * Merges a refreshed template into this instance in place. A null template value keeps the
     * current value, and empty template options keep the current options. Example: if the merged
     * options hold the single option "A" and the type is OPTION, value becomes "A" even if another
     * value was set before.
     */
    fun update(parameter: TemplateParameter) {
        parameter.value?.let {
            this.value = it
        }
        // This replacement always happens, even with an empty list. For MULTI_OPTION it is
        // overwritten again further down.
        values = parameter.values
        if (parameter.options.isNotEmpty()) {
            // This keeps the Options extension on the same list as this object, so the extension
            // does not hold the previous options.
            options = parameter.options
            (extension as? ParameterExtension.Options)?.options = options
        }
        // For TICKET_SELECT, a non-null template extension replaces the current one. A null
        // extension leaves the current one in place.
        if(parameter.type== ParameterType.TICKET_SELECT){
            Log("ASSA").info("parametrDAta  parameter.extension =${parameter.extension}")
            parameter.extension?.let { extension = ParameterExtension.create(it)}
        }
        if (parameter.type == ParameterType.OPTION && options.size == 1) {
            value = options.first().key
        }
        // This is built from the template's options rather than the merged list. Empty template
        // options therefore give an empty selection, and only options whose status is not DISABLED
        // are included.
        if (parameter.type == ParameterType.MULTI_OPTION) {
            values = parameter.options
                .filter { it.status != OptionStatus.DISABLED }
                .map { it.key }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is stored as its ordinal, and the reader indexes ParameterType.values() with
        // it. The enum order must be the same on both sides.
        dest.writeInt(type.ordinal)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeStringList(values)
        dest.writeTypedList(options)
        dest.writeString(mask)
        dest.writeParcelable(constraints, flags)
        dest.writeParcelable(attributes, flags)
        // Booleans are written as 1 or 0 and read back as it == 1.
        dest.writeInt(if (affectsAmount) 1 else 0)
        dest.writeParcelable(dependency, flags)
        dest.writeParcelable(extension, flags)
        dest.writeInt(if (dynamicOptions) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParameterData> = object : Parcelable.Creator<ParameterData> {
            // Reads the fields in exactly the order writeToParcel wrote them. A null id or a -1
            // int throws IllegalStateException. A null list is logged and replaced by an empty
            // one.
            override fun createFromParcel(source: Parcel): ParameterData // 1) Create new Object
                = ParameterData(
                id = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                type = source.readInt().let {
                    if (it == -1) throw IllegalStateException("Expected ${ParameterType::class.java.simpleName}, got null")
                    ParameterType.values()[it]
                },
                label = source.readParcelable(LocalizedString::class.java.classLoader),
                description = source.readParcelable(LocalizedString::class.java.classLoader),
                value = source.readString(),
                values = source.createStringArrayList() ?: run {
                    Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                    ArrayList<String>()
                },
                options = source.createTypedArrayList(Option.CREATOR) ?: run {
                    Log("ParcelableExt").error(Exception("Expected arrayList ${Option::class.java.simpleName} , got null"))
                    ArrayList<Option>()
                },
                mask = source.readString(),
                constraints = source.readParcelable(Constraints::class.java.classLoader),
                attributes = source.readParcelable(AttributePackData::class.java.classLoader),
                affectsAmount = source.readInt().let {
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                    it == 1
                },
                dependency = source.readParcelable(Dependency::class.java.classLoader),
                extension = source.readParcelable(ParameterExtension::class.java.classLoader),
                dynamicOptions = source.readInt().let {
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                    it == 1
                }
            )


            // The result is an array of the requested size with every element null, for the Parcel
            // to fill.
            override fun newArray(size: Int): Array<ParameterData?> // 2) Create new array of the Object
                = arrayOfNulls(size)
        }
    }
}
