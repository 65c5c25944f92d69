/*
 * Gives typed access to seven views under a ConstraintLayout root. bind looks up each child id in
 * turn, throws a NullPointerException naming the first id it cannot find, and otherwise builds an
 * instance with every field set. No inflate method appears here, so the view tree must already
 * exist before bind is called.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;
import io.ixrefen.app.view.VectorSupportTextView;

public final class PanelBinding {
  private final ConstraintLayout rootView;

  public final CardView c1;

  public final ConstraintLayout l1;

  public final VectorSupportTextView p1;

  public final SeekBar s1;

  public final TextView t1;

  public final TextView t2;

  public final TextView t3;

  /**
   * Private; bind passes views in lookup order, and any swap among the three TextView arguments
   * would go unnoticed by the compiler.
   */
  private PanelBinding(ConstraintLayout rootView, CardView c1, ConstraintLayout l1,
      VectorSupportTextView p1, SeekBar s1, TextView t1, TextView t2, TextView t3) {
    this.rootView = rootView;
    this.c1 = c1;
    this.l1 = l1;
    this.p1 = p1;
    this.s1 = s1;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
  }

  public static PanelBinding bind(View rootView) {
    // Every required child is looked up by id; a missing one leaves the block and fails below.
    int id;
    // After a break, id holds the id whose lookup returned null.
    missingId: {
    id = WidgetIds.c1;
    CardView c1 = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (c1 == null) {
      break missingId;
    }

    id = WidgetIds.l1;
    ConstraintLayout l1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (l1 == null) {
      break missingId;
    }

    id = WidgetIds.p1;
    VectorSupportTextView p1 = (VectorSupportTextView) ViewBindings.findChildViewById(rootView, id);
    if (p1 == null) {
      break missingId;
    }

    id = WidgetIds.s1;
    SeekBar s1 = (SeekBar) ViewBindings.findChildViewById(rootView, id);
    if (s1 == null) {
      break missingId;
    }

    id = WidgetIds.t1;
    TextView t1 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (t1 == null) {
      break missingId;
    }

    id = WidgetIds.t2;
    TextView t2 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (t2 == null) {
      break missingId;
    }

    id = WidgetIds.t3;
    TextView t3 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (t3 == null) {
      break missingId;
    }

    // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
    // even when all children are present.
    return new PanelBinding((ConstraintLayout) rootView, c1, l1, p1, s1, t1, t2, t3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
