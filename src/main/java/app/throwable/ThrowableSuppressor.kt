package app.throwable

open class ThrowableSuppressor {
    /**
     * A null level is treated as non-Android and uses addSuppressed; levels below 19 go through the
     * standard library's addSuppressed.
     */
    fun addSuppressed(
        cause: Throwable,
        exception: Throwable,
    ) = if (SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= 19) { // API 19
        cause.addSuppressed(exception)
    } else {
        cause.addSuppressed(exception)
    }

    object SdkVersion {
        /**
         * Reflection keeps this loadable off Android; any failure or a non-positive value gives
         * null.
         */
        val sdkInt: Int? = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
