/*
 * Shows one form block per item held in an ObjectArrayViewStore and keeps the blocks in step with
 * the store. The add and delete buttons only ask the store to change, and the view adds or removes
 * blocks when the store answers through viewEventCallback. Each block is tagged with its item id,
 * and each field widget inside it is tagged with its parameter id; setError uses both tags to find
 * a field. Headers are numbered by position. Delete buttons show only while the block count is
 * above minCount, and the add button greys out once the count reaches maxCount.
 */
package kz.garroro.mobile.view.fields

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.process.controller.ArrayItemPath
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewEvent
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewStore
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.factories.WidgetFactory
import kz.garroro.mobile.view.Metrics

class ObjectArrayField(
    private val fragment: PageFragment,
    private val elementExt: ElementExtension.ObjectArray,
    parameterExt: ParameterExtension.ObjectArray,
    private val paramId: String,
    private val store: ObjectArrayViewStore
) : LinearLayout(fragment.requireContext()) {

    private lateinit var addButton: Button
    private val addButtonLabel = elementExt.addButton.label.local
    private lateinit var container: LinearLayout
    private val headerLabel: String? = elementExt.label.local

    private val maxCount = parameterExt.maxCount
    private val minCount = parameterExt.minCount

    init {
        inflate(context, R.layout.widget_obj_array_field, this)
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        addButton = findViewById(R.id.btn_add)
        container = findViewById(R.id.layout_container)
        addButton.text = addButtonLabel
        addButton.setOnClickListener {
            store.add()
        }

        // Setting the callback here replaces any earlier one on the store, so this view receives
        // the store's add and remove events.
        store.viewEventCallback = {
            when (it) {
                is ObjectArrayViewEvent.ItemAdded -> {
                    // ItemAdded carries the whole item list, so ids that already have a tagged
                    // block are skipped and no block is built twice.
                    it.items.forEach { item -> if (isViewExist(item.id).not()) addItemView(item.id) }
                }
                is ObjectArrayViewEvent.ItemRemoved -> removeItemView(it.itemId)
            }
        }
    }

    private fun isViewExist(tag: String): Boolean {
        return container.findViewWithTag<View>(tag) != null
    }

    private fun addItemView(itemId: String) {
        val block = getBlock(itemId).apply { tag = itemId }
        container.addView(block)
        // getBlock leaves the block at alpha 0, so this animation fades it in.
        block.animate().translationY(block.height.toFloat()).alpha(1F)
        // Example with minCount 1: adding the second block makes childCount 2, which is above 1,
        // so every header is refreshed and all delete buttons appear.
        if (container.childCount > minCount) {
            updateBlockHeaders()
        }
        updateAddButtonState()
    }

    private fun getBlock(itemId: String): View {
        val blockContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, Metrics.DP.toPx(8))
            }
            orientation = VERTICAL
        }

        blockContainer.addView(getBlockHeader(itemId))
        blockContainer.addView(getDividerView())

        // Only elements that have a parameterId get a widget, whose path joins this controller,
        // this parameter, the item id and the field id.
        elementExt.fields.forEach { element ->
            element.parameterId?.let {
                val childView = layoutElement(element, ParamPath(
                    controllerId = fragment.controllerId,
                    paramId = paramId,
                    arrayItem = ArrayItemPath(itemId, it)
                ))
                blockContainer.addView(childView)
                blockContainer.addView(getDividerView())
            }
        }

        blockContainer.alpha = 0F

        return blockContainer
    }

    private fun getBlockHeader(itemId: String): View {
        // The count is read before the new block is added, so it is the new block's zero-based
        // index. With two blocks already present the header ends in 3, and its delete button shows
        // if 2 is above minCount.
        val blockNumber: Int = container.childCount
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val headerView = inflater.inflate(R.layout.widget_textview_button_end, null)
        val headerTextView: TextView = headerView.findViewById(R.id.text_title)
        val headerBtnImageView: ImageButton = headerView.findViewById(R.id.btn_delete)

        val headerTitle = String.format("%s %d", headerLabel, blockNumber + 1)
        headerTextView.text = headerTitle

        headerBtnImageView.visibility = if (blockNumber > minCount) View.VISIBLE else View.INVISIBLE
        headerBtnImageView.setOnClickListener {
            store.remove(itemId)
        }
        return headerView
    }

    private fun getDividerView(): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimension(R.dimen.divider_height).toInt()
            )
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.dividerColor
                )
            )
        }
    }

    /**
     * Tags the widget with its parameter id so that setError can find it inside the block tagged
     * with the item id.
     */
    private fun layoutElement(element: Element, path: ParamPath): View? {
        val view = WidgetFactory.widgetFor(element, path, fragment)
        if (view != null) {
            element.parameterId?.let {
                view.tag = it
            }
            return view
        }
        return null
    }

    private fun removeItemView(tag: String) {
        // The block stays attached until its fade-out ends. If no block has this tag, nothing
        // happens.
        container.findViewWithTag<View>(tag)?.also { blockItem ->
            blockItem.animate()
                .alpha(0F)
                .translationY(0F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator)  {
                        super.onAnimationEnd(animation)
                        blockItem.visibility = View.GONE
                        container.removeView(blockItem)
                        // Renumbering happens after removal so the numbers close the gap. The add
                        // button is re-evaluated because the count has dropped.
                        updateBlockHeaders()
                        updateAddButtonState()
                    }
                })
        }
    }

    /**
     * Called after every add and remove. Example with maxCount 3: with three blocks the button
     * turns grey and stops taking clicks, and after a removal it is clickable again.
     */
    fun updateAddButtonState() {
        with(addButton) {
            if (container.childCount < maxCount) {
                setTextColor(ContextCompat.getColor(context, R.color.textColorLink))
                isClickable = true
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
                isClickable = false
            }
        }
    }

    /**
     * Every header is renumbered from its current position, while delete visibility depends only
     * on the total count, so all buttons appear or hide together.
     */
    fun updateBlockHeaders() {
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val child = container[i]
            val childTextView = child.findViewById<TextView>(R.id.text_title)
            val headerTitle = String.format("%s %d", headerLabel, i + 1)
            childTextView.text = headerTitle

            // Expects the inflated header layout to wrap its delete button in frame_obj_header.
            val headerFrameLayout = child.findViewById<FrameLayout>(R.id.frame_obj_header)
            val headerBackImageView = headerFrameLayout.findViewById<ImageButton>(R.id.btn_delete)
            headerBackImageView.visibility = if (childCount > minCount) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Only ObjectArray errors are handled. Each message goes to the field found by item id, then
     * by parameter id. A missing block or field, or a view that is not an EditableField, is
     * skipped silently.
     */
    fun setError(error: ParameterError) {
        if (error is ParameterError.ObjectArray) {
            error.objectArrayErrors.forEach {
                it.parameters.forEach { it1 ->
                    val blockItem = container.findViewWithTag<View>(it.itemId)
                    blockItem?.findViewWithTag<View>(it1.id)?.also { targetView ->
                        (targetView as? EditableField<*, *>)?.apply {
                            setError(it1.message)
                        }
                    }
                }
            }
        }
    }

}
