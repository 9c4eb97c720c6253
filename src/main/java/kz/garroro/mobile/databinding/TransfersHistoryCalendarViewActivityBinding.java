/*
 * Holds typed references to the calendar screen's seven views. The generated subclass finds them
 * in the inflated layout and passes them through the protected constructor, and the fields never
 * change after that. The static inflate methods create transfers_history_calendar_view_activity
 * and return its binding, and bind wraps a view already inflated from it. Overloads without a
 * component argument forward DataBindingUtil's default component to the deprecated overloads,
 * which do the actual work.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for the history period calendar: close button, selected date or period, the calendar
 * container and the apply button.
 */
public abstract class TransfersHistoryCalendarViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final ImageButton closeCalendarButton;

  /**
   * Typed as EditText, so callers can read text the user typed into it as well as set it.
   */
  @NonNull
  public final EditText endDate;

  @NonNull
  public final Button filterActionButton;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final LinearLayout selectedPeriod;

  @NonNull
  public final EditText startDate;

  /**
   * Parameters are in alphabetical field order, and the subclass's casts must follow it:
   * calendarContainer first and startDate last.
   */
  protected TransfersHistoryCalendarViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout calendarContainer, ImageButton closeCalendarButton, EditText endDate, Button filterActionButton, TextView selectedDate, LinearLayout selectedPeriod, EditText startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarContainer = calendarContainer;
    this.closeCalendarButton = closeCalendarButton;
    this.endDate = endDate;
    this.filterActionButton = filterActionButton;
    this.selectedDate = selectedDate;
    this.selectedPeriod = selectedPeriod;
    this.startDate = startDate;
  }

  @NonNull
  public static TransfersHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, while false only uses root for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.transfers_history_calendar_view_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root element's layout parameters have no container to resolve
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TransfersHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.transfers_history_calendar_view_activity, null, false, component);
  }

  public static TransfersHistoryCalendarViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding tied to this layout for the given view and casts it to this type.
    return (TransfersHistoryCalendarViewActivityBinding)bind(component, view, R.layout.transfers_history_calendar_view_activity);
  }
}
