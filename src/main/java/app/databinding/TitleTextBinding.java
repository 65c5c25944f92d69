/*
 * Binds the title_text layout, which has the same shape as the subtitle layout: a ConstraintLayout
 * root with first_text and second_text. inflate builds the tree from title_text and passes its
 * root to bind. bind casts the root before any lookup and stores it twice, as rootView and
 * contentLayout. The first missing text view ends bind with a NullPointerException that carries
 * its id's name.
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

public final class TitleTextBinding {
  private final ConstraintLayout rootView;

  /**
   * The root again, reachable here as well as through getRoot.
   */
  public final ConstraintLayout contentLayout;

  public final TextView firstText;

  public final TextView secondText;

  private TitleTextBinding(ConstraintLayout rootView,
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

  public static TitleTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation uses this class's own layout id, even though bind looks up the same widget ids as
    // SubtitleTextBinding.
    final var root = inflater.inflate(LayoutIds.title_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleTextBinding bind(View rootView) {
    // The cast comes first, so a root of the wrong type fails with ClassCastException before
    // either lookup.
    final var contentLayout = (ConstraintLayout) rootView;

    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // first_text is checked before second_text, so if both are absent the error names
      // first_text.
      id = WidgetIds.first_text;
      final var firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = WidgetIds.second_text;
      final var secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TitleTextBinding((ConstraintLayout) rootView, contentLayout, firstText, secondText);
    }
    // id holds the constant of the text view that was not found, and getResourceName turns it into
    // the name shown in the message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
