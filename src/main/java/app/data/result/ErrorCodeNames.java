/*
 * Maps error codes 1 to 8 to their constant names; any other value, including 0, yields the
 * four-letter string "null" rather than a null reference.
 */
package app.data.result;

public final class ErrorCodeNames {
    public static String nameOf(int errorCode) {
        if (errorCode == 1) return "GENERIC_ERROR";
        if (errorCode == 2) return "INVALID_CREDENTIALS";
        if (errorCode == 3) return "TOTP_REGISTRATION_REQUIRED";
        if (errorCode == 4) return "TOTP_LOGIN_REQUIRED";
        if (errorCode == 5) return "TOTP_INVALID_CODE";
        if (errorCode == 6) return "TOTP_LOCKED";
        if (errorCode == 7) return "ROOM_NO_PERMISSION";
        if (errorCode == 8) return "ROOM_NOT_CREATED";
        return "null";
    }
}
