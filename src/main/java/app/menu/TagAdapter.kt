/*
 * Shows a fixed list of product tags as colored labels in a small or regular text size, with a
 * mask over each tag when the product is unavailable. Both flags are fixed at construction and
 * apply to every row.
 */
package app.menu

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TagItemBinding
import app.product.ProductTag

class TagAdapter(
    private val tags: List<ProductTag>,
    private val isSmall: Boolean,
    private val isAvailable: Boolean,
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.bindTag(tag, isSmall)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = TagItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return TagViewHolder(binding)
    }

    override fun getItemCount(): Int = tags.size

    inner class TagViewHolder(private val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTag(tag: ProductTag, isSmall: Boolean) {
            with(binding.textTag) {
                // The size is in dip units: 11 for small tags and 15 otherwise.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (isSmall) 11f else 15f
                )

                text = tag.text
                // Color.parseColor throws IllegalArgumentException when the tag's color string is
                // not a color it recognizes.
                setBackgroundColor(Color.parseColor(tag.color))
            }

            binding.card.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Set on every bind, so a recycled row takes the current availability and does not
            // keep the one it was last bound with.
            binding.mask.visibility = if (isAvailable) View.GONE else View.VISIBLE
        }
    }
}
