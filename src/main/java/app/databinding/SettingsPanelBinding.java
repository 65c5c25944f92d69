/*
 * Binds a large ConstraintLayout settings panel made of guidelines, image views, frames, rows of
 * labels, seek bars, switches and text-view buttons. The two inflate overloads inflate the panel
 * layout without attaching and pass the result to bind, which also accepts a root inflated
 * elsewhere. bind looks up each child in a fixed order, continues only while every lookup
 * succeeds, and on the first absent child throws with that child's resource name. On success it
 * passes every view to the private constructor, which stores them in public final fields for
 * callers to read.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.warkiz.tickseekbar.TickSeekBar;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;
import io.ixrefen.app.view.VectorSupportTextView;

public final class SettingsPanelBinding {
  /**
   * Private and exposed only through getRootLayout; bind sets it to the very view it was given,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Every guideline must exist in the layout: bind treats a missing guideline like any other
   * missing child and throws.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final Guideline guideline10;

  /**
   * Declared as AppCompatImageView while avatarImage is a plain ImageView; the view behind each ID
   * must be assignable to the declared type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Filled from WidgetIds.image, the same constant RecyclerPageBinding uses for its thumbnail;
   * each lookup searches only under its own root, so sharing the ID does not tie the two layouts
   * together.
   */
  @NonNull
  public final ImageView avatarImage;

  /**
   * frame1 through frame8 are separate children, each required, and bind checks them in numeric
   * order.
   */
  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final FrameLayout frame4;

  @NonNull
  public final FrameLayout frame5;

  @NonNull
  public final FrameLayout frame6;

  @NonNull
  public final FrameLayout frame7;

  @NonNull
  public final FrameLayout frame8;

  /**
   * row1, row2 and row3 are LinearLayouts interleaved with the other groups: row1 is checked after
   * the frames, row2 after the labels, row3 after the seek bars.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final LinearLayout row2;

  /**
   * A NestedScrollView found under WidgetIds.scrollContent; in RecyclerPageBinding that ID yields
   * a RecyclerView, so the type depends on which layout is being bound.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TickSeekBar seekBar1;

  /**
   * The only DoubleValueSeekBarView; it sits between seekBar1 and seekBar2 both here and in bind's
   * lookup order, while the other seek bars are TickSeekBars.
   */
  @NonNull
  public final DoubleValueSeekBarView rangeSeekBar;

  @NonNull
  public final TickSeekBar seekBar2;

  @NonNull
  public final TickSeekBar seekBar3;

  @NonNull
  public final TickSeekBar seekBar4;

  @NonNull
  public final LinearLayout row3;

  /**
   * switch1 to switch7 are public so callers reach them directly; nothing in this class attaches
   * listeners or sets state on any view.
   */
  @NonNull
  public final SwitchMaterial switch1;

  @NonNull
  public final SwitchMaterial switch2;

  @NonNull
  public final SwitchMaterial switch3;

  @NonNull
  public final SwitchMaterial switch4;

  @NonNull
  public final SwitchMaterial switch5;

  @NonNull
  public final SwitchMaterial switch6;

  @NonNull
  public final SwitchMaterial switch7;

  /**
   * The buttonN fields are VectorSupportTextView instances, not Button widgets, and are
   * interleaved with labels: button1 and button2 come before label9 to label11, and button8 to
   * button10 after label12.
   */
  @NonNull
  public final VectorSupportTextView button1;

  @NonNull
  public final VectorSupportTextView button2;

  @NonNull
  public final TextView label9;

  /**
   * Bound from WidgetIds.title rather than an ID named after the field, unlike label9, label11 and
   * label12.
   */
  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final VectorSupportTextView button3;

  @NonNull
  public final VectorSupportTextView button4;

  @NonNull
  public final VectorSupportTextView button5;

  @NonNull
  public final VectorSupportTextView button6;

  @NonNull
  public final VectorSupportTextView button7;

  @NonNull
  public final TextView label12;

  @NonNull
  public final VectorSupportTextView button8;

  @NonNull
  public final VectorSupportTextView button9;

  @NonNull
  public final VectorSupportTextView button10;

  /**
   * A plain View and the last child bind checks, so it is only looked up once every other child
   * was found.
   */
  @NonNull
  public final View divider;

  /**
   * Only bind calls this. Argument order must match the call in bind exactly; since many
   * neighbouring parameters share a type, swapping two compiles and silently puts views in the
   * wrong fields.
   */
  private SettingsPanelBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull Guideline guideline9, @NonNull Guideline guideline10,
      @NonNull AppCompatImageView iconImage, @NonNull ImageView avatarImage,
      @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
      @NonNull FrameLayout frame4, @NonNull FrameLayout frame5, @NonNull FrameLayout frame6,
      @NonNull FrameLayout frame7, @NonNull FrameLayout frame8, @NonNull LinearLayout row1,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull LinearLayout row2,
      @NonNull NestedScrollView scrollView, @NonNull TickSeekBar seekBar1,
      @NonNull DoubleValueSeekBarView rangeSeekBar, @NonNull TickSeekBar seekBar2,
      @NonNull TickSeekBar seekBar3, @NonNull TickSeekBar seekBar4, @NonNull LinearLayout row3,
      @NonNull SwitchMaterial switch1, @NonNull SwitchMaterial switch2,
      @NonNull SwitchMaterial switch3, @NonNull SwitchMaterial switch4,
      @NonNull SwitchMaterial switch5, @NonNull SwitchMaterial switch6,
      @NonNull SwitchMaterial switch7, @NonNull VectorSupportTextView button1,
      @NonNull VectorSupportTextView button2, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull VectorSupportTextView button3,
      @NonNull VectorSupportTextView button4, @NonNull VectorSupportTextView button5,
      @NonNull VectorSupportTextView button6, @NonNull VectorSupportTextView button7,
      @NonNull TextView label12, @NonNull VectorSupportTextView button8,
      @NonNull VectorSupportTextView button9, @NonNull VectorSupportTextView button10,
      @NonNull View divider) {
    // Each field is final and assigned once here, so a binding keeps pointing at the views it was
    // built with even if the hierarchy later changes.
    this.root = root;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.guideline10 = guideline10;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.frame4 = frame4;
    this.frame5 = frame5;
    this.frame6 = frame6;
    this.frame7 = frame7;
    this.frame8 = frame8;
    this.row1 = row1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.row2 = row2;
    this.scrollView = scrollView;
    this.seekBar1 = seekBar1;
    this.rangeSeekBar = rangeSeekBar;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.row3 = row3;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.switch6 = switch6;
    this.switch7 = switch7;
    this.button1 = button1;
    this.button2 = button2;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.label12 = label12;
    this.button8 = button8;
    this.button9 = button9;
    this.button10 = button10;
    this.divider = divider;
  }

  /**
   * Returns the view bind received, held in a field rather than looked up again.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; it only decides whether the root is added to
    // parent below, after inflation.
    View root = inflater.inflate(LayoutIds.settingsPanel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException; the root is added before bind runs, so a bind failure still leaves
      // it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup and read only after the labeled block, so when the error path runs it
    // holds the ID whose lookup returned null.
    int id;
    // Each null result breaks out of this block; since the block ends in a return, the code after
    // it runs only after such a break.
    missingId: {
      // Guidelines are checked first, guideline1 to guideline10, so a missing guideline is
      // reported without any later child being looked up.
      id = WidgetIds.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }
      id = WidgetIds.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }
      id = WidgetIds.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }
      id = WidgetIds.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }
      id = WidgetIds.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }
      id = WidgetIds.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }
      id = WidgetIds.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }
      id = WidgetIds.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }
      id = WidgetIds.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }
      id = WidgetIds.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view of another type under this ID throws ClassCastException here.
      id = WidgetIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      // avatarImage comes from the generic image ID, not one named after the field.
      id = WidgetIds.image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      // The eight frames follow, each checked before the next, so a missing frame2 stops bind
      // before frame3 is searched.
      id = WidgetIds.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }
      id = WidgetIds.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }
      id = WidgetIds.frame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }
      id = WidgetIds.frame4;
      FrameLayout frame4 = ViewBindings.findChildViewById(rootView, id);
      if (frame4 == null) {
        break missingId;
      }
      id = WidgetIds.frame5;
      FrameLayout frame5 = ViewBindings.findChildViewById(rootView, id);
      if (frame5 == null) {
        break missingId;
      }
      id = WidgetIds.frame6;
      FrameLayout frame6 = ViewBindings.findChildViewById(rootView, id);
      if (frame6 == null) {
        break missingId;
      }
      id = WidgetIds.frame7;
      FrameLayout frame7 = ViewBindings.findChildViewById(rootView, id);
      if (frame7 == null) {
        break missingId;
      }
      id = WidgetIds.frame8;
      FrameLayout frame8 = ViewBindings.findChildViewById(rootView, id);
      if (frame8 == null) {
        break missingId;
      }
      // row1 is checked between the frames and the labels, matching its place in the constructor.
      id = WidgetIds.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      // label1 to label8 are looked up next; label9 and later come much further down, after the
      // switches and the first two buttons.
      id = WidgetIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }
      id = WidgetIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }
      id = WidgetIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }
      id = WidgetIds.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }
      id = WidgetIds.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }
      id = WidgetIds.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }
      id = WidgetIds.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }
      id = WidgetIds.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }
      id = WidgetIds.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      // scrollView is looked up under WidgetIds.scrollContent; the view found must be a
      // NestedScrollView or this assignment throws.
      id = WidgetIds.scrollContent;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // seekBar1 comes before the range bar; seekBar2 to seekBar4 follow it.
      id = WidgetIds.seekBar1;
      TickSeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }
      // The range bar is a DoubleValueSeekBarView, so a TickSeekBar under this ID would fail the
      // cast at this assignment.
      id = WidgetIds.rangeSeekBar;
      DoubleValueSeekBarView rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }
      id = WidgetIds.seekBar2;
      TickSeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }
      id = WidgetIds.seekBar3;
      TickSeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }
      id = WidgetIds.seekBar4;
      TickSeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }
      // row3 is checked between seekBar4 and switch1.
      id = WidgetIds.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      // switch1 to switch7 are checked in order; the first one missing is the one named in the
      // exception.
      id = WidgetIds.switch1;
      SwitchMaterial switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }
      id = WidgetIds.switch2;
      SwitchMaterial switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }
      id = WidgetIds.switch3;
      SwitchMaterial switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }
      id = WidgetIds.switch4;
      SwitchMaterial switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }
      id = WidgetIds.switch5;
      SwitchMaterial switch5 = ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }
      id = WidgetIds.switch6;
      SwitchMaterial switch6 = ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }
      id = WidgetIds.switch7;
      SwitchMaterial switch7 = ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }
      // button1 and button2 are VectorSupportTextView children checked before the three labels
      // that follow.
      id = WidgetIds.button1;
      VectorSupportTextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = WidgetIds.button2;
      VectorSupportTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      id = WidgetIds.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }
      // label10 reads WidgetIds.title, so the error message names title, not label10, when this
      // view is absent.
      id = WidgetIds.title;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }
      id = WidgetIds.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }
      // button3 to button7 run as one group, then label12, then button8 to button10.
      id = WidgetIds.button3;
      VectorSupportTextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }
      id = WidgetIds.button4;
      VectorSupportTextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }
      id = WidgetIds.button5;
      VectorSupportTextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }
      id = WidgetIds.button6;
      VectorSupportTextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }
      id = WidgetIds.button7;
      VectorSupportTextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }
      id = WidgetIds.label12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }
      id = WidgetIds.button8;
      VectorSupportTextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }
      id = WidgetIds.button9;
      VectorSupportTextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }
      id = WidgetIds.button10;
      VectorSupportTextView button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }
      // divider is the last lookup; reaching the return below means all earlier children were
      // found.
      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; unlike RecyclerPageBinding, this cast comes after all
      // lookups, so a wrong root type is only detected once every child was found.
      return new SettingsPanelBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guideline3, guideline4, guideline5, guideline6, guideline7, guideline8, guideline9,
          guideline10, iconImage, avatarImage, frame1, frame2, frame3, frame4, frame5, frame6,
          frame7, frame8, row1, label1, label2, label3, label4, label5, label6, label7, label8,
          row2, scrollView, seekBar1, rangeSeekBar, seekBar2, seekBar3, seekBar4, row3, switch1,
          switch2, switch3, switch4, switch5, switch6, switch7, button1, button2, label9, label10,
          label11, button3, button4, button5, button6, button7, label12, button8, button9, button10,
          divider);
    }
    // For example, if switch3 is absent, id holds WidgetIds.switch3, getResourceName returns its
    // full name in package:type/entry form, and that name ends the NullPointerException message;
    // switch4 onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
