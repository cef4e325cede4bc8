package app.work

import androidx.work.ListenableWorker

class OneTimeWorkRequest(builder: Builder) :
	WorkRequestBase(builder.mId, builder.mWorkSpec, builder.mTags) {
	/**
	 * Builder for [OneTimeWorkRequest]s.
	 *
	 * @param workerClass The [ListenableWorker] to use to run this [OneTimeWorkRequest]
	 */
	class Builder(workerClass: Class<out ListenableWorker>) :
		WorkRequestBase.Builder<Builder, OneTimeWorkRequest>(workerClass) {

		override fun build(): OneTimeWorkRequest {
			// Backoff criteria combined with a device-idle constraint is rejected here, so such a
			// request is never constructed.
			if (mBackoffCriteriaSet && mWorkSpec.constraints.requiresDeviceIdle()) {
				throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
			}
			return OneTimeWorkRequest(this)
		}

		/**
		 * Typed self-reference matching the Builder type argument passed to the base class.
		 */
		override val thisObject: Builder
			get() = this
	}

	companion object {
		/**
		 * Factory method for creating a [OneTimeWorkRequest] instance for
		 * the specified [ListenableWorker].
		 *
		 * @param workerClass The [ListenableWorker]
		 * use to run this [OneTimeWorkRequest]
		 * @return An instance of [OneTimeWorkRequest] built with a default builder
		 */
		@JvmStatic
		fun of(
			workerClass: Class<out ListenableWorker>
		): OneTimeWorkRequest {
			// Builds with every builder default left untouched.
			return Builder(workerClass).buildRequest()
		}
	}
}
