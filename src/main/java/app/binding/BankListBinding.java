/*
 * Inflates or binds bank_list and keeps typed references to the bank RecyclerView, the error text
 * and the search field. Unlike the sibling bindings it offers only the three-argument inflate, so
 * callers pass a parent or null themselves. bind does the ID lookups and fails on the first
 * missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.it.swip.R;

/**
 * Binding for bank_list, the SBP bank chooser: a search field, the bank list and the text shown
 * when no bank matches.
 */
public final class BankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView banksList;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText searchEditText;

  private BankListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView banksList,
      @NonNull TextView errorText, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.banksList = banksList;
    this.errorText = errorText;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so it can use the parent's layout params; if attachToParent
    // is true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor; id then still names the lookup that failed,
    // which the lines after the block report.
    missingId: {
      id = R.id.banks_list;
      RecyclerView banksList = ViewBindings.findChildViewById(rootView, id);
      if (banksList == null) {
        break missingId;
      }
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      return new BankListBinding((LinearLayout) rootView, banksList, errorText, searchEditText);
    }
    // Builds the exception text from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
