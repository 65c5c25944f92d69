/*
 * Binds a ShapeableImageView and a VectorSupportTextView under a root that must be a
 * ConstraintLayout. The caller inflates the layout and passes the root to bind, which offers no
 * inflate of its own. bind checks the image first, then the text view, and throws a
 * NullPointerException naming the first one absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.ixrefen.app.view.VectorSupportTextView;
import app.di.WidgetIds;

public final class ShapeableImageLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final VectorSupportTextView vectorTextView;

  private ShapeableImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView shapeableImage,
      @NonNull VectorSupportTextView vectorTextView) {
    this.rootView = rootView;
    this.shapeableImage = shapeableImage;
    this.vectorTextView = vectorTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeableImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = WidgetIds.shapeableImage;
      ShapeableImageView shapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImage == null) {
        break missingId;
      }

      id = WidgetIds.shapeableVectorTextView;
      VectorSupportTextView vectorTextView = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView == null) {
        break missingId;
      }

      // Reached only when both views exist. The root cast comes after the lookups, so a wrong root
      // type shows up as ClassCastException rather than as a missing id.
      return new ShapeableImageLayoutBinding((ConstraintLayout) rootView, shapeableImage,
          vectorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
