/*
 * Turns a finished Result into an already settled Promise, resolved with its value on success and
 * rejected with its error otherwise.
 */
package app.async

object ResultAdapter
{
        fun <T> toPromise(result: Result<T>): Promise<T> {
            return if (result.isSuccess()) {
                Promises.resolved(result.getValue())
            } else {
                Promises.rejected(result.getError())
            }
        }

}
