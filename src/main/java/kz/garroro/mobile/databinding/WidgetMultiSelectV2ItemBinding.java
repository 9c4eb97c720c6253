package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * One option of a multi-select (v2): the check box with the option's info rows, its notice and the link to its details.
 */
public final class WidgetMultiSelectV2ItemBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout notice;

    @NonNull
    public final android.view.View noticeDivider;

    @NonNull
    public final android.widget.TextView noticeText;

    @NonNull
    public final android.widget.CheckBox optionCheck;

    @NonNull
    public final android.view.View optionDetailsDivider;

    @NonNull
    public final android.widget.TextView optionDetailsLabel;

    @NonNull
    public final android.widget.LinearLayout optionInfo;

    @NonNull
    public final android.widget.LinearLayout optionItem;

    private WidgetMultiSelectV2ItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout notice, @NonNull android.view.View noticeDivider, @NonNull android.widget.TextView noticeText, @NonNull android.widget.CheckBox optionCheck, @NonNull android.view.View optionDetailsDivider, @NonNull android.widget.TextView optionDetailsLabel, @NonNull android.widget.LinearLayout optionInfo, @NonNull android.widget.LinearLayout optionItem) {
        this.rootView = rootView;
        this.notice = notice;
        this.noticeDivider = noticeDivider;
        this.noticeText = noticeText;
        this.optionCheck = optionCheck;
        this.optionDetailsDivider = optionDetailsDivider;
        this.optionDetailsLabel = optionDetailsLabel;
        this.optionInfo = optionInfo;
        this.optionItem = optionItem;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_multi_select_v2_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetMultiSelectV2ItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.notice;
            android.widget.LinearLayout notice = rootView.findViewById(id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.notice_divider;
            android.view.View noticeDivider = rootView.findViewById(id);
            if (noticeDivider == null) {
                break missingId;
            }

            id = R.id.notice_text;
            android.widget.TextView noticeText = rootView.findViewById(id);
            if (noticeText == null) {
                break missingId;
            }

            id = R.id.option_check;
            android.widget.CheckBox optionCheck = rootView.findViewById(id);
            if (optionCheck == null) {
                break missingId;
            }

            id = R.id.option_details_divider;
            android.view.View optionDetailsDivider = rootView.findViewById(id);
            if (optionDetailsDivider == null) {
                break missingId;
            }

            id = R.id.option_details_label;
            android.widget.TextView optionDetailsLabel = rootView.findViewById(id);
            if (optionDetailsLabel == null) {
                break missingId;
            }

            id = R.id.option_info;
            android.widget.LinearLayout optionInfo = rootView.findViewById(id);
            if (optionInfo == null) {
                break missingId;
            }

            id = R.id.option_item;
            android.widget.LinearLayout optionItem = rootView.findViewById(id);
            if (optionItem == null) {
                break missingId;
            }

            return new WidgetMultiSelectV2ItemBinding((android.widget.LinearLayout) rootView, notice, noticeDivider, noticeText, optionCheck, optionDetailsDivider, optionDetailsLabel, optionInfo, optionItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
