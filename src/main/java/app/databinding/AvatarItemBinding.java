/*
 * Holds typed references to an avatar row's image and caption, built by bind from an already
 * inflated root view. bind checks the image, then the caption, and throws on the first absent one,
 * naming its resource.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;
import io.ixrefen.app.view.VectorSupportTextView;

public final class AvatarItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final VectorSupportTextView captionText;

  private AvatarItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView avatarImage, @NonNull VectorSupportTextView captionText) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.captionText = captionText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path, with id still
    // set to the ID that was not found.
    missingId: {
      id = WidgetIds.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = WidgetIds.captionText;
      VectorSupportTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though both children were found.
      return new AvatarItemBinding((ConstraintLayout) rootView, avatarImage, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
