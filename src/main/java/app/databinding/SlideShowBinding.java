/*
 * Binds a slide-show view tree whose root is a ConstraintLayout. The tree holds frames, two
 * guidelines, an image switcher and a text switcher with their images and titles, two cards and a
 * bottom bar. bind is the only entry point and looks up thirteen children in a fixed order. The
 * bottom bar is not stored as a view: its view is passed to QuadPanelBinding2.bind, and that
 * nested binding is kept. The first absent child ends bind with a NullPointerException naming its
 * id. A binding is returned only when every lookup and the nested bind succeed.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;

public final class SlideShowBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  /**
   * Guidelines are looked up like any other child and must exist in the tree, although they draw
   * nothing.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ImageSwitcher imageSwitcher;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final TextView firstTitle;

  public final TextSwitcher textSwitcher;

  public final TextView secondTitle;

  public final FrameLayout footerFrame;

  public final MaterialCardView firstCard;

  /**
   * A nested binding built from the view under WidgetIds.bottom_bar; it is not a view itself.
   */
  public final QuadPanelBinding2 bottomBar;

  public final MaterialCardView secondCard;

  private SlideShowBinding(ConstraintLayout rootView, FrameLayout contentFrame,
      Guideline startGuideline, Guideline endGuideline,
      ImageSwitcher imageSwitcher, ImageView firstImage,
      ImageView secondImage, TextView firstTitle,
      TextSwitcher textSwitcher, TextView secondTitle,
      FrameLayout footerFrame, MaterialCardView firstCard,
      QuadPanelBinding2 bottomBar, MaterialCardView secondCard) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.imageSwitcher = imageSwitcher;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstTitle = firstTitle;
    this.textSwitcher = textSwitcher;
    this.secondTitle = secondTitle;
    this.footerFrame = footerFrame;
    this.firstCard = firstCard;
    this.bottomBar = bottomBar;
    this.secondCard = secondCard;
  }

  public static SlideShowBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = WidgetIds.content_frame;
      // content_frame is checked first, so it is the id reported when several children are absent.
      final var contentFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = WidgetIds.start_guideline;
      final var startGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = WidgetIds.end_guideline;
      final var endGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = WidgetIds.image_switcher;
      // The switchers and their image and title children are separate lookups, each of which must
      // pass on its own.
      final var imageSwitcher = (ImageSwitcher)ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = WidgetIds.first_image;
      final var firstImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = WidgetIds.second_image;
      final var secondImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = WidgetIds.first_title;
      final var firstTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = WidgetIds.text_switcher;
      final var textSwitcher = (TextSwitcher)ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = WidgetIds.second_title;
      final var secondTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = WidgetIds.footer_frame;
      final var footerFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = WidgetIds.first_card;
      final var firstCard = (MaterialCardView)ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = WidgetIds.bottom_bar;
      // Fetched as a plain View, so no cast can fail before the nested bind.
      final var bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs before second_card is checked, so anything it throws propagates from
      // here, ahead of a missing second_card.
      final var bottomBarBinding = QuadPanelBinding2.bind(bottomBar);

      id = WidgetIds.second_card;
      final var secondCard = (MaterialCardView)ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child has been found.
      return new SlideShowBinding((ConstraintLayout) rootView, contentFrame, startGuideline,
          endGuideline, imageSwitcher, firstImage, secondImage, firstTitle, textSwitcher,
          secondTitle, footerFrame, firstCard, bottomBarBinding, secondCard);
    }
    // For example, if every view up to first_card is found but bottom_bar is not, id is
    // WidgetIds.bottom_bar. QuadPanelBinding2.bind is then never called.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
