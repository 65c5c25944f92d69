/*
 * View binding for the activation layout: inflate turns the layout into views and hands the root
 * to bind, which looks up each required child by id and wraps them, with the root as a
 * LinearLayout, in one immutable holder. A screen keeps the binding and reads its public fields in
 * place of findViewById calls, and getRoot gives the view to show. If any child id is absent, bind
 * throws instead of returning a partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

/** Binding for the activation screen (layout active). */
public final class ActiveBinding {
  /**
   * The inflated layout's top view, reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final EditText edtKeyActive;

  @NonNull
  public final Button btnActive;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvAppVersion;

  private ActiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llKey,
      @NonNull EditText edtKeyActive, @NonNull Button btnActive, @NonNull TextView sendText,
      @NonNull TextView tvError, @NonNull TextView tvDeviceId, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.llKey = llKey;
    this.edtKeyActive = edtKeyActive;
    this.btnActive = btnActive;
    this.sendText = sendText;
    this.tvError = tvError;
    this.tvDeviceId = tvDeviceId;
    this.tvAppVersion = tvAppVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without a container's layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; addView below attaches it. parent must be non-null when attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before the null check, so a break out of this block leaves id
    // naming the first missing view; for example, if edtKeyActive is absent, id holds
    // R.id.edtKeyActive.
    missingId: {
      id = R.id.llKey;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      id = R.id.edtKeyActive;
      EditText edtKeyActive = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyActive == null) {
        break missingId;
      }

      id = R.id.btnActive;
      Button btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.sendText;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActiveBinding((LinearLayout) rootView, llKey, edtKeyActive, btnActive, sendText,
          tvError, tvDeviceId, tvAppVersion);
    }
    // Reached only through a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
