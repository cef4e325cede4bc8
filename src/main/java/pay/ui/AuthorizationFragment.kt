/*
 * Shows a progress bar while the view model reports loading and starts one of two activity-result
 * flows, chosen by the start option stored in the fragment arguments. Both launchers are
 * registered in onCreate and kept in non-null delegates. onViewCreated binds the layout, observes
 * loggedIn and signOutEvent, then runs the start action. The start action runs only on first
 * creation, so recreating the fragment does not repeat it. The start option is written by
 * newInstance and read back by getStartOptions.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.auth.AuthFeature
import app.inject.ComponentFinder
import app.inject.componentLazy
import app.viewmodels.AuthViewModel
import com.it.swip.R
import binding.AuthorizationBinding
import viewmodel.ViewModelFactory
import kotlin.properties.Delegates
import utils.setVisible

/**
 * Authorization screen. Depending on [StartOptions] it restores the session
 * or launches the user selection flow.
 */
internal class AuthorizationFragment :
    BaseFragment<AuthViewModel>(R.layout.fragment_authorization) {

    /**
     * Type of the start action.
     * @property AUTHORIZATION - only perform restoreSession call
     * @property SELECT_USERS - only launch the user selection flow
     */
    internal enum class StartOptions {
        AUTHORIZATION,
        SELECT_USERS
    }

    /**
     * Set only between onViewCreated and onDestroyView and cleared there, so the fragment holds no
     * reference to a destroyed view hierarchy.
     */
    private var binding: AuthorizationBinding? = null

    /**
     * The factory takes the view model from authComponent, so the component is first built when
     * the view model is first accessed.
     */
    protected val viewModel by viewModels<AuthViewModel> { ViewModelFactory { authComponent.viewModel } }

    private val authComponent: AuthFeature by componentLazy { ComponentFinder.get(this).createComponent() }

    /**
     * Recomputed from resources on every read, and passed as the input to both launchers.
     */
    private val scopes: Set<String>
        get() = resources.getStringArray(R.array.yandexpay_authsdk_scopes).toSet()

    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    private var authSdkActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()
    private var selectUserActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers have to be registered before the fragment is started, which is
        // why this happens in onCreate rather than onViewCreated.
        authSdkActivityLauncher = viewModel.registerLogin(this)
        selectUserActivityLauncher = viewModel.registerRegister(this)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AuthorizationBinding.bind(view)
        viewModel.run {
            // The observed value is used as a loading flag: true shows the progress bar and false
            // hides it.
            loggedIn.observe(viewLifecycleOwner) { loading ->
                requireBinding.yandexpayProgressBar.setVisible(loading)
            }
            // Each sign-out event restarts the login flow with the same scopes.
            signOutEvent.observe(viewLifecycleOwner) {
                authSdkActivityLauncher.launch(scopes)
            }
        }
        // A non-null bundle means the fragment is being restored, so session restore or user
        // selection is not started a second time.
        if (savedInstanceState == null) {
            when (getStartOptions(arguments)) {
                StartOptions.AUTHORIZATION -> viewModel.restoreSession()
                StartOptions.SELECT_USERS -> selectUserActivityLauncher.launch(scopes)
            }
        }
    }

    private val requireBinding
        get() = requireNotNull(binding)

    companion object {

        const val KEY_START_OPTIONS = "start_options"

        // Reads back the value written by newInstance; the cast expects KEY_START_OPTIONS to hold
        // a StartOptions.
        fun getStartOptions(args: Bundle?): StartOptions {
            return args?.getSerializable(KEY_START_OPTIONS) as StartOptions
        }

        /**
         * Creates authorization fragment
         */
        internal fun newInstance(startOptions: StartOptions): AuthorizationFragment =
            AuthorizationFragment().apply {
                arguments = bundleOf(KEY_START_OPTIONS to startOptions)
            }
    }
}
