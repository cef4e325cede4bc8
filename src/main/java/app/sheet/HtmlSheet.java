/*
 * Renders a given HTML string as styled text in a bottom sheet, all set up in the constructor.
 */
package app.sheet;

import android.content.Context;
import android.text.Html;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;

import app.binding.LoyaltyCardDetailsBinding;

public class HtmlSheet extends BottomSheetDialog {
    private LoyaltyCardDetailsBinding binding;

    public HtmlSheet(Context context, String html) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        showHtml(html);
    }

    private void showHtml(String html) {
        binding = LoyaltyCardDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // HTML rendering treats raw newlines as plain whitespace, so each one becomes a break tag
        // to keep the original line layout; a null string throws here.
        html = html.replace("\n", "<br>");
        binding.message.setText(Html.fromHtml(html, 0));
    }
}
