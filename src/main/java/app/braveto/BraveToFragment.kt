/*
 * Shows a full-screen, non-cancelable dialog announcing a customer grade change, built either from
 * an event or from a segment update. The companion builders fill a serializable model and store it
 * in the fragment arguments, and onCreate reads it back. onViewCreated then plays the looping
 * video and message for the segment, writes the title from the percents, wires the button and
 * reports the event as viewed. The button pauses the video, runs the screen's dismiss callback and
 * then closes the dialog.
 */
package app.braveto

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import app.binding.BraveToFragmentBinding
import segment.Segment
import app.network.ApiClient
import app.inject2.AppInfo
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.DiscountCard
import com.it.swip.model.Event
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BraveToFragment : DialogFragment() {

    /**
     * Set in onCreateView; every view access goes through it with safe calls, so a step does
     * nothing while it is null.
     */
    private var binding: BraveToFragmentBinding? = null
    private var dataModel: YobaModel? = null
    /**
     * Does nothing until setOnDismissCallback replaces it; a dialog recreated by the framework
     * gets it again from its screen.
     */
    private var dismissCallback: () -> Unit = { onDismissClickPlaceholder() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close the dialog; the button handler closes it.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.BlackStatusBar)
        (arguments?.getSerializable("data_model") as? YobaModel)?.let { setDataModel(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BraveToFragmentBinding.inflate(layoutInflater, container, false)
        binding?.root?.let { AppInfo.applyInsets(it) }
        Analytics.section("screens_swip_app")
            .screen("BraveToFragment")

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One try block covers all four steps, so an exception in an earlier step skips the later
        // ones, including the click listener and the viewed report.
        try {
            showGradeTitle()
            setTitleText()
            setupClickListener()
            markEventViewed()
        } catch (e: Exception) {
            LogManager.logError("onViewCreated error $e")
        }

    }

    fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    private fun markEventViewed() {
        // Sends only when an id is present and non-empty; fromUpdate never sets eventId, so
        // dialogs built from updates report nothing.
        if (dataModel?.eventId?.isNotEmpty() == true) {
            val endpoint = ApiClient.endpoint
            val callback = EventViewedCallback()
            endpoint.eventViewed(dataModel?.eventId).enqueue(callback)
        }
    }

    private fun showGradeMessage(
        @StringRes text: Int,
        @RawRes playableRes: Int,
    ) {
        binding?.message?.setText(getString(text))
        playRawVideo(playableRes)
    }

    private fun playRawVideo(@RawRes playableId: Int) {
        binding?.let {
            // Builds an android.resource URI from the package name and the numeric raw id, which
            // VideoView can open directly.
            val path = "android.resource://" + it.root.context.packageName + "/" + playableId
            it.video.setVideoURI(Uri.parse(path))
            it.video.start()
            // Restart on completion so the video loops
            it.video.setOnCompletionListener { mp -> it.video.start() }
        }
    }

    private fun onDismissClick(binding: BraveToFragmentBinding, fragment: BraveToFragment, it: View) {
        binding.video.setBackgroundColor(Color.BLACK)
        binding.video.pause()
        fragment.dismissCallback()
        // Posting defers dismiss to a later pass of the main thread, after the callback has
        // returned and the click handler has finished.
        binding.video.post(Runnable {
            fragment.dismiss()
        })
    }

    private fun setupClickListener() {
        binding?.let { binding ->
            val fragment = this
            binding.button.setOnClickListener {
                onDismissClick(binding, fragment, it)
            }
        }
    }

    private fun setDataModel(dataModel: YobaModel) {
        this.dataModel = dataModel
    }

    private fun showGradeTitle() {
        dataModel?.customerSegment?.let {
            // Maps each listed segment to its grade string and looping raw video; any other value,
            // or a null segment, leaves the message and video untouched.
            when (it) {
                Segment.MASS -> showGradeMessage(R.string.grade_change_bronze, R.raw.bronze_new_opt)
                Segment.MASS_AFFLUENT -> showGradeMessage(R.string.grade_change_silver, R.raw.silver_new_opt)
                Segment.AFFLUENT -> showGradeMessage(R.string.grade_change_gold, R.raw.gold_new_opt)
                Segment.PLATINUM -> showGradeMessage(R.string.grade_change_platinum, R.raw.platinum_new_opt)
                Segment.DIAMOND -> showGradeMessage(R.string.grade_change_diamond, R.raw.diamond_new_opt)
                else -> {}
            }
        }
    }

    private fun setTitleText() {
        try {
            if (dataModel != null) {
                // Both percents above zero picks the raised pattern with old and new values, e.g.
                // 3 and 5. Otherwise, say prev 0 and current 5, the received pattern shows only
                // the current percent, so a 0 counts as not supplied.
                if (dataModel!!.prevPercent > 0 && dataModel!!.currentPercent > 0) {
                    binding?.title?.text = getString(
                        R.string.pattern_grade_raised,
                        dataModel?.prevPercent,
                        dataModel?.currentPercent,
                        dataModel?.merchantName,
                    )
                } else {
                    binding?.title?.text = getString(
                        R.string.pattern_grade_received,
                        dataModel?.currentPercent,
                        dataModel?.merchantName,
                    )
                }
            }
        } catch (e: Exception) {
            LogManager.logError("BraveToFragment setTitleText error $e")
        }
    }

    private fun onDismissClickPlaceholder() {

    }

    companion object {

        fun fromEvent(event: Event): BraveToFragment {
            val customTypeExtensions = event.mappedTypeExtensions
            // Percents arrive as Double under these keys and are truncated by toInt, so 2.9
            // becomes 2; a missing key leaves the model's default of 0.
            val previousSegmentPercent = customTypeExtensions?.get("percentFrom") as Double?
            val newSegmentPercent = customTypeExtensions?.get("percentTo") as Double?
            val merchantName = customTypeExtensions?.get("merchantName") as String?
            val customerSegment = customTypeExtensions?.get("customerSegment") as String?
            val dataModel = YobaModel()
            dataModel.merchantName = merchantName
            dataModel.customerSegment = Segment.valueOf(customerSegment ?: "")
            dataModel.eventId = event.id
            if (previousSegmentPercent != null) {
                dataModel.prevPercent = previousSegmentPercent.toInt()
            }
            if (newSegmentPercent != null) {
                dataModel.currentPercent = newSegmentPercent.toInt()
            }
            return createFragment(dataModel)
        }

        fun fromUpdate(update: DiscountCard.CustomerSegmentUpdate): BraveToFragment {
            val dataModel = YobaModel()
            dataModel.merchantName = update.merchantName
            dataModel.currentPercent = update.percent
            // Only the current percent is set and prevPercent stays 0, so setTitleText picks the
            // received pattern.
            dataModel.customerSegment = Segment.valueOf(update.segment)
            return createFragment(dataModel)
        }

        private fun createFragment(dataModel: YobaModel): BraveToFragment {
            val fragment = BraveToFragment()
            // Kept in the arguments, so a dialog recreated by the framework shows it again;
            // onCreate reads it back.
            fragment.arguments = Bundle().apply { putSerializable("data_model", dataModel) }
            return fragment
        }
    }

    /**
     * Serializable so it can travel in the arguments bundle; the defaults of 0 and null stand for
     * values that were not supplied.
     */
    data class YobaModel(
        var merchantName: String? = null,
        var prevPercent: Int = 0,
        var currentPercent: Int = 0,
        var customerSegment: Segment? = null,
        var eventId: String? = null
    ) : java.io.Serializable

    /**
     * Responses of any status are ignored; only failures reported through onFailure are logged.
     */
    private class EventViewedCallback : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            LogManager.logError("eventViewed /events/{eventId}/actions/mark-as-viewed error $t")
        }
    }

}
