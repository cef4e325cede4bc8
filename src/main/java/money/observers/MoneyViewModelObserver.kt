/*
 * Wires the money screen's view-model LiveData streams to UI actions on the activity: alerts,
 * banners, error and loading handling, award sheets, merchant display and order navigation.
 * bindViewModel registers each observer against the activity, so updates arrive only while it is
 * started and observers go away when it is destroyed. Auth and order streams are registered
 * separately in observeUiStates, which bindViewModel calls partway through. Order data goes
 * through orderManageViewModel and comes back as list updates, removals or navigation to a check
 * screen.
 */
package money.observers

import app.braveto.BraveToFragment
import app.order2.FulfillmentType
import com.it.swip.log.LogManager
import com.it.swip.model.Event
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.ui.refreshMainScreen
import money.ui.showMerchant
import money.ui.showUserOrdersList
import money.ui.stopRefreshing
import app.welnolor.showBraveTo
import app.welnolor.showReferralEvent

fun MoneyActivity.bindViewModel() {
    val activity = this
    with(activity.viewModel) {
        customerSegmentLiveData.observe(activity) {
            activity.showAlert(BraveToFragment.fromEvent(it))
        }

        locationLiveData.observe(activity) { updateLocation(it) }

        getPromoBanners().observe(activity) {
            // A banner tap passing a null id does nothing; only a non-null id opens the news
            // screen.
            activity.binding.welcomeBanners.show(activity, it) { id ->
                if (id != null) activity.navigateToWelcomeNews(id)
            }
        }

        // The message value is not used; any emission refreshes the main screen and clears the
        // progress indicator.
        errorMessageLiveData.observe(activity) {
            activity.refreshMainScreen()
            activity.removeProgress()
        }

        failureResponseLiveData.observe(activity) {
            activity.onFailureResponse(it.state, it.throwable)
        }

        unsuccessfulResponseLiveData.observe(activity) {
            // hasCallback picks the variant; only the callback variant dismisses the error
            // fragment when its action runs.
            if (it.hasCallback) {
                activity.onResponseUnsuccessfulWithCallback(it.response) {
                    activity.dismissErrorFragment()
                }
            } else {
                activity.onResponseUnsuccessful(it.response)
            }
        }

        // The emitted value is ignored, so every emission, whatever it holds, stops
        // pull-to-refresh and refreshes the activity.
        loadingLiveData.observe(activity) { activity.stopRefreshing(); activity.refreshMoneyActivity() }

        activateCardLiveData.observe(activity) {
            activity.navigateToWelvoLinUserDetails(it)
        }

        awardsLiveData.observe(activity) {
            timber.log.Timber.tag("devlog7").d("awardReceivedSheet ${it.type}")
            // Only AWARD opens the referral sheet and only CERTIFICATE_GRANTED opens the
            // certificate sheet; any other event type is ignored.
            when (it.type) {
                Event.EventType.AWARD -> showReferralEvent(activity, it)

                Event.EventType.CERTIFICATE_GRANTED -> showBraveTo(activity, it)

                else -> Unit
            }
        }

        selectedMerchantIdLiveData.observe(activity) { activity.showMerchant(it) }

        unViewedProgramsLiveData
            .observe(activity) { activity.updateUnviewedPrograms() }

        activity.observeUiStates()

        activity.orderManageViewModel.ordersLiveData.observe(activity) {
            when (it) {
                FulfillmentType.MERCHANT_DELIVERY -> activity.navigateToDelivery()

                FulfillmentType.MERCHANT_PICKUP -> activity.navigateToPickup()

                FulfillmentType.MERCHANT_DELIVERY_PICKUP -> Unit
            }
        }

        activity.dialogViewModel.getDebugState().observe(activity) {
            // The pair's first value is the home section and its second is the show flag, while
            // swipeOrange is always passed as true.
            activity.setFilterVisibility(
                homeSection = it.first,
                show = it.second,
                swipeOrange = true
            )
        }

    }
}

private fun MoneyActivity.observeUiStates() {
    val activity = this
    // The try covers only registering the observers; exceptions thrown later inside an observer
    // lambda are not caught here.
    try {
        with(activity.viewModel) {
            getAuthState().observe(activity) { state ->
                state?.apply {
                    // Only a successful state with non-null data updates orders; for an empty list
                    // the first argument is false, but the list is still passed on.
                    if (isSuccessful && data != null) {
                        activity.orderManageViewModel.updateUserOrders(
                            data?.isNotEmpty() == true,
                            data
                        ) {
                            activity.showUserOrdersList(it)
                        }
                    }
                }
            }

            activity.orderManageViewModel.selectedOrderId.observe(activity) {
                timber.log.Timber.tag("devlog7").d("removeOrderById orderId $it")
                // Each emitted id removes that order from the on-screen list.
                activity.binding.ordersList.removeOrder(it)
            }

            activity.orderManageViewModel.orderDetailsLiveData
                .observe(activity) {
                    val orderId = it.id
                    // The check screen is opened before the progress indicator is cleared.
                    activity.navigateToCheck(orderId, it)
                    activity.removeProgress()
                }
        }
    } catch (e: Exception) {
        LogManager.logError("observeViewModelData error $e")
    }
}
