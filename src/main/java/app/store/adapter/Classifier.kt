package app.store.adapter

/**
 * The classifier of an order as the server sends it. No value of it is named in the app, so a
 * received value reads as null (see EnumJsonDeserializer).
 */
enum class Classifier
