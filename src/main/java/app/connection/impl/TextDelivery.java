package app.connection.impl;

import logging.Logger2;

public final class TextDelivery
{
    public static void sendJoined(String prefix, String payload, Logger2.LogTree cb)
    {
        // Plain concatenation, so a null prefix or payload is logged as the text null.
        cb.log(prefix + payload);
    }
}
