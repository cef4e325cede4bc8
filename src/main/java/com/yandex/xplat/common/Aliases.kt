package com.yandex.xplat.common

/**
 * The cross-platform names of the JSON value and the result the card binding side reads.
 */
typealias JSONItem = app.async.JsonValue

typealias Result<T> = app.async.Result<T>
