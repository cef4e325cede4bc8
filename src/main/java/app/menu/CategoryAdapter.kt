/*
 * Shows menu categories as rows with each category's name and product count, reusing recycled row
 * views, and forwards row taps with the row's position to one listener that callers set.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.it.swip.R
import app.loyalty.MenuFragmentProductsDTO

class CategoryAdapter(
    private val context: Context,
    private val categories: List<MenuFragmentProductsDTO>
) : ArrayAdapter<MenuFragmentProductsDTO>(
    context, R.layout.item_bottom_sheet_category, categories
) {

    /**
     * Stays null until setOnItemClickListener is called, and taps before then do nothing.
     */
    private var itemClickListener: ((View, Int) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: (View, Int) -> Unit) {
        this.itemClickListener = onItemClickListener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val category: MenuFragmentProductsDTO? = getItem(position)

        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_bottom_sheet_category, parent, false)

        val categoryName = view.findViewById<TextView>(R.id.list_category_name)!!
        val numberOfProducts = view.findViewById<TextView>(R.id.products_count)!!

        categoryName.text = category?.categoryName
        numberOfProducts.text = category?.products?.size.toString()

        // The listener is set again on every getView, so a recycled row reports its new position
        // and not the one it was first bound to.
        view.setOnClickListener { clickedView -> itemClickListener?.invoke(clickedView, position) }

        return view
    }
}
