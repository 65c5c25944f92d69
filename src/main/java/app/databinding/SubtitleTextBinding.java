/*
 * Binds the subtitle_text layout, a ConstraintLayout root with two text views. inflate builds the
 * tree and calls bind. bind casts the root first, then looks up first_text and second_text in that
 * order. The root is kept both as rootView and as contentLayout, so the two fields are one object.
 * A missing text view ends bind with a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class SubtitleTextBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken by casting the root in bind.
   */
  public final ConstraintLayout contentLayout;

  public final TextView firstText;

  public final TextView secondText;

  private SubtitleTextBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SubtitleTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added only when attachToParent is true. In
    // that case parent must be non-null.
    final var root = inflater.inflate(LayoutIds.subtitle_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubtitleTextBinding bind(View rootView) {
    // This cast runs before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException before any child is checked.
    final var contentLayout = (ConstraintLayout) rootView;

    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = WidgetIds.first_text;
      final var firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // Uses WidgetIds.second_text, the same constant CardItemBinding2 uses for its footer.
      id = WidgetIds.second_text;
      final var secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new SubtitleTextBinding((ConstraintLayout) rootView, contentLayout, firstText,
          secondText);
    }
    // For example, if first_text is found but second_text is not, id is WidgetIds.second_text
    // here.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
