/*
 * Supplies no InputMerger for any class name, always returning null.
 */
package app.work

import androidx.work.InputMerger
import androidx.work.InputMergerFactory

object NoOpClassResolver : InputMergerFactory() {
	override fun createInputMerger(className: String): InputMerger? {
		return null
	}
}
