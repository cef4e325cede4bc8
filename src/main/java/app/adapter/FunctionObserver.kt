package app.adapter

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import pn.m_2
import ym.g_2

/**
 * Adapter that wraps a Function1<ValueType?, Unit> into an [Observer].
 */
internal class FunctionObserver<ValueType>(
    private val function: Function1<ValueType?, Unit>,
) : Observer<ValueType?>, m_2
{
    override fun b(): g_2<*> = function
    override fun onChanged(value: ValueType?) { function.invoke(value) }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observer and m_2 can be equal. Equality and hash use b(), so
        // two wrappers around one function match.
        if (other !is Observer<*>  || other !is m_2) {
            return false
        }
        return b() == other.b()
    }

    override fun hashCode(): Int = b().hashCode()
}
