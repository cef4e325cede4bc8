// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.xplat.yandex.pay

import app.card.ApiStatus
import app.card.ErrorKind
import app.card.SdkSource

/**
 * An error the mobile backend reported in its answer's status.
 */
class MobileBackendApiError(val status: ApiStatus) : NetworkServiceError(
    ErrorKind.network, SdkSource.mobile_backend, status.code, status.message ?: status.status,
)
