package app.sheet

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.binding.LoyaltyConditionsDetailsBinding
import app.store.LoyaltyConditionDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R

/**
 * The conditions of a loyalty program: its title and description. A count-based program also
 * shows the additional block; the search of the layout is not used here.
 */
class LoyaltyInfoSheet(
    activity: AppCompatActivity,
    loyaltyInfo: LoyaltyConditionDetails,
    isCbo: Boolean,
) : BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {

    init {
        val binding = LoyaltyConditionsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = loyaltyInfo.title
        binding.description.text = loyaltyInfo.description
        binding.additional.isVisible = isCbo
        binding.search.isVisible = false
        binding.notFound.isVisible = false
    }
}
