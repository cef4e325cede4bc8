/*
 * Renders the lines of a delivery purchase check, one row per DeliveryPurchaseUiModel, with name,
 * quantity, modifier text and a price view. Items can be given at construction and replaced later
 * through setItems, which redraws the whole list. Each row's bind takes either a cutlery path or a
 * product path. It then always computes the total from the base price, modifier prices and
 * quantity, and it also sets a discounted value when the item's discount is not zero. When the
 * optional currency has a symbol, that symbol is applied to the price view.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PreOrderPurchaseCheckItemBinding
import app.currency.Currency
import com.it.swip.R
import com.it.swip.model.DeliveryPurchaseUiModel
import com.it.swip.model.pre_order_delivery.product.ProductModifier
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

open class PurchaseAdapter(
    private val context: Context,
    items: List<DeliveryPurchaseUiModel> = emptyList(), private val currency: Currency?
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Quantities print with at most two fraction digits and no trailing zeros; in an English
     * locale 2.0 gives "2" and 1.25 gives "1.25".
     */
    private val priceFormat: DecimalFormat
    private var items: List<DeliveryPurchaseUiModel>

    init {
        this.items = items
        this.priceFormat = DecimalFormat("##.##")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(dataList: List<DeliveryPurchaseUiModel>) {
        // The list is stored by reference, not copied.
        this.items = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns a PurchaseViewHolder.
        val purchaseViewHolder = viewHolder as PurchaseViewHolder
        val purchase = items.get(position)
        purchaseViewHolder.bind(purchase)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding: PreOrderPurchaseCheckItemBinding =
            PreOrderPurchaseCheckItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                false
            )

        return PurchaseViewHolder(viewBinding)
    }


    protected inner class PurchaseViewHolder(private val binding: PreOrderPurchaseCheckItemBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {
        fun bind(purchase: DeliveryPurchaseUiModel) {
            // Cutlery rows show a fixed name and put the count in modifierText; quantity,
            // modifiers and availability are not bound for them.
            if (purchase.isCutlery) {
                binding.name.setText(binding.getRoot().getContext().getString(R.string.cultery))
                val modifierName = String.format(
                    context.getString(R.string.pcs2),
                    priceFormat.format(purchase.quantity)
                )
                binding.modifierText.setText(modifierName)
            } else {
                bindName(purchase)

                // For unavailable products, the name and modifier text turn gray and the text set
                // by bindModifiers is replaced with the unavailable string.
                if (!purchase.isAvailable) {
                    bindUnavailable()
                }
            }
            bindPrice(purchase)
        }

        private fun bindName(purchase: DeliveryPurchaseUiModel) {
            binding.name.setText(purchase.name)
            bindQuantity(purchase)
            bindModifiers(purchase)
        }

        private fun bindModifiers(purchase: DeliveryPurchaseUiModel) {
            // Size name first, then one modifier per line: size "Large" with Cheese and Bacon
            // gives "Large\nCheese\nBacon"; with no size it is "Cheese\nBacon".
            var modifierName: String = purchase.sizeName ?: ""
            val modifiers: List<ProductModifier> = purchase.modifiers

            if (!modifierName.isNullOrEmpty()) {
                modifierName += "\n"
            }

            var i = 0
            for (modifier: ProductModifier in modifiers) {
                if (i != 0) {
                    modifierName += "\n"
                }
                modifierName += modifier.getName()
                i++
            }
            // When there is neither a size nor any modifier, modifierText is left unchanged.
            if (!modifierName.isNullOrEmpty()) {
                binding.modifierText.setText(modifierName)
            }
        }

        private fun bindPrice(purchase: DeliveryPurchaseUiModel) {
            val modifiers: List<ProductModifier> = purchase.modifiers

            // Example: price 100, modifiers priced 20 and 5, quantity 2 gives (100 + 20 + 5) * 2 =
            // 250.0.
            var price: Double = purchase.price
            for (modifier: ProductModifier in modifiers) {
                price += modifier.getPrice().toDouble()
            }
            price = price * purchase.quantity

            // English symbols with '.' fix the separator whatever the device locale; "##.00"
            // always prints two fraction digits, so 250.0 shows as "250.00" and 0.5 as ".50".
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
            symbols.setDecimalSeparator('.')
            val df: DecimalFormat = DecimalFormat("##.00", symbols)
            binding.price.setDecimalFormat(df)
            if (null != currency?.symbol) {
                binding.price.setCurrencySymbol(currency.symbol)
            }
            binding.price.setOriginalValue(price)

            // A discount of exactly 0.0 sets no discounted value; otherwise the value is the total
            // minus purchase.amount, e.g. 250 - 30 = 220.
            if (0.0 == purchase.discount) {
                return
            }
            val priceWithDiscount: Double = price - purchase.amount
            binding.price.setDiscountValue(priceWithDiscount)
        }

        private fun bindQuantity(purchase: DeliveryPurchaseUiModel) {
            val modifierQuantity: String = String.format(
                context.getString(R.string.pcs),
                priceFormat.format(purchase.quantity)
            )
            binding.quantity.setText(modifierQuantity)
        }

        private fun bindUnavailable() {
            val context: Context = binding.getRoot().getContext()
            binding.name.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray))
            binding.modifierText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_gray
                )
            )
            binding.modifierText.setText(context.getString(R.string.unavailable))
        }
    }
}
