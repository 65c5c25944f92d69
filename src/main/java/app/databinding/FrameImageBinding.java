/*
 * Binds the frame_image layout: a ConstraintLayout root holding a FrameLayout container, an image,
 * a badge icon and a label. Both inflate overloads create the tree and pass its root to bind. bind
 * resolves the four children in order and returns a binding only when all of them are present. The
 * first absent child stops the search, and its id is named in a NullPointerException.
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

public final class FrameImageBinding {
  /**
   * The inflated or bound root; getRoot hands it to callers who need to add it to a hierarchy
   * themselves.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView imageView;

  public final AppCompatImageView badgeIcon;

  public final TextView labelText;

  private FrameImageBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView imageView, AppCompatImageView badgeIcon,
      TextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.badgeIcon = badgeIcon;
    this.labelText = labelText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameImageBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no parent to turn them into layout
    // params. attachToParent is false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  public static FrameImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView explicitly keeps the returned
    // root the layout's own root, not the parent.
    final var root = inflater.inflate(LayoutIds.frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameImageBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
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
      // The badge must be an AppCompatImageView. A plain ImageView under this id fails the cast
      // with ClassCastException instead of the missing-view message.
      final var badgeIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = WidgetIds.frame_label;
      final var labelText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new FrameImageBinding((ConstraintLayout) rootView, container, imageView, badgeIcon,
          labelText);
    }
    // id is the constant of the lookup that broke out. For example, if container and image are
    // found but the badge is not, id is WidgetIds.badge_icon.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
