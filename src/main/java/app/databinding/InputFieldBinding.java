/*
 * Wraps a view tree that has a ConstraintLayout root and holds a TextInputEditText and its
 * TextInputLayout, found by id. bind is the only way in, so the tree must come from elsewhere. The
 * edit text is looked up first, then the layout. The first absent one makes bind throw a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import app.di.WidgetIds;

public final class InputFieldBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText inputEditText;

  public final TextInputLayout inputLayout;

  private InputFieldBinding(ConstraintLayout rootView,
      TextInputEditText inputEditText, TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
  }

  public static InputFieldBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Looked up before input_layout, so if both are absent the error names input_edit_text.
      id = WidgetIds.input_edit_text;
      final var inputEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = WidgetIds.input_layout;
      final var inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type fails only after both lookups succeed.
      return new InputFieldBinding((ConstraintLayout) rootView, inputEditText, inputLayout);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
