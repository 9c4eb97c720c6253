/*
 * Exposes the web view, error layout and progress bar of webpage_fragment as final fields and
 * provides factories for that layout. A subclass finds the three views and passes them to the
 * protected constructor, which stores them. The factories either inflate the layout through the
 * library or recover the binding from an existing root. The overloads without a component supply
 * the library default.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import android.widget.ProgressBar;
import kz.garroro.mobile.core.web.WebPageView;
import kz.garroro.mobile.view.layouts.WebPageErrorLayout;

public abstract class WebpageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebPageErrorLayout webpageError;

  @NonNull
  public final ProgressBar webpageProgress;

  @NonNull
  public final WebPageView webpageView;

  /**
   * Parameters follow the alphabetical order of the field names: error, progress, then view.
   */
  protected WebpageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebPageErrorLayout webpageError, ProgressBar webpageProgress, WebPageView webpageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webpageError = webpageError;
    this.webpageProgress = webpageProgress;
    this.webpageView = webpageView;
  }

  @NonNull
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses R.layout.webpage_fragment, so the returned binding's root is that layout's root view.
    return ViewDataBinding.<WebpageFragmentBinding>inflateInternal(inflater, R.layout.webpage_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent.
    return ViewDataBinding.<WebpageFragmentBinding>inflateInternal(inflater, R.layout.webpage_fragment, null, false, component);
  }

  public static WebpageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebpageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of webpage_fragment.
    return (WebpageFragmentBinding)bind(component, view, R.layout.webpage_fragment);
  }
}
