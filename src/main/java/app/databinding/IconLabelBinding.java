/*
 * Binds the icon_label layout, a ConstraintLayout root with an icon and a text label. inflate
 * builds the tree and calls bind, which looks up icon_view, then label_text. The root is also
 * stored as contentLayout, so contentLayout and rootView are the same object. Callers can reach
 * the root through that public field. A missing child ends bind with a NullPointerException naming
 * its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class IconLabelBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView iconView;

  /**
   * The root view itself, cast in bind; it is not looked up by id.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView labelText;

  private IconLabelBinding(ConstraintLayout rootView,
      AppCompatImageView iconView, ConstraintLayout contentLayout,
      AppCompatTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  public static IconLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned root is the icon_label root even when
    // parent is given.
    final var root = inflater.inflate(LayoutIds.icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconLabelBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = WidgetIds.icon_view;
      final var iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after icon_view has been found.
      final var contentLayout = (ConstraintLayout) rootView;

      id = WidgetIds.label_text;
      // The label must be an AppCompatTextView; a plain TextView under this id fails the cast.
      final var labelText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new IconLabelBinding((ConstraintLayout) rootView, iconView, contentLayout, labelText);
    }
    // For example, if icon_view is found but label_text is not, id is WidgetIds.label_text when
    // the message is built.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
