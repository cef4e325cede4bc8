/*
 * Shows menu categories in a bottom sheet; tapping one asks the tab syncer to scroll to that
 * category's position and then closes the sheet. The sheet must be created through newInstance,
 * which passes the category list and the syncer straight into fields rather than through fragment
 * arguments. onCreateView inflates the binding, sets the peek height from a dimension resource,
 * and builds the adapter from the stored list.
 */
package app.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetCategoriesListBinding
import app.bottomsheet.BaseBottomSheetFragment
import app.loyalty.MenuFragmentProductsDTO
import app.menu.CategoryAdapter
import com.it.swip.R
import ui.category.CategoryTabSync

class CategoryBottomSheet : BaseBottomSheetFragment() {

    private lateinit var mViewBinding: BottomSheetCategoriesListBinding
    private lateinit var mCategories: List<MenuFragmentProductsDTO>
    /**
     * May be null; a selection then only closes the sheet.
     */
    private var tabSyncer: CategoryTabSync? = null

    private fun setCategories(categories: List<MenuFragmentProductsDTO>) {
        this.mCategories = categories
    }

    private fun setTabSyncer(tabSyncer: CategoryTabSync?) {
        this.tabSyncer = tabSyncer
    }

    companion object {
        fun newInstance(
            categories: List<MenuFragmentProductsDTO>,
            tabSyncer: CategoryTabSync?
        ): CategoryBottomSheet {
            val categoryBottomSheet = CategoryBottomSheet()
            categoryBottomSheet.setCategories(categories)
            categoryBottomSheet.setTabSyncer(tabSyncer)
            return categoryBottomSheet
        }
    }

    private fun setupAdapter() {
        // Reading mCategories throws UninitializedPropertyAccessException if newInstance never set
        // it.
        val categoryAdapter = CategoryAdapter(requireContext(), mCategories)
        mViewBinding.categoriesList.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener { v, i -> onCategorySelected(v, i) }
    }

    private fun onCategorySelected(v: View, i: Int) {
        // The adapter position is used as the category index, so the list order must match the tab
        // order the syncer expects.
        tabSyncer?.scrollToCategory(i)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the sheet comes back without the
        // categories and the tab syncer, which newInstance alone sets, so it closes itself.
        if (!::mCategories.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = BottomSheetCategoriesListBinding.inflate(inflater, container, false)
        // getDimension returns the resource already converted to pixels.
        setPeekHeightFromOffset(resources.getDimension(R.dimen.bottom_sheet_top_offset))
        setupAdapter()
        return mViewBinding.getRoot()
    }
}
