/*
 * Binds the segmented panel layout, whose root is a ConstraintLayout, to typed fields. The fields
 * cover its texts, icons, progress bar, horizontal scroll view, ten nested ConstraintLayouts and
 * five SegmentedButtonGroup controls. inflate builds LayoutIds.segmentedPanel and forwards the
 * root to bind. bind looks up twenty-six children in a fixed order, takes the root itself as
 * contentLayout, and passes all of them to the private constructor. The first lookup that returns
 * null ends binding with a NullPointerException naming that id; a view of the wrong class fails
 * its cast instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class SegmentedPanelBinding {
  /**
   * Same ConstraintLayout as contentLayout. This field is private, so code outside the class
   * reaches the root through contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconSix;

  @NonNull
  public final AppCompatImageView iconSeven;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final SegmentedButtonGroup segmentGroupOne;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final ConstraintLayout layoutFive;

  @NonNull
  public final ConstraintLayout layoutSix;

  @NonNull
  public final ConstraintLayout layoutSeven;

  @NonNull
  public final ConstraintLayout layoutEight;

  @NonNull
  public final ConstraintLayout layoutNine;

  @NonNull
  public final ConstraintLayout layoutTen;

  @NonNull
  public final SegmentedButtonGroup segmentGroupTwo;

  @NonNull
  public final SegmentedButtonGroup segmentGroupThree;

  @NonNull
  public final SegmentedButtonGroup segmentGroupFour;

  @NonNull
  public final SegmentedButtonGroup segmentGroupFive;

  /**
   * Private, so every instance comes from bind with all twenty-eight arguments checked. Most
   * parameters share a type with their neighbours, so the argument order in bind must follow this
   * parameter list exactly; a swap would compile without complaint.
   */
  private SegmentedPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView iconThree,
      @NonNull AppCompatImageView iconFour, @NonNull AppCompatImageView iconFive,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconSix,
      @NonNull AppCompatImageView iconSeven, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout contentLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull SegmentedButtonGroup segmentGroupOne, @NonNull ConstraintLayout layoutThree,
      @NonNull ConstraintLayout layoutFour, @NonNull ConstraintLayout layoutFive,
      @NonNull ConstraintLayout layoutSix, @NonNull ConstraintLayout layoutSeven,
      @NonNull ConstraintLayout layoutEight, @NonNull ConstraintLayout layoutNine,
      @NonNull ConstraintLayout layoutTen, @NonNull SegmentedButtonGroup segmentGroupTwo,
      @NonNull SegmentedButtonGroup segmentGroupThree,
      @NonNull SegmentedButtonGroup segmentGroupFour,
      @NonNull SegmentedButtonGroup segmentGroupFive) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.subtitleText = subtitleText;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.segmentGroupOne = segmentGroupOne;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
    this.segmentGroupTwo = segmentGroupTwo;
    this.segmentGroupThree = segmentGroupThree;
    this.segmentGroupFour = segmentGroupFour;
    this.segmentGroupFive = segmentGroupFive;
  }

  @NonNull
  public static SegmentedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and nothing is attached; the
    // caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the panel root, not parent, while the inflater
    // still uses parent to build layout params.
    View root = inflater.inflate(LayoutIds.segmentedPanel, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated root that holds these ids. ViewBindings.findChildViewById searches only
   * below the root, so the root never satisfies a child lookup.
   */
  @NonNull
  public static SegmentedPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so after a break it names the child that was not
    // found.
    missingId: {
      id = WidgetIds.panelTitleText;
      // A view of another class under this id throws ClassCastException here rather than being
      // reported as missing.
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.panelIconOne;
      AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = WidgetIds.panelIconTwo;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = WidgetIds.panelIconThree;
      AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = WidgetIds.panelIconFour;
      AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = WidgetIds.panelIconFive;
      AppCompatImageView iconFive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = WidgetIds.panelSubtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.panelIconSix;
      AppCompatImageView iconSix = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = WidgetIds.panelIconSeven;
      AppCompatImageView iconSeven = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = WidgetIds.panelProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast in the middle of the sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the sixteen remaining ids, starting with panelScrollView,
      // are searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = WidgetIds.panelScrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The ten nested layouts are not looked up in one run. segmentGroupOne sits between
      // layoutTwo and layoutThree, and the constructor expects the same interleaving.
      id = WidgetIds.panelLayoutOne;
      ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutTwo;
      ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = WidgetIds.panelSegmentGroupOne;
      SegmentedButtonGroup segmentGroupOne = (SegmentedButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentGroupOne == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutThree;
      ConstraintLayout layoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutFour;
      ConstraintLayout layoutFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutFive;
      ConstraintLayout layoutFive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutSix;
      ConstraintLayout layoutSix = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutSeven;
      ConstraintLayout layoutSeven = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutEight;
      ConstraintLayout layoutEight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEight == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutNine;
      ConstraintLayout layoutNine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }

      id = WidgetIds.panelLayoutTen;
      ConstraintLayout layoutTen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTen == null) {
        break missingId;
      }

      // The last four groups are searched after all ten layouts. When several pieces are absent,
      // only the earliest one in this order is reported.
      id = WidgetIds.panelSegmentGroupTwo;
      SegmentedButtonGroup segmentGroupTwo = (SegmentedButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentGroupTwo == null) {
        break missingId;
      }

      id = WidgetIds.panelSegmentGroupThree;
      SegmentedButtonGroup segmentGroupThree = (SegmentedButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentGroupThree == null) {
        break missingId;
      }

      id = WidgetIds.panelSegmentGroupFour;
      SegmentedButtonGroup segmentGroupFour = (SegmentedButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentGroupFour == null) {
        break missingId;
      }

      id = WidgetIds.panelSegmentGroupFive;
      SegmentedButtonGroup segmentGroupFive = (SegmentedButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentGroupFive == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside contentLayout, so both arguments are the same
      // object.
      return new SegmentedPanelBinding((ConstraintLayout) rootView, titleText, iconOne, iconTwo,
          iconThree, iconFour, iconFive, subtitleText, iconSix, iconSeven, progressBar,
          contentLayout, scrollView, layoutOne, layoutTwo, segmentGroupOne, layoutThree, layoutFour,
          layoutFive, layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen, segmentGroupTwo,
          segmentGroupThree, segmentGroupFour, segmentGroupFive);
    }
    // Resolves the remembered id to its package-qualified name. An id the resources do not know
    // makes getResourceName throw Resources.NotFoundException instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    // One call names a single missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
