/*
 * Binds the views of the layout resource LayoutIds.materialCardLayout to typed final fields. Both
 * inflate overloads build the view tree and pass its root to bind. Callers may also call bind on a
 * view they inflated themselves. bind looks up each required child by id and throws a
 * NullPointerException naming the first one it cannot find. The root must itself be a
 * MaterialCardView and is exposed as cardView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.ixrefen.app.view.VectorSupportTextView;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class MaterialCardLayoutBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final VectorSupportTextView vectorTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, and only after every child lookup succeeded, so each field is non-null
   * once an instance exists.
   */
  private MaterialCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull VectorSupportTextView vectorTextView, @NonNull ImageView imageView,
      @NonNull MaterialCardView cardView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.vectorTextView = vectorTextView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.textView = textView;
  }

  @NonNull
  public static MaterialCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.materialCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static MaterialCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = WidgetIds.cardVectorTextView;
      VectorSupportTextView vectorTextView = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView == null) {
        break missingId;
      }

      id = WidgetIds.cardImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so cardView and rootView are the same object. A
      // root of another type throws ClassCastException here, before the text view is even checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = WidgetIds.cardTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MaterialCardLayoutBinding((MaterialCardView) rootView, vectorTextView, imageView,
          cardView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
