/*
 * Binds the views of the map navigation layout to typed fields so callers reach them without
 * repeated lookups. inflate creates the layout, optionally adds it to a parent and hands its root
 * to bind. bind resolves fifty-six required views by id in field order: forty-nine are cast to
 * their widget types, and seven are roots of included layouts that are passed at once to their own
 * binding classes. Only when every lookup succeeds does bind cast the root and call the private
 * constructor. The first id that comes back null ends the work with an exception naming that
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.hanks.htextview.evaporate.EvaporateTextView;

import io.ixrefen.app.view.ArrivedView;
import io.ixrefen.app.view.OMTMapView;
import io.ixrefen.app.view.VectorSupportTextView;
import io.ixrefen.app.view.expandedmenulibrary.ExpandedMenuView;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so a binding always refers to the view
 * tree it was built from; binding another root means calling bind again.
 */
public final class MapNavigationBinding {
  /**
   * Private and exposed only through getRoot; it is the object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrivedView arrivedView;

  /**
   * Barrier and the Guideline fields below are ConstraintLayout helper views; bind requires them
   * by id like any other child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView backImage;

  /**
   * topCard, bottomCard, infoCard and routeCard only need to be CardView, while searchCard and
   * detailCard must be MaterialCardView; a MaterialCardView also passes a CardView cast, but not
   * the other way round.
   */
  @NonNull
  public final CardView topCard;

  @NonNull
  public final CardView bottomCard;

  /**
   * Typed as plain View, so bind does no cast for it; the same holds for searchDivider and
   * actionDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final ExpandedMenuView expandedMenu;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final OMTMapView mapView;

  @NonNull
  public final CardView routeCard;

  /**
   * zoomInButton, zoomOutButton, locateButton, compassButton, settingsButton and closeButton share
   * the type AppCompatImageView, so only their ids tell them apart.
   */
  @NonNull
  public final AppCompatImageView zoomInButton;

  @NonNull
  public final AppCompatImageView zoomOutButton;

  @NonNull
  public final AppCompatImageView locateButton;

  @NonNull
  public final AppCompatImageView compassButton;

  /**
   * Not a widget but the binding of an included layout: bind finds the included root by id and
   * stores the result of SlideShowBinding.bind for it.
   */
  @NonNull
  public final SlideShowBinding includedPanel;

  /**
   * volumeSeekBar and seekBarWrapper are each looked up under their own id from the root; bind
   * does not check that one contains the other.
   */
  @NonNull
  public final VerticalSeekBar volumeSeekBar;

  @NonNull
  public final AppCompatImageView settingsButton;

  /**
   * headerLayout, bodyLayout and footerLayout are plain ConstraintLayout children found under
   * their own ids, separate from includedHeader and includedFooter, which hold bindings of
   * included layouts.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EvaporateTextView animatedText;

  @NonNull
  public final MaterialCardView detailCard;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final VectorSupportTextView durationText;

  @NonNull
  public final TextView etaText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final VectorSupportTextView instructionText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final View actionDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Like includedPanel, this field and includedSummary, includedRoute, includedCard,
   * includedFooter and includedMenu hold bindings built from the root view found under their id.
   */
  @NonNull
  public final HeaderBinding includedHeader;

  @NonNull
  public final NavigationInfoBinding includedSummary;

  @NonNull
  public final PanelBinding includedRoute;

  /**
   * Built by CardInfoBinding.bind, which throws for the first of its own six children it cannot
   * find, so an incomplete card stops this bind even when the card's root id is present.
   */
  @NonNull
  public final CardInfoBinding includedCard;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final VerticalSeekBarWrapper seekBarWrapper;

  @NonNull
  public final InputFieldBinding includedFooter;

  @NonNull
  public final SevenTextLayoutBinding includedMenu;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * hintIcon is searched from the layout root, not inside hintLayout, so bind does not check that
   * the icon sits in that layout.
   */
  @NonNull
  public final ConstraintLayout hintLayout;

  @NonNull
  public final AppCompatImageView hintIcon;

  /**
   * Private and only stores its arguments; bind passes them in declaration order after its null
   * checks, so each argument position must match the field of the same name, and two views of the
   * same type could be swapped without a compile error.
   */
  private MapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrivedView arrivedView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView backImage, @NonNull CardView topCard,
      @NonNull CardView bottomCard, @NonNull View divider, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineCenter,
      @NonNull AppCompatImageView menuImage, @NonNull ExpandedMenuView expandedMenu,
      @NonNull ImageView iconImage, @NonNull CardView infoCard,
      @NonNull LottieAnimationView loadingAnimation, @NonNull OMTMapView mapView,
      @NonNull CardView routeCard, @NonNull AppCompatImageView zoomInButton,
      @NonNull AppCompatImageView zoomOutButton, @NonNull AppCompatImageView locateButton,
      @NonNull AppCompatImageView compassButton, @NonNull SlideShowBinding includedPanel,
      @NonNull VerticalSeekBar volumeSeekBar, @NonNull AppCompatImageView settingsButton,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull MaterialCardView searchCard,
      @NonNull View searchDivider, @NonNull TextView titleText,
      @NonNull EvaporateTextView animatedText, @NonNull MaterialCardView detailCard,
      @NonNull FrameLayout contentFrame, @NonNull TextView distanceText,
      @NonNull VectorSupportTextView durationText, @NonNull TextView etaText,
      @NonNull TextView addressText, @NonNull VectorSupportTextView instructionText,
      @NonNull LinearLayout actionRow, @NonNull View actionDivider,
      @NonNull ConstraintLayout bottomLayout, @NonNull HeaderBinding includedHeader,
      @NonNull NavigationInfoBinding includedSummary, @NonNull PanelBinding includedRoute,
      @NonNull CardInfoBinding includedCard, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel,
      @NonNull VerticalSeekBarWrapper seekBarWrapper, @NonNull InputFieldBinding includedFooter,
      @NonNull SevenTextLayoutBinding includedMenu, @NonNull ConstraintLayout overlayLayout,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout hintLayout,
      @NonNull AppCompatImageView hintIcon) {
    this.rootView = rootView;
    this.arrivedView = arrivedView;
    this.barrier = barrier;
    this.backImage = backImage;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.divider = divider;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineCenter = guidelineCenter;
    this.menuImage = menuImage;
    this.expandedMenu = expandedMenu;
    this.iconImage = iconImage;
    this.infoCard = infoCard;
    this.loadingAnimation = loadingAnimation;
    this.mapView = mapView;
    this.routeCard = routeCard;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.locateButton = locateButton;
    this.compassButton = compassButton;
    this.includedPanel = includedPanel;
    this.volumeSeekBar = volumeSeekBar;
    this.settingsButton = settingsButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.searchCard = searchCard;
    this.searchDivider = searchDivider;
    this.titleText = titleText;
    this.animatedText = animatedText;
    this.detailCard = detailCard;
    this.contentFrame = contentFrame;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.etaText = etaText;
    this.addressText = addressText;
    this.instructionText = instructionText;
    this.actionRow = actionRow;
    this.actionDivider = actionDivider;
    this.bottomLayout = bottomLayout;
    this.includedHeader = includedHeader;
    this.includedSummary = includedSummary;
    this.includedRoute = includedRoute;
    this.includedCard = includedCard;
    this.fragmentContainer = fragmentContainer;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.seekBarWrapper = seekBarWrapper;
    this.includedFooter = includedFooter;
    this.includedMenu = includedMenu;
    this.overlayLayout = overlayLayout;
    this.closeButton = closeButton;
    this.hintLayout = hintLayout;
    this.hintIcon = hintIcon;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout; for a binding made by inflate this
   * is the newly inflated view, not the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent, so it receives
   * no parent layout parameters and the caller must add it somewhere.
   */
  @NonNull
  public static MapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root instead of the
    // parent; attaching, when asked, is done by addView below.
    View root = inflater.inflate(LayoutIds.mapNavigation, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so callers that
    // pass true must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing view is reported only after the root
    // is already in the parent.
    return bind(root);
  }

  /**
   * rootView may come from inflate or be any existing view holding this layout; each lookup result
   * is cast to its field type, and a view of the wrong type throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static MapNavigationBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always holds the id of the last lookup attempted.
    int id;
    // The first required child that is missing leaves the block and its id is reported.
    missingId: {
      id = WidgetIds.arrivedView;
      // Lookups follow field order and the first null decides the reported id; for example, with
      // arrivedView present but barrier and backImage absent, only barrier's id is named.
      ArrivedView arrivedView = (ArrivedView) ViewBindings.findChildViewById(rootView, id);
      if (arrivedView == null) {
        break missingId;
      }

      id = WidgetIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = WidgetIds.backImage;
      AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = WidgetIds.topCard;
      CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = WidgetIds.bottomCard;
      CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = WidgetIds.divider;
      // No cast, so any view type under this id satisfies the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = WidgetIds.guidelineTop;
      // Each of the five guidelines is required by its own id; a layout that drops one fails here
      // even though guidelines only position other views.
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = WidgetIds.guidelineBottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = WidgetIds.guidelineLeft;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = WidgetIds.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = WidgetIds.guidelineCenter;
      Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = WidgetIds.menuImage;
      AppCompatImageView menuImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = WidgetIds.expandedMenu;
      ExpandedMenuView expandedMenu = (ExpandedMenuView) ViewBindings.findChildViewById(rootView, id);
      if (expandedMenu == null) {
        break missingId;
      }

      id = WidgetIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = WidgetIds.infoCard;
      CardView infoCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = WidgetIds.loadingAnimation;
      // The cast requires a LottieAnimationView or subclass under this id, otherwise
      // ClassCastException is thrown before the null check.
      LottieAnimationView loadingAnimation =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = WidgetIds.mapView;
      // Only presence and type are checked here; bind configures nothing on the map view.
      OMTMapView mapView = (OMTMapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = WidgetIds.routeCard;
      CardView routeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (routeCard == null) {
        break missingId;
      }

      id = WidgetIds.zoomInButton;
      AppCompatImageView zoomInButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = WidgetIds.zoomOutButton;
      AppCompatImageView zoomOutButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      id = WidgetIds.locateButton;
      AppCompatImageView locateButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = WidgetIds.compassButton;
      AppCompatImageView compassButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassButton == null) {
        break missingId;
      }

      id = WidgetIds.includedPanel;
      // Looked up as a plain View because only its existence is checked before it is passed on to
      // SlideShowBinding.bind.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested binding is built at once, before later ids are checked, so an exception from
      // SlideShowBinding.bind leaves this method ahead of any missing-view error further down.
      SlideShowBinding binding_includedPanel = SlideShowBinding.bind(includedPanel);

      id = WidgetIds.volumeSeekBar;
      // VerticalSeekBar comes from a separate library; a plain SeekBar under this id would fail
      // the cast.
      VerticalSeekBar volumeSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = WidgetIds.settingsButton;
      AppCompatImageView settingsButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = WidgetIds.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = WidgetIds.bodyLayout;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = WidgetIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = WidgetIds.searchCard;
      // Must be a MaterialCardView; a plain CardView under this id would throw ClassCastException.
      MaterialCardView searchCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = WidgetIds.searchDivider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = WidgetIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.animatedText;
      // EvaporateTextView comes from a separate text-animation library, so the layout must use
      // that class or a subclass under this id.
      EvaporateTextView animatedText = (EvaporateTextView) ViewBindings.findChildViewById(rootView, id);
      if (animatedText == null) {
        break missingId;
      }

      id = WidgetIds.detailCard;
      MaterialCardView detailCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = WidgetIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = WidgetIds.distanceText;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = WidgetIds.durationText;
      // durationText and instructionText must be VectorSupportTextView, while distanceText,
      // etaText and addressText only need to be TextView.
      VectorSupportTextView durationText =
          (VectorSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = WidgetIds.etaText;
      TextView etaText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      id = WidgetIds.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = WidgetIds.instructionText;
      VectorSupportTextView instructionText =
          (VectorSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = WidgetIds.actionRow;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = WidgetIds.actionDivider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = WidgetIds.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = WidgetIds.includedHeader;
      // Like includedPanel, only the root's existence is checked before it is handed to
      // HeaderBinding.bind; includedSummary, includedRoute, includedFooter and includedMenu below
      // follow the same steps with their own binding classes.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

      id = WidgetIds.includedSummary;
      View includedSummary = ViewBindings.findChildViewById(rootView, id);
      if (includedSummary == null) {
        break missingId;
      }
      NavigationInfoBinding binding_includedSummary = NavigationInfoBinding.bind(includedSummary);

      id = WidgetIds.includedRoute;
      View includedRoute = ViewBindings.findChildViewById(rootView, id);
      if (includedRoute == null) {
        break missingId;
      }
      PanelBinding binding_includedRoute = PanelBinding.bind(includedRoute);

      id = WidgetIds.includedCard;
      View includedCard = ViewBindings.findChildViewById(rootView, id);
      if (includedCard == null) {
        break missingId;
      }
      // CardInfoBinding.bind throws the same kind of exception for the first of its own children
      // it misses, so the message may name an id inside the card rather than one of this layout's
      // ids.
      CardInfoBinding binding_includedCard = CardInfoBinding.bind(includedCard);

      id = WidgetIds.fragmentContainer;
      // Found and cast like any other view; this binding does not add or manage fragments in it.
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = WidgetIds.leftPanel;
      ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = WidgetIds.rightPanel;
      ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = WidgetIds.seekBarWrapper;
      VerticalSeekBarWrapper seekBarWrapper =
          (VerticalSeekBarWrapper) ViewBindings.findChildViewById(rootView, id);
      if (seekBarWrapper == null) {
        break missingId;
      }

      id = WidgetIds.includedFooter;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      InputFieldBinding binding_includedFooter = InputFieldBinding.bind(includedFooter);

      id = WidgetIds.includedMenu;
      View includedMenu = ViewBindings.findChildViewById(rootView, id);
      if (includedMenu == null) {
        break missingId;
      }
      SevenTextLayoutBinding binding_includedMenu = SevenTextLayoutBinding.bind(includedMenu);

      id = WidgetIds.overlayLayout;
      ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = WidgetIds.closeButton;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = WidgetIds.hintLayout;
      ConstraintLayout hintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = WidgetIds.hintIcon;
      AppCompatImageView hintIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all fifty-six lookups have
      // succeeded, so a root of another type fails with ClassCastException at the very end.
      return new MapNavigationBinding((ConstraintLayout) rootView, arrivedView, barrier, backImage,
          topCard, bottomCard, divider, guidelineTop, guidelineBottom, guidelineLeft,
          guidelineRight, guidelineCenter, menuImage, expandedMenu, iconImage, infoCard,
          loadingAnimation, mapView, routeCard, zoomInButton, zoomOutButton, locateButton,
          compassButton, binding_includedPanel, volumeSeekBar, settingsButton, headerLayout,
          bodyLayout, footerLayout, searchCard, searchDivider, titleText, animatedText, detailCard,
          contentFrame, distanceText, durationText, etaText, addressText, instructionText,
          actionRow, actionDivider, bottomLayout, binding_includedHeader, binding_includedSummary,
          binding_includedRoute, binding_includedCard, fragmentContainer, leftPanel, rightPanel,
          seekBarWrapper, binding_includedFooter, binding_includedMenu, overlayLayout, closeButton,
          hintLayout, hintIcon);
    }
    // Reached only by a break; getResourceName turns id into its full resource name and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is signalled with NullPointerException, so callers can tell it apart
    // from other null errors only by its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
