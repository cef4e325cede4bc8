/*
 * Displays a referrer's stores, invite statistics and share controls built from a
 * ReferrerDashboard passed to newInstance. onCreateView fills the store list or an empty state,
 * wires the close and help buttons, and binds the points card. Sharing sends the stores selected
 * in the adapter to the backend, opens the system share sheet with the returned texts and then
 * reports those stores back. The owner learns the screen is done through DashboardCallback.onDone,
 * called from the close button and on each resume after a share has opened.
 */
package app.braveto

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.banner.ReferralAdapter
import app.binding.ReferrerDashboardBinding
import app.db.AppSettings
import app.display.EmptyCallback
import app.network.ApiClient
import app.referral.CreateReferralLink
import app.referral.ReferralLink
import app.referral.SharedLink
import com.it.swip.log.LogManager
import com.it.swip.model.referral.ReferralStore
import com.it.swip.model.referral.ReferrerDashboard
import com.it.swip.model.referral.ReferrerStats
import com.it.swip.ui.activity.AboutReferralActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferrerDashboardFragment : Fragment() {

    private var binding: ReferrerDashboardBinding? = null
    private var listener: DashboardCallback? = null
    private var storeAdapter: ReferralAdapter? = null
    /**
     * Held only in this field, not in the arguments; while it is null, the list shows the empty
     * state and the points card is hidden.
     */
    private var dashboard: ReferrerDashboard? = null
    /**
     * Set once a share sheet has opened and never reset.
     */
    private var hasShared = false

    private fun openAboutFromHeader(view: View) {
        startActivity(Intent(requireActivity(), AboutReferralActivity::class.java))
    }

    private fun shareReferralLink() {
        try {
            val selectedStores = storeAdapter?.selectedStores
            // Nothing happens when the adapter is missing or no store is selected.
            if (!selectedStores.isNullOrEmpty()) {
                shareReferralText(selectedStores)
            }
        }catch (e: Exception){
            LogManager.instance.saveLog("shareReferralLink error $e")
        }
    }

    private fun shareReferralText(stores: List<ReferralStore>) {
        val body = toShareItems(stores)
        ApiClient.endpoint.createReferralLink(body)
            .enqueue(object : Callback<List<ReferralLink>> {
                // A network failure is dropped: no share sheet, no log, and hasShared stays false.
                override fun onFailure(call: Call<List<ReferralLink>>, t: Throwable) {}

                override fun onResponse(
                    call: Call<List<ReferralLink>>,
                    response: Response<List<ReferralLink>>
                ) {
                    // The response arrives asynchronously, so isAdded is checked before
                    // startActivity, which needs an attached fragment.
                    if (response.isSuccessful && isAdded) {
                        val links = response.body()
                        if (!links.isNullOrEmpty()) {
                            // Each link text is followed by a blank line: links with texts A and B
                            // give "A\n\nB\n\n".
                            val referralLinkText = buildString {
                                links.forEach { append(it.shareText).append("\n\n") }
                            }
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.putExtra(Intent.EXTRA_TEXT, referralLinkText)
                            sendIntent.type = "text/plain"
                            startActivity(Intent.createChooser(sendIntent, null))
                            // Set as the chooser opens, so coming back from it makes onResume call
                            // onDone.
                            hasShared = true
                            trackSharedStores(stores)
                        }
                    }
                }
            })
    }

    /**
     * Reports the same stores as SharedLink records that carry the three ids but no points;
     * EmptyCallback receives the response.
     */
    private fun trackSharedStores(stores: List<ReferralStore>) {
        val trackItems: MutableList<SharedLink> = mutableListOf()
        for (store in stores) {
            val trackItem =
                SharedLink(store.merchantId, store.storeId, store.referralProgramId)
            trackItems.add(trackItem)
        }

        ApiClient.endpoint.trackSharedReferralLinks(trackItems)
            .enqueue(EmptyCallback())
    }

    /**
     * Builds one request item per selected store, in the same order, carrying its ids and referrer
     * points.
     */
    private fun toShareItems(stores: List<ReferralStore>): List<CreateReferralLink> {
        val result: MutableList<CreateReferralLink> = mutableListOf()
        for (store in stores) {
            val shareItem = CreateReferralLink(
                store.merchantId,
                store.storeId,
                store.referralProgramId,
                store.referrerPoints
            )
            result.add(shareItem)
        }
        return result
    }

    private fun bindStats(stats: ReferrerStats?) {
        // Counts are shown as plain decimal strings; without stats, the whole card is hidden
        // instead.
        if (stats == null) {
            binding?.cardPoints?.card?.visibility = View.GONE
            return
        }

        val sharedLinks = stats.sharedLinks.toString()
        val didFirstPayment = stats.didFirstPaymentCount.toString()
        val receivedPoints = stats.receivedPoints.toString()

        binding?.cardPoints?.let {
            it.sentInvites.text = sharedLinks
            it.madePurchases.text = didFirstPayment
            it.pointsReceived.text = receivedPoints
        }
    }

    companion object {
        fun newInstance(dashboard: ReferrerDashboard): ReferrerDashboardFragment {
            val fragment = ReferrerDashboardFragment()
            fragment.setDashboard(dashboard)
            return fragment
        }
    }

    private fun setupReferralStores() {
        try {
            val stores = dashboard?.stores
            // The share button is wired only in this branch, so the empty state has no share
            // action; any throw while building the list also falls back to the empty state.
            if (stores != null && stores.isNotEmpty()) {
                binding?.emptyStores?.root?.visibility = View.GONE
                storeAdapter = ReferralAdapter()
                storeAdapter?.addStores(stores)
                binding?.let {
                    it.shareButton.setOnClickListener { onShareButtonClicked(it) }
                    it.shareReferralList.layoutManager = LinearLayoutManager(requireContext())
                    it.shareReferralList.adapter = storeAdapter
                }
            } else {
                showEmptyState()
            }
        } catch (e: Throwable) {
            LogManager.instance.saveLog("referralStoresSetup error $e")
            showEmptyState()
        }
    }

    private fun onShareButtonClicked(view: View) {
        shareReferralLink()
    }

    private fun setDashboard(dashboard: ReferrerDashboard) {
        this.dashboard = dashboard
    }

    private fun showEmptyState() {
        binding?.emptyStores?.let {
            it.root.visibility = View.VISIBLE
            // Opens the same about screen as the header's how-it-works button.
            it.sendButton.setOnClickListener { openAboutFromEmptyState(it) }
        }
    }

    private fun openAboutFromEmptyState(view: View) {
        startActivity(Intent(requireActivity(), AboutReferralActivity::class.java))
    }

    private fun bindClickListeners() {
        binding?.let {
            it.closeButton.setOnClickListener { onListenerClicked(it) }
            it.howItWorksButton.setOnClickListener { openAboutFromHeader(it) }
        }
    }

    private fun onListenerClicked(view: View) {
        listener?.onDone()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.instance.setScreen("screens_swip_app").trackEvent("ReferrerDashboardFragment")
        binding = ReferrerDashboardBinding.inflate(inflater, container, false)
        // A failure here is logged and skips the remaining steps, but the inflated view is still
        // returned.
        try {
            setupReferralStores()
            bindClickListeners()
            bindStats(dashboard?.stats)
            val settings = AppSettings.instance
            // Opening the dashboard turns the stored location setting on when it is off.
            if (!settings.isLocationEnabled()) {
                settings.setLocationEnabled(true)
            }
        } catch (e: Exception) {
            LogManager.instance.saveLog("populateStats error $e")
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view references are cleared; the listener and dashboard are kept for a
        // recreated view.
        binding = null
        storeAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Because hasShared is never cleared, every resume after the first share calls onDone
        // again.
        if (hasShared) listener?.onDone()
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setListener(listener: DashboardCallback): ReferrerDashboardFragment {
        this.listener = listener
        return this
    }

    interface DashboardCallback {
        fun onDone()
    }

}
