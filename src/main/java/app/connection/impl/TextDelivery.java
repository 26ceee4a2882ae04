package app.connection.impl;

import timber.log.Timber;

public final class TextDelivery
{
    public static void sendJoined(String prefix, String payload, Timber.Forest cb)
    {
        // Tags the next log line. Plain concatenation, so a null prefix or payload appears as the
        // text null.
        cb.tag(prefix + payload);
    }
}
