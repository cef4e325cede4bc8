/*
 * Declares an internal class whose only constructor takes a DefaultConstructorMarker and ignores
 * it.
 */
package support

import kotlin.jvm.internal.DefaultConstructorMarker

internal class SyntheticCtorHolder(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker)
