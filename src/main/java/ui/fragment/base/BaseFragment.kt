/*
 * Gives fragments typed access to the host BaseActivity, plus a reload that shows its progress.
 */
package ui.fragment.base

import androidx.fragment.app.Fragment
import app.base.BaseActivity

abstract class BaseFragment : Fragment() {
    val baseActivity get() = requireActivity() as BaseActivity

    fun reload() = baseActivity.showProgress()
}
