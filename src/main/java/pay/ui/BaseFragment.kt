/*
 * Common base for these fragments: gives each subclass the activity-scoped MainViewModel, passes
 * an optional layout to Fragment, and defaults to no back navigation.
 */
package pay.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodels.BaseViewModel
import app.viewmodels.MainViewModel

internal abstract class BaseFragment<VM : BaseViewModel> : Fragment {

    protected val sharedViewModel: MainViewModel by activityViewModels()

    constructor() : super()

    constructor(@LayoutRes layout: Int) : super(layout)

    open fun hasBackNavigation(): Boolean = false
}
