package app.viewmodels

import analytics.AnalyticsEvent
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import checkout.PayServices
import header.HeaderState

/**
 * The 3-D Secure page of a card binding: its header goes back to the card form, and leaving the
 * page that way cancels the binding's challenge.
 */
class WebPageViewModel(application: Application, private val mainViewModel: MainViewModel) : BaseViewModel(application) {
    fun setHeader(header: HeaderState) {
        header.setOnBackClickListener { mainViewModel.onBackPressed() }
    }

    fun onBackPressed() {
        PayServices.get().coreComponent.eventSink.onEvent(AnalyticsEvent.CardBindingCancelled)
    }

    class Factory(private val application: Application, private val mainViewModel: MainViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WebPageViewModel(application, mainViewModel) as T
    }
}
