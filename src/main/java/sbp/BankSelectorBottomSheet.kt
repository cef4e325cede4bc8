/*
 * Bottom-sheet dialog that lists the banks it was given and lets the user narrow them by name. A
 * tap hands the chosen bank and the payment URL to SbpUtils.openBank and closes the sheet. Both
 * inputs travel through the arguments built by newInstance and are read back in onCreate, so they
 * survive recreation of the fragment. The binding and adapter exist only between onCreateView and
 * onDestroyView. The sheet is forced fully expanded both in onStart and when the dialog is shown.
 */
package sbp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BankListBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.model.sbp.SbpBank
import ui.decoration.PaddingItemDecoration

class BankSelectorBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only while the view exists. binding exposes it as nullable, so callbacks that
     * arrive after onDestroyView do nothing.
     */
    private var _binding: BankListBinding? = null
    private val binding get() = _binding
    private var adapter: BankAdapter? = null
    private var fullUrl: String = ""
    private var banks: List<SbpBank> = emptyList()

    companion object {
        fun newInstance(banks: List<SbpBank>, fullUrl: String): BankSelectorBottomSheet {
            return BankSelectorBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("full_url", fullUrl)
                    // Wrapped in an ArrayList because the Bundle stores parcelable lists only as
                    // ArrayList, which requires SbpBank to be Parcelable.
                    putParcelableArrayList("banks", ArrayList(banks))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Извлекаем аргументы из Bundle
        arguments?.let { bundle ->
            fullUrl = bundle.getString("full_url") ?: ""
            // Missing arguments leave an empty URL and an empty list, so the sheet shows no rows.
            banks = bundle.getParcelableArrayList<SbpBank>("banks") ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BankListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupOnShowListener()

        val viewBinding = binding ?: return

        viewBinding.banksList.apply {

            // Inside apply, a plain adapter means the RecyclerView's property, so the fragment's
            // field is named through this@BankSelectorBottomSheet. The same instance is attached
            // below and later receives the filtered lists from the search listener.
            this@BankSelectorBottomSheet.adapter = BankAdapter(banks) { selectedBank ->
                openBankApp(selectedBank)
            }

            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(PaddingItemDecoration(requireContext(), 5, 5))
            this.adapter = this@BankSelectorBottomSheet.adapter
        }

        // Добавляем поиск
        viewBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val filtered = if (s.isNullOrEmpty()) {
                    banks
                } else {
                    // Matches a case-insensitive substring of the name, always against the full
                    // original list. For example, the query "ank" keeps "First Bank". An empty
                    // query restores all banks.
                    banks.filter {
                        it.memberName.contains(s.toString(), ignoreCase = true)
                    }
                }
                binding?.errorText?.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                adapter?.updateBanks(filtered)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupOnShowListener() {
        // Runs when the dialog appears. It sets the sheet expanded with no collapsed or peek
        // state, so a downward drag hides it completely.
        dialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isHideable = true
                behavior.peekHeight = 0
            }
        }
    }

    private fun openBankApp(bank: SbpBank) {
        SbpUtils.openBank(
            context = requireContext(),
            bank = bank,
            fullUrl = fullUrl
        )
        // openBank handles its own failures by opening the browser, so the sheet closes whichever
        // way the link is opened.
        dismiss()
    }
}
