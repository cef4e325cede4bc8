package app.types

import com.google.gson.annotations.SerializedName

enum class AspectRatio {
	@SerializedName("0")
	ONE_TO_ONE,
	@SerializedName("1")
	FOUR_TO_FIVE;

	/**
	 * FOUR_TO_FIVE gives 5/4 of screenWidth, e.g. 320 gives 400; ONE_TO_ONE returns the width
	 * unchanged.
	 */
	fun getHeight(screenWidth: Int): Int = when (this) {
		ONE_TO_ONE -> screenWidth
		FOUR_TO_FIVE -> screenWidth * 5 / 4
	}
}
