package util

/** A short name for log lines: the value's class name, without its contents. */
fun Any.describe(): String = this::class.java.simpleName
