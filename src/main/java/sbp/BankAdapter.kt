/*
 * Shows SBP banks in a RecyclerView, one row per bank with its name and a logo loaded by Glide,
 * and passes the tapped row's bank to the callback it was given. updateBanks swaps in a whole new
 * list and redraws every row.
 */
package sbp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSbpBankBinding
import com.bumptech.glide.Glide
import com.it.swip.R
import com.it.swip.model.sbp.SbpBank

class BankAdapter(
    private var banks: List<SbpBank>,
    private val onBankClick: (SbpBank) -> Unit
) : RecyclerView.Adapter<BankAdapter.BankViewHolder>() {

    class BankViewHolder(
        val binding: ItemSbpBankBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val binding = ItemSbpBankBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BankViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        // Holders are reused, so the logo load and click listener are set again on each bind. The
        // listener captures the bank for this position at bind time, and the logo shows the same
        // gray color while loading and on failure.
        val bank = banks[position]

        holder.binding.apply {
            bankName.text = bank.memberName

            // Загружаем логотип банка через Glide
            Glide.with(root.context)
                .load(bank.logoUrl)
                .placeholder(R.color.gray92)
                .error(R.color.gray92)
                .into(bankLogo)

            root.setOnClickListener {
                onBankClick(bank)
            }
        }
    }

    override fun getItemCount() = banks.size

    /**
     * Keeps the given list reference and does no diffing, so every visible row is rebound.
     */
    fun updateBanks(newBanks: List<SbpBank>) {
        this.banks = newBanks
        notifyDataSetChanged()
    }
}
