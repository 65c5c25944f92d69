package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.R;

/** Binding for arrived_view.xml, the arrival banner inside ArrivedView. */
public final class ArrivedViewBinding {
  private final LinearLayout rootView;
  public final ImageView primaryIcon;
  public final ImageView secondaryIcon;
  public final TextView nameText;
  public final TextView secondNameText;
  public final TextView addressText;
  public final ProgressBar progressBar;

  private ArrivedViewBinding(LinearLayout rootView, ImageView primaryIcon, ImageView secondaryIcon,
      TextView nameText, TextView secondNameText, TextView addressText, ProgressBar progressBar) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.nameText = nameText;
    this.secondNameText = secondNameText;
    this.addressText = addressText;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ArrivedViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.arrived_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArrivedViewBinding bind(View rootView) {
    int[] ids = {R.id.primaryIcon, R.id.secondaryIcon, R.id.nameText, R.id.secondNameText,
        R.id.addressText, R.id.progressBar};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ArrivedViewBinding((LinearLayout) rootView, (ImageView) views[0], (ImageView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], (ProgressBar) views[5]);
  }
}
