package app.adapter

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlin.Function

/**
 * Adapter that wraps a Function1<ValueType?, Unit> into an [Observer].
 */
internal class FunctionObserver<ValueType>(
    private val function: Function1<ValueType?, Unit>,
) : Observer<ValueType?>, FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: ValueType?) { function.invoke(value) }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observer and FunctionAdapter can be equal. Equality and hash use getFunctionDelegate(), so
        // two wrappers around one function match.
        if (other !is Observer<*>  || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
