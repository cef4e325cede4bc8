/*
 * Displays a fixed list of Purchase items in the same row layout as the delivery check, with
 * quantity, name, modifier names and total price. setUseUnits switches the quantity label between
 * a localized unit name from UnitLocalizer and the pieces string. The price is the base price plus
 * modifier prices, times quantity, with no discount step, and the currency symbol is applied when
 * present.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PreOrderPurchaseCheckItemBinding
import app.currency.Currency
import app.display.UnitLocalizer
import com.it.swip.R
import com.it.swip.model.Purchase
import com.it.swip.model.pre_order_delivery.product.ProductModifier
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

open class SimplePurchaseAdapter(private val context: Context, items: List<Purchase>, private val currency: Currency?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var useUnits = false
    /**
     * The list is held as passed in, and the adapter offers no way to replace it.
     */
    private val items: List<Purchase> = items
    private val priceFormat: DecimalFormat

    init {
        this.priceFormat = DecimalFormat("##.##")
    }

    /**
     * No redraw is triggered, so rows already on screen keep their old quantity format until they
     * are bound again.
     */
    fun setUseUnits(parseUnit: Boolean) {
        this.useUnits = parseUnit
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns a SimplePurchaseViewHolder.
        val simplePurchaseViewHolder = viewHolder as SimplePurchaseViewHolder
        val purchase = items.get(position)
        simplePurchaseViewHolder.bind(purchase)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding: PreOrderPurchaseCheckItemBinding =
            PreOrderPurchaseCheckItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )

        return SimplePurchaseViewHolder(viewBinding)
    }

    protected inner class SimplePurchaseViewHolder(private val binding: PreOrderPurchaseCheckItemBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {
        fun bind(purchase: Purchase) {
            val quantity: String
            if (useUnits) {
                // The unit name itself is used as the format pattern, so the quantity appears only
                // if that string contains a format specifier.
                val unitName = UnitLocalizer.getUnitName(itemView.context, purchase.unit)
                quantity = String.format(unitName, priceFormat.format(purchase.quantity))
                binding.quantity.setText(quantity)
            } else {
                quantity = String.format(context.getString(R.string.pcs), priceFormat.format(
                    purchase.quantity))
                binding.quantity.setText(quantity)
            }
            binding.name.setText(purchase.name)
            bindPriceValue(purchase.price, purchase.quantity, purchase.modifiers, binding)
            // Modifier names go one per line, with no size name. If the list is empty,
            // modifierText is cleared.
            bindModifierNames(binding, purchase.modifiers)
        }
    }

    private fun bindModifierNames(viewBinding: PreOrderPurchaseCheckItemBinding, modifiersList: MutableList<ProductModifier>) {
        var modifierName = ""
        var i = 0
        for (modifier in modifiersList) {
            if (i != 0) {
                modifierName += "\n"
            }
            modifierName += modifier.name
            i++
        }
        if (modifierName.isNotEmpty()) {
            viewBinding.modifierText.setText(modifierName)
        } else {
            // Clearing matters because holders are recycled; without it, a row with no modifiers
            // would keep the text of an earlier item.
            viewBinding.modifierText.setText("")
        }
    }

    private fun bindPriceValue(
        price: Double,
        quantity: Double,
        modifiers: MutableList<ProductModifier>,
        viewBinding: PreOrderPurchaseCheckItemBinding
    ) {
        // Example: price 80, two modifiers priced 10, quantity 1.5 gives (80 + 10 + 10) * 1.5 =
        // 150.0, shown as "150.00".
        var price = price
        for (modifier: ProductModifier in modifiers) {
            price += modifier.price.toDouble()
        }
        price = price * quantity

        // A fixed '.' separator and two fraction digits, whatever the device locale.
        val symbols = DecimalFormatSymbols(Locale.ENGLISH)
        symbols.setDecimalSeparator('.')
        val df = DecimalFormat("##.00", symbols)
        viewBinding.price.setDecimalFormat(df)
        if (null != currency?.symbol) {
            viewBinding.price.setCurrencySymbol(currency.symbol)
        }
        viewBinding.price.setOriginalValue(price)
    }
}
