/*
 * Gives typed, non-null references to the views of the card item layout, so callers do not look
 * each one up by id. Either inflate overload builds the layout from LayoutIds.cardItem and hands
 * the new root to bind. bind finds twenty-six required children under that root, casts each one to
 * its expected widget type, and passes them with the root to the private constructor. bind is the
 * only caller of the constructor, so every public field of a returned instance points into one
 * inflated tree. A missing child stops binding at that child and raises a NullPointerException
 * that names its resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances only hold references: every field is final and is assigned exactly once, so binding
 * another root gives a separate instance.
 */
public final class CardItemBinding {
  /**
   * This field is private and is read through getRoot. bind casts the root to ConstraintLayout, so
   * the layout's top-level element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconA;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final ImageView iconC;

  @NonNull
  public final ImageView iconD;

  @NonNull
  public final ImageView iconE;

  @NonNull
  public final ImageView iconF;

  @NonNull
  public final ImageView iconG;

  @NonNull
  public final ImageView iconH;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Private, so only bind can create an instance, and only after it has null-checked every
   * argument. Many neighbouring parameters share a type, so the argument order in bind must match
   * this parameter order exactly; a swap would still compile.
   */
  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconA,
      @NonNull ImageView imageView, @NonNull MaterialButton actionButton,
      @NonNull CardView cardOne, @NonNull CardView cardTwo,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView titleText,
      @NonNull ImageView iconB, @NonNull ImageView iconC, @NonNull ImageView iconD,
      @NonNull ImageView iconE, @NonNull ImageView iconF, @NonNull ImageView iconG,
      @NonNull ImageView iconH, @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
      @NonNull MaterialButton secondaryButton, @NonNull TextView labelOne,
      @NonNull AppCompatImageView badgeIcon, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.iconA = iconA;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.iconB = iconB;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.iconF = iconF;
    this.iconG = iconG;
    this.iconH = iconH;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.secondaryButton = secondaryButton;
    this.labelOne = labelOne;
    this.badgeIcon = badgeIcon;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.footerLayout = footerLayout;
  }

  /**
   * Returns the view the binding was made from. A caller that inflated with attachToParent false
   * adds this view to a container itself.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in XML are not applied and
   * nothing is attached.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false for two reasons. The inflater still builds
    // layout params of the parent's kind, and the call returns the layout's own top view rather
    // than the parent.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been attached, so a missing child throws while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only one made by inflate.
   * ViewBindings.findChildViewById searches below the root, so each wanted id must belong to a
   * descendant, not to the root itself.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup. When a break leaves the block, id still holds the id that was
    // not found, and the error path reads it.
    missingId: {
      id = WidgetIds.cardIconA;
      // If a view exists under this id but is of another class, this cast throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView iconA = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = WidgetIds.cardImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.cardActionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = WidgetIds.cardOne;
      CardView cardOne = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = WidgetIds.cardTwo;
      CardView cardTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardContainerLayout;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = WidgetIds.cardTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.cardIconB;
      ImageView iconB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = WidgetIds.cardIconC;
      ImageView iconC = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconC == null) {
        break missingId;
      }

      id = WidgetIds.cardIconD;
      ImageView iconD = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconD == null) {
        break missingId;
      }

      id = WidgetIds.cardIconE;
      ImageView iconE = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconE == null) {
        break missingId;
      }

      id = WidgetIds.cardIconF;
      ImageView iconF = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconF == null) {
        break missingId;
      }

      id = WidgetIds.cardIconG;
      ImageView iconG = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconG == null) {
        break missingId;
      }

      // iconH is looked up with the shared WidgetIds.imageView constant, which RefreshListBinding
      // also uses for its imageView. If several descendants carry that id, the search returns the
      // first one it reaches.
      id = WidgetIds.imageView;
      ImageView iconH = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconH == null) {
        break missingId;
      }

      id = WidgetIds.cardListOne;
      RecyclerView listOne = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = WidgetIds.cardListTwo;
      RecyclerView listTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardSecondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = WidgetIds.cardLabelOne;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = WidgetIds.cardBadgeIcon;
      AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = WidgetIds.cardLabelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardLabelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = WidgetIds.cardLabelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = WidgetIds.cardLabelFive;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = WidgetIds.cardDividerOne;
      // Dividers are stored as plain View, so there is no cast and a widget of any type with this
      // id is accepted.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = WidgetIds.cardDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardFooterLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed. The root is cast last, so a root that is
      // not a ConstraintLayout fails here, after every child has been found.
      return new CardItemBinding((ConstraintLayout) rootView, iconA, imageView, actionButton,
          cardOne, cardTwo, containerLayout, titleText, iconB, iconC, iconD, iconE, iconF, iconG,
          iconH, listOne, listTwo, secondaryButton, labelOne, badgeIcon, labelTwo, labelThree,
          labelFour, labelFive, dividerOne, dividerTwo, footerLayout);
    }
    // getResourceName turns the failing id into its package-qualified resource name for the
    // message. If the resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown during bind, so a layout that lacks a required child fails here and not at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
