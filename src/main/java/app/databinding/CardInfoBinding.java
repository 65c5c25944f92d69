/*
 * Holds typed references to the six required child views of a card layout, resolved once from a
 * root view that already exists. The static bind method looks each child up by id in a fixed order
 * and casts it to its widget type. When all six are found, bind passes them with the root to the
 * private constructor. Otherwise it throws, naming the resource of the first id that could not be
 * found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class CardInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Private, so bind is the only way to get an instance; it just stores views that bind has
   * already checked for null.
   */
  private CardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.container = container;
  }

  /**
   * rootView is cast to ConstraintLayout only after every child has been found, so a root of
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that came back
    // null.
    int id;
    // The first required child that is missing leaves the block and its id is reported.
    missingId: {
      id = WidgetIds.firstCard;
      // A view that exists under this id but is not a CardView makes the cast throw
      // ClassCastException instead of reaching the null check.
      CardView firstCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = WidgetIds.secondCard;
      CardView secondCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = WidgetIds.cardTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = WidgetIds.includedRoute;
      // The container is required like the other children; if it is absent while the five views
      // above exist, the message names this id.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new CardInfoBinding((ConstraintLayout) rootView, firstCard, secondCard, titleText,
          subtitleText, valueText, container);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
