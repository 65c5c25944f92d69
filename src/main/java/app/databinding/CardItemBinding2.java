/*
 * Binds the views of the card_item layout, whose root is a MaterialCardView holding six required
 * children. inflate builds the tree, attaches it to parent only on request, and passes the root to
 * bind. bind looks up the children by id in a fixed order and stops at the first one that is
 * absent. The root is stored twice, as rootView and as cardView, so both fields point to one
 * object. A binding is returned only when every lookup succeeds; otherwise bind throws a
 * NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class CardItemBinding2 {
  /**
   * Holds the same object as cardView; getRoot returns it.
   */
  private final MaterialCardView rootView;

  public final View overlay;

  public final MaterialCardView cardView;

  public final TextView titleText;

  /**
   * Holds the view found under WidgetIds.card_left_icon, which reaches the constructor as
   * leftIcon.
   */
  public final ImageView tvDistanceIcon;

  public final TextView subtitleText;

  public final ImageView rightIcon;

  /**
   * Holds the view found under WidgetIds.second_text.
   */
  public final TextView footerText;

  private CardItemBinding2(MaterialCardView rootView, View overlay,
      MaterialCardView cardView, TextView titleText,
      ImageView leftIcon, TextView subtitleText, ImageView rightIcon,
      TextView footerText) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.cardView = cardView;
    this.titleText = titleText;
    this.tvDistanceIcon = leftIcon;
    this.subtitleText = subtitleText;
    this.rightIcon = rightIcon;
    this.footerText = footerText;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params from
    // parent, and leaves attaching to the next step. When attachToParent is true, parent must be
    // non-null for addView to work.
    final var root = inflater.inflate(LayoutIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding2 bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = WidgetIds.overlay;
      // overlay stays a plain View, so no cast can fail for it.
      final var overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than looked up. A root that is not a
      // MaterialCardView throws ClassCastException here, and only after overlay has been found.
      final var cardView = (MaterialCardView) rootView;

      id = WidgetIds.card_title;
      final var titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.card_left_icon;
      final var leftIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = WidgetIds.card_subtitle;
      final var subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.card_right_icon;
      final var rightIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = WidgetIds.second_text;
      final var footerText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CardItemBinding2((MaterialCardView) rootView, overlay, cardView, titleText, leftIcon,
          subtitleText, rightIcon, footerText);
    }
    // This line is reached only through a break. id still holds the constant of the lookup that
    // failed. For example, if overlay is found but titleText is null, id is WidgetIds.card_title,
    // and getResourceName turns it into its package:type/entry name for the message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
