/*
 * Binds two guidelines and two image views from the layout resource LayoutIds.twoImageLayout,
 * under a root that must be a ConstraintLayout. Both inflate overloads create the tree and pass
 * the root to bind. bind checks the four ids in order and throws a NullPointerException naming the
 * first missing one. Callers that inflate the layout themselves can call bind directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.WidgetIds;

public final class TwoImageLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  private TwoImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. If attachToParent is true,
    // parent must be non-null, or the addView below throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.twoImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static TwoImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order of checks is guidelines first, then images. If both guidelines resolve but no child
      // has WidgetIds.twoImageImageView1, id still holds that value at the break, so that name
      // appears in the message and imageView2 is never searched.
      id = WidgetIds.twoImageGuidelineFirst;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = WidgetIds.twoImageGuidelineSecond;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = WidgetIds.twoImageImageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = WidgetIds.twoImageImageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four views were found. A root of
      // another type therefore throws ClassCastException.
      return new TwoImageLayoutBinding((ConstraintLayout) rootView, guidelineFirst, guidelineSecond,
          imageView1, imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
