/*
 * Data binding adapters let layouts set the two link listeners through app: attributes; each one
 * forwards to the matching setter.
 */
@file:JvmName("DetailedInfoTextViewKt")

package kz.garroro.mobile.modules.payments.process.view

import androidx.databinding.BindingAdapter

@BindingAdapter("app:onDetailedInfoLinkClicked")
fun DetailedInfoTextView.onDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
    setOnDetailedInfoLinkClicked(listener)
}

@BindingAdapter("app:onDetailedInfoLinkViewed")
fun DetailedInfoTextView.onDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
    setOnDetailedInfoLinkViewed(listener)
}
