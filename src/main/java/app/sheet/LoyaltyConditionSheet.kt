/*
 * Shows one loyalty condition in a bottom sheet dialog and, when product groups are given, lists
 * each group that has products matching the search text. The init block fills the title,
 * description and days once, hooks the search field to showGroups and calls it with an empty
 * query. After that, showGroups rebuilds the whole list on every text change.
 */
package app.sheet

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.binding.LoyaltyConditionsDetailsBinding
import app.binding.ProductCategoryDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.it.swip.R
import com.it.swip.model.LoyaltyCondition
import com.it.swip.model.ProductGroup

/**
 * The details of a loyalty condition on the merchant screen: its title, full description and
 * days, and, when the product categories came, each category with its products, filtered by the
 * search field.
 */
class LoyaltyConditionSheet(
    activity: Activity,
    private val loyaltyCondition: LoyaltyCondition,
    private val productGroups: List<ProductGroup>? = null,
) : BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {

    /**
     * Declared above init so it is already inflated when the init block runs; showGroups also uses
     * it later.
     */
    private val binding = LoyaltyConditionsDetailsBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // A condition type with a header resource gets that string as the title; with no type or
        // no header, the product name is used.
        binding.title.text = loyaltyCondition.type?.headerId?.let { context.getString(it) }
            ?: loyaltyCondition.product
        binding.description.text = loyaltyCondition.fullDescription ?: loyaltyCondition.description
        binding.daysLayout.removeAllViews()
        loyaltyCondition.scheduleDays?.forEach { day ->
            binding.daysLayout.addView(TextView(context).apply { text = day })
        }
        binding.additional.isVisible = false
        // The search field shows only when there is at least one group to filter.
        binding.search.isVisible = !productGroups.isNullOrEmpty()
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = showGroups(s?.toString().orEmpty())
        })
        // An empty query matches every product, since contains("") is true, so this first pass
        // shows each group that has any products.
        showGroups("")
    }

    private fun showGroups(query: String) {
        binding.container.removeAllViews()
        var shown = 0
        // Each product is matched as a case-insensitive substring of the trimmed query. For
        // example, the query " cof " becomes "cof" and matches "Coffee".
        productGroups?.forEach { group ->
            val products = group.products.orEmpty().filter { it.contains(query.trim(), ignoreCase = true) }
            // A group with no matching product gets no row at all, not even its category chip.
            if (products.isEmpty()) return@forEach
            // Inflating with attachToParent true adds the row to the container directly, so there
            // is no separate addView.
            val item = ProductCategoryDetailsBinding.inflate(layoutInflater, binding.container, true)
            group.icon?.let { icon ->
                item.tagContainer.addView(Chip(context).apply { text = icon.name; setChipIconResource(icon.icon) })
            }
            products.forEach { product -> item.itemsContainer.addView(Chip(context).apply { text = product }) }
            shown++
        }
        // The not-found text appears only for a non-blank query that matched nothing. With no
        // groups and an empty field, the list is simply empty.
        binding.notFound.visibility = if (shown == 0 && query.isNotBlank()) View.VISIBLE else View.GONE
    }
}
