/*
 * Abstract base for an event list row. It holds the row's image and two text views, plus the
 * listener and event that a subclass's setters store. Its inflate helpers build a row from
 * R.layout.list_event_item and return its binding.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.EventListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.Event;

public abstract class ListEventItemBinding extends ViewDataBinding {
  public final ImageView activityImage;

  public final TextView activityName;

  public final TextView activityValue;

  /**
   * Protected so the concrete binding's setters and click handler read and write it directly; it
   * is null until setEventListener runs.
   */
  protected EventListener listener;

  /**
   * Null until setEvent runs; the click handler passes whatever value it holds at click time.
   */
  protected Event event;

  /**
   * imageView13 is accepted but not stored, so it is reachable only through the view tree.
   */
  protected ListEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityImage, TextView activityName, TextView activityValue,
      ImageView imageView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityImage = activityImage;
    this.activityName = activityName;
    this.activityValue = activityValue;
  }

  public abstract void setEventListener(EventListener listener);

  public EventListener getEventListener() {
    return listener;
  }

  public abstract void setEvent(Event item);

  public Event getEvent() {
    return event;
  }

  @Deprecated
  public static ListEventItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast assumes the binding created for this layout is a ListEventItemBinding.
    return (ListEventItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_event_item, root, attachToRoot, bindingComponent);
  }

  public static ListEventItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component set on DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
