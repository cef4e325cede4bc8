/*
 * Shared base for this package's view models. It gives shortcuts to the application's resources
 * and context, and to the payment repository from the PayServices singleton. Its error handling
 * routes failures into a parent MainViewModel.
 */
package app.viewmodels

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import app.checkout.PaymentOutcome
import app.payment.data.PaymentRepository
import app.payment.action.ErrorAction
import checkout.PayServices
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected fun getResources(): Resources {
        return getApplication<Application>().resources
    }

    protected fun getAppContext(): Context {
        return getApplication<Application>().applicationContext
    }

    protected fun getRepository(): PaymentRepository {
        return PayServices.instance().repository()
    }

    /**
     * The checks run in order and the first match wins. Authorization errors reset the parent's
     * state. Validation errors dispatch a Failure built from the validation result. Anything else
     * dispatches a Message carrying the error's localized message.
     */
    protected fun handleError(error: Throwable, parentViewModel: MainViewModel) {
        if (error is AuthorizationException) {
            parentViewModel.resetState()
        } else if (error is ValidationException) {
            parentViewModel.getStore().dispatch(ErrorAction(PaymentOutcome.Failure(com.yandex.pay.core.data.Error(error.validationResult))))
        } else {
            parentViewModel.getStore().dispatch(ErrorAction(PaymentOutcome.Message(ErrorDescriptor(error.localizedMessage), null)))
        }
    }
}
