// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.xplat.yandex.pay.diehard

import app.card.ErrorKind
import app.card.SdkSource
import app.card.ThreeDsStatus
import com.yandex.xplat.yandex.pay.NetworkServiceError

/**
 * An error the card service reported in its answer's status.
 */
class DiehardBackendApiError(val status: ThreeDsStatus) : NetworkServiceError(
    ErrorKind.network, SdkSource.diehard, null,
    "Card service error: ${status.status} ${status.statusCode ?: ""} ${status.statusDescription ?: ""}".trim(),
)
