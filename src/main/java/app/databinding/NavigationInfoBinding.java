package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;

/** Bind-only binding of the navigation summary: time and distance left, arrival, stop. */
public final class NavigationInfoBinding {
  private final ConstraintLayout rootView;

  public final TextView remainingText;

  public final TextView arrivalText;

  public final Button stopButton;

  private NavigationInfoBinding(ConstraintLayout rootView, TextView remainingText,
      TextView arrivalText, Button stopButton) {
    this.rootView = rootView;
    this.remainingText = remainingText;
    this.arrivalText = arrivalText;
    this.stopButton = stopButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavigationInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = WidgetIds.remainingText;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = WidgetIds.arrivalText;
      TextView arrivalText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalText == null) {
        break missingId;
      }

      id = WidgetIds.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      return new NavigationInfoBinding((ConstraintLayout) rootView, remainingText, arrivalText,
          stopButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
