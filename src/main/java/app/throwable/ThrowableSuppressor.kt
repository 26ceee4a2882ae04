package app.throwable

import r9.a_2

open class ThrowableSuppressor : a_2() {
    /**
     * A null level is treated as non-Android and uses addSuppressed; only levels below 19 defer to
     * the parent.
     */
    final override fun a(
        cause: Throwable,
        exception: Throwable,
    ) = if (SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= 19) { // API 19
        cause.addSuppressed(exception)
    } else {
        super.a(cause, exception)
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
