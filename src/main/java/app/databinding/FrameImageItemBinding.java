/*
 * Binds the frame_image_item layout. It looks up the same four widget ids as the frame_image
 * binding: container, image, badge icon and label. inflate creates the tree from this class's own
 * layout id and passes it to bind. bind checks each child in turn and gives up at the first one
 * that is missing. The returned binding holds the root and all four children. Nothing is built
 * until every lookup has passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class FrameImageItemBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView imageView;

  public final AppCompatImageView badgeIcon;

  public final TextView labelText;

  private FrameImageItemBinding(ConstraintLayout rootView,
      FrameLayout container, ImageView imageView,
      AppCompatImageView badgeIcon, TextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.badgeIcon = badgeIcon;
    this.labelText = labelText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameImageItemBinding inflate(LayoutInflater inflater) {
    // A convenience overload: no parent and no attaching, so the caller adds getRoot to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  public static FrameImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final var root = inflater.inflate(LayoutIds.frame_image_item, parent, false);
    // parent is dereferenced only on this branch, so a null parent is acceptable when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameImageItemBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The lookup order container, image, badge, label decides which id the error names when more
      // than one view is absent.
      id = WidgetIds.frame_container;
      final var container = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = WidgetIds.frame_image;
      final var imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.badge_icon;
      // The cast requires AppCompatImageView. A view of another class under badge_icon throws
      // ClassCastException here.
      final var badgeIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = WidgetIds.frame_label;
      final var labelText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new FrameImageItemBinding((ConstraintLayout) rootView, container, imageView, badgeIcon,
          labelText);
    }
    // If only frame_label is missing, id is WidgetIds.frame_label at this point, and the message
    // carries its resource name.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
