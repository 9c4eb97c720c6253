/*
 * Declares the typed view holder for the payment history calendar layout and the static entry
 * points that create it. Each inflate overload and bind ends in the data binding runtime with
 * R.layout.payment_history_calendar_view_activity. The runtime builds the concrete subclass, which
 * passes the views it found to the protected constructor. The view fields are final and set once
 * there, so callers read them directly after inflation or binding.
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

public abstract class PaymentHistoryCalendarViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final ImageButton closeCalendarButton;

  @NonNull
  public final EditText endDate;

  @NonNull
  public final Button filterActionButton;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final LinearLayout selectedPeriod;

  @NonNull
  public final View shadowView;

  @NonNull
  public final EditText startDate;

  /**
   * Used by subclasses, which pass views already located in the inflated tree; _localFieldCount
   * tells the base class how many observable fields it must track.
   */
  protected PaymentHistoryCalendarViewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout calendarContainer, ImageButton closeCalendarButton,
      EditText endDate, Button filterActionButton, TextView selectedDate,
      LinearLayout selectedPeriod, View shadowView, EditText startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarContainer = calendarContainer;
    this.closeCalendarButton = closeCalendarButton;
    this.endDate = endDate;
    this.filterActionButton = filterActionButton;
    this.selectedDate = selectedDate;
    this.selectedPeriod = selectedPeriod;
    this.shadowView = shadowView;
    this.startDate = startDate;
  }

  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default binding component is set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot follows LayoutInflater: with a non-null root and true, the new layout is added
    // to root; otherwise root, if given, only supplies layout parameters.
    return (PaymentHistoryCalendarViewActivityBinding)ViewDataBinding.<PaymentHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.payment_history_calendar_view_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return (PaymentHistoryCalendarViewActivityBinding)ViewDataBinding.<PaymentHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.payment_history_calendar_view_activity, null, false, component);
  }

  public static PaymentHistoryCalendarViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentHistoryCalendarViewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout, going through the same runtime path keyed by
    // the layout id.
    return (PaymentHistoryCalendarViewActivityBinding)bind(component, view, R.layout.payment_history_calendar_view_activity);
  }
}
