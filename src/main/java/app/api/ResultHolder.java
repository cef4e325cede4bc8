/*
 * Generic base that keeps the single result a subclass passes through its protected constructor.
 */
package app.api;

public class ResultHolder<T extends ApiResult> {

    private ApiResult result;

    protected ResultHolder(
            T result
        ) {

        this.result = result;

    }

}
