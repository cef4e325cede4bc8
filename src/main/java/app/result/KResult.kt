package app.result

typealias KResult<T> = kotlin.Result<T>
