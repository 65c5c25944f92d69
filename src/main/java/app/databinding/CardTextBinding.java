/*
 * Wraps a view tree that already exists and has a ConstraintLayout root, and picks out a card, an
 * icon and a title by id. There is no inflate here, so callers pass a tree built elsewhere to
 * bind. The lookups run in the order card, icon, title, and the first absent one ends bind with a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;

public final class CardTextBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final ImageView iconView;

  public final TextView titleText;

  private CardTextBinding(ConstraintLayout rootView, CardView cardView,
      ImageView iconView, TextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardTextBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // text_card is checked first, so it is the id reported when several views are absent.
      id = WidgetIds.text_card;
      final var cardView = (CardView)ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = WidgetIds.text_card_icon;
      final var iconView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = WidgetIds.text_card_title;
      final var titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of the wrong type therefore
      // gives a ClassCastException rather than the missing-view message.
      return new CardTextBinding((ConstraintLayout) rootView, cardView, iconView, titleText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
