package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;

/** Bind-only binding of the header layout: the next manoeuvre's icon, distance and text. */
public final class HeaderBinding {
  private final ConstraintLayout rootView;

  public final ImageView turnIcon;

  public final TextView stepDistanceText;

  public final TextView stepNameText;

  private HeaderBinding(ConstraintLayout rootView, ImageView turnIcon, TextView stepDistanceText,
      TextView stepNameText) {
    this.rootView = rootView;
    this.turnIcon = turnIcon;
    this.stepDistanceText = stepDistanceText;
    this.stepNameText = stepNameText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = WidgetIds.turnIcon;
      ImageView turnIcon = ViewBindings.findChildViewById(rootView, id);
      if (turnIcon == null) {
        break missingId;
      }

      id = WidgetIds.stepDistanceText;
      TextView stepDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (stepDistanceText == null) {
        break missingId;
      }

      id = WidgetIds.stepNameText;
      TextView stepNameText = ViewBindings.findChildViewById(rootView, id);
      if (stepNameText == null) {
        break missingId;
      }

      return new HeaderBinding((ConstraintLayout) rootView, turnIcon, stepDistanceText, stepNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
