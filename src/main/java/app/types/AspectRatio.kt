package app.types

import com.google.gson.annotations.SerializedName

enum class AspectRatio {
	@SerializedName("0")
	ONE_TO_ONE,
	@SerializedName("1")
	FOUR_TO_FIVE;

	/**
	 * FOUR_TO_FIVE ignores screenWidth and always gives 480; ONE_TO_ONE returns the width
	 * unchanged.
	 */
	fun getHeight(screenWidth: Int): Int = when (this) {
		ONE_TO_ONE -> screenWidth
		FOUR_TO_FIVE -> 480
	}
}
