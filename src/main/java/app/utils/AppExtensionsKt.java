/*
 * Static helpers, most taking their receiver as the first argument, that filter and trim
 * phone-number strings, build notification channels, test and format LocalDateTime values against
 * the current clock, hash strings and shift times between the device zone and UTC. The relative
 * formatters run a ladder of predicates in a fixed order (just now, within the hour, today,
 * yesterday, this week) and return at the first match, so each later check only sees values the
 * earlier ones rejected. Each date predicate calls LocalDateTime.now() itself, so one formatting
 * call can read the clock several times.
 */
package app.utils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import uk.co.prilano.horizon.R;

import timber.log.Timber;

public final class AppExtensionsKt {
	public static final String removeLeadingSlash(String str) {
		Intrinsics.checkNotNullParameter(str, "<this>");
		// Strips at most one leading slash and leaves a lone "/" unchanged because the length must
		// exceed 1: "//a" becomes "/a" and "/" stays "/".
		return (str.length() <= 1 || StringsKt.first(str) != '/') ? str : str.substring(1);
	}

	/**
	 * Keeps characters that Character.isDigit accepts, plus + # * and commas, then drops leading
	 * commas only. For example ",,12 34,5" filters to ",,1234,5" and returns "1234,5". An input
	 * with no kept characters, or only commas, returns "".
	 */
	public static final String extractDialPart(String str) {
		CharSequence charSequence;
		Intrinsics.checkNotNullParameter(str, "<this>");
		List listOf = CollectionsKt.listOf(new Character[]{'+', '#', '*', ','});
		StringBuilder sb2 = new StringBuilder();
		int i = 0;
		int m = str.length();
		// Keep only digits and the dial symbols
		while (i < m) {
			char it = str.charAt(i);
			if (listOf.contains(Character.valueOf(it)) || Character.isDigit(it)) {
				sb2.append(it);
			}
			i++;
		}
		String filtered = sb2.toString();
		Intrinsics.checkNotNullExpressionValue(filtered, "filterTo(StringBuilder(), predicate).toString()");
		char[] trimChars = {','};
		int length = filtered.length();
		// Drop leading commas
		charSequence = "";
		i = 0;
		while (i < length) {
			char next = filtered.charAt(i);
			boolean isTrimChar = false;
			for (char trimChar : trimChars) {
				if (next == trimChar) {
					isTrimChar = true;
					break;
				}
			}
			if (!isTrimChar) {
				// Takes the rest of the string from the first non-comma, so commas after that
				// point are kept.
				charSequence = filtered.subSequence(i, filtered.length());
				break;
			}
			i++;
		}
		return charSequence.toString();
	}

	public static final String removeWhitespace(String str) {
		Intrinsics.checkNotNullParameter(str, "<this>");
		// The pattern is compiled on every call; without the UNICODE_CHARACTER_CLASS flag, \s
		// matches space, tab, newline, vertical tab, form feed and carriage return.
		Pattern pattern = Pattern.compile("\\s");
		Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
		String replaceAll = pattern.matcher(str).replaceAll("");
		Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
		return replaceAll;
	}

	/**
	 * Returns a channel definition rather than a notification builder. The int is passed as the
	 * importance argument of NotificationChannelCompat.Builder, title becomes the channel name and
	 * content its description. The sound uses the default notification audio attributes, and
	 * lights are always on in the app colour resource.
	 */
	public static final NotificationChannelCompat buildNotificationBuilder(Context context, String channelId, int smallIcon, String title, String content, Uri soundUri, boolean enableBadging) {
		final NotificationChannelCompat.Builder builder = new NotificationChannelCompat.Builder(channelId, smallIcon);
		builder.setName(title);
		builder.setDescription(content);
		builder.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
		builder.setShowBadge(enableBadging);
		builder.setLightsEnabled(true);
		builder.setLightColor(ContextCompat.getColor(context, R.color.magenta3));
		return builder.build();
	}

	public static final NotificationChannelCompat buildDefaultNotificationBuilder(Context context, String str2, int i3, String str4, String str5, Uri uri6) {
		// Same channel with badging always enabled.
		return AppExtensionsKt.buildNotificationBuilder(context, str2, i3, str4, str5, uri6, true);
	}

	/**
	 * str2 is the default region for numbers written without a leading +. A parse failure is
	 * logged under the "StringExtensions" tag and reported as false. Types such as
	 * FIXED_LINE_OR_MOBILE also give false, because only an exact MOBILE match counts.
	 */
	public static final boolean isMobileNumber(String str, String str2) {
		Intrinsics.checkNotNullParameter(str, "<this>");
		Intrinsics.checkNotNullParameter(str2, "countryCode");
		try {
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			return phoneUtil.getNumberType(phoneUtil.parse(str, str2)) == PhoneNumberUtil.PhoneNumberType.MOBILE;
		} catch (NumberParseException e) {
			Timber.Forest logger = Timber.Forest;
			logger.tag("StringExtensions");
			logger.e(e);
			return false;
		}
	}

	/**
	 * Uses the default locale's country as the region. When the platform returns null because it
	 * cannot format the number, the input comes back unchanged.
	 */
	public static final String toE164(String str) {
		Intrinsics.checkNotNullParameter(str, "<this>");
		String str2 = Locale.getDefault().getCountry();
		Intrinsics.checkNotNullExpressionValue(str2, "getDefault().country");
		String str22 = PhoneNumberUtils.formatNumberToE164(str, str2);
		return str22 == null ? str : str22;
	}

	public static final boolean isYesterday(LocalDateTime localDateTime) {
		// Requires the current year and a day-of-year equal to that of now minus one day.
		return AppExtensionsKt.isThisYear(localDateTime) && localDateTime.getDayOfYear() == LocalDateTime.now().minusDays(1L).getDayOfYear();
	}

	/**
	 * Checks go from finest to coarsest. Under a minute gives "just now", up to 59 minutes gives
	 * the count of minutes plus a localized suffix, and later today gives whole hours truncated,
	 * so 3 h 50 min shows 3. Then comes yesterday, the weekday name for values more than one and
	 * less than six days before now, and otherwise dd/MM/yyyy.
	 */
	public static final String formatRelativeTime(LocalDateTime localDateTime, Context context) {
		DateTimeFormatter ofPattern;
		String daysBetween;
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		if (AppExtensionsKt.isJustNow(localDateTime)) {
			return context.getString(R.string.just_now);
		}
		if (AppExtensionsKt.isWithinLastHour(localDateTime)) {
			// minutesSince truncates, so 59 min 59 s shows 59.
			return AppExtensionsKt.minutesSince(localDateTime) + " " + context.getString(R.string.cont_desc_minutes_ago);
		}
		if (AppExtensionsKt.isToday(localDateTime)) {
			return Duration.between(localDateTime, LocalDateTime.now()).toHours() + " " + context.getString(R.string.cont_desc_hours_ago);
		}
		if (AppExtensionsKt.isYesterday(localDateTime)) {
			return context.getString(R.string.yesterday);
		}
		if (AppExtensionsKt.isThisWeek(localDateTime)) {
			// The pattern letters use the default locale, so the weekday name follows the device
			// language.
			ofPattern = DateTimeFormatter.ofPattern("EEEE");
			daysBetween = localDateTime.format(ofPattern);
			Intrinsics.checkNotNullExpressionValue(daysBetween, "{\n            val format\u2026 format(format)\n        }");
			return daysBetween;
		}
		ofPattern = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		daysBetween = localDateTime.format(ofPattern);
		Intrinsics.checkNotNullExpressionValue(daysBetween, "{\n            val format\u2026 format(format)\n        }");
		return daysBetween;
	}

	/**
	 * Gives the localized today or yesterday word. Otherwise, within the current year it shows the
	 * full weekday, the day and the abbreviated month; older years add a two-digit year.
	 */
	public static final String formatDateWithWeekday(LocalDateTime localDateTime, Context context) {
		DateTimeFormatter ofPattern;
		String format;
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		if (AppExtensionsKt.isToday(localDateTime)) {
			return context.getString(R.string.today);
		}
		if (AppExtensionsKt.isYesterday(localDateTime)) {
			return context.getString(R.string.yesterday);
		}
		if (AppExtensionsKt.isThisYear(localDateTime)) {
			ofPattern = DateTimeFormatter.ofPattern("EEEE dd MMM");
			format = localDateTime.format(ofPattern);
			Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
			return format;
		}
		ofPattern = DateTimeFormatter.ofPattern("EEEE dd MMM yy");
		format = localDateTime.format(ofPattern);
		Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
		return format;
	}

	/**
	 * Same ladder as formatDateWithWeekday, with the short weekday and a comma, for example "Mon,
	 * 03 Jun" in an English locale.
	 */
	public static final String formatDateWithShortWeekday(LocalDateTime localDateTime, Context context) {
		DateTimeFormatter ofPattern;
		String format;
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		if (AppExtensionsKt.isToday(localDateTime)) {
			return context.getString(R.string.today);
		}
		if (AppExtensionsKt.isYesterday(localDateTime)) {
			return context.getString(R.string.yesterday);
		}
		if (AppExtensionsKt.isThisYear(localDateTime)) {
			ofPattern = DateTimeFormatter.ofPattern("EEE, dd MMM");
			format = localDateTime.format(ofPattern);
			Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
			return format;
		}
		ofPattern = DateTimeFormatter.ofPattern("EEE, dd MMM yy");
		format = localDateTime.format(ofPattern);
		Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
		return format;
	}

	public static final String formatTime(LocalDateTime localDateTime) {
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		// 24-hour clock with zero padding, so 9:05 pm shows "21:05".
		String format = localDateTime.format(DateTimeFormatter.ofPattern("HH:mm"));
		Intrinsics.checkNotNullExpressionValue(format, "format(format)");
		return format;
	}

	/**
	 * True only for a value today that is less than one whole minute before now. Values later
	 * today give a negative minute count and also pass.
	 */
	public static final boolean isJustNow(LocalDateTime localDateTime) {
		return AppExtensionsKt.isThisYear(localDateTime) && AppExtensionsKt.isThisMonth(localDateTime)
				&& AppExtensionsKt.isToday(localDateTime) && AppExtensionsKt.isWithinLastHour(localDateTime)
				&& AppExtensionsKt.minutesSince(localDateTime) < 1L;
	}

	public static final boolean isThisYear(LocalDateTime localDateTime) {
		// Each check compares one field with a fresh now(); the narrower checks below include this
		// one so that the same day in another year or month does not match.
		return localDateTime.getYear() == LocalDateTime.now().getYear();
	}

	public static final boolean isThisMonth(LocalDateTime localDateTime) {
		return AppExtensionsKt.isThisYear(localDateTime) && localDateTime.getMonth() == LocalDateTime.now().getMonth();
	}

	public static final boolean isToday(LocalDateTime localDateTime) {
		return AppExtensionsKt.isThisYear(localDateTime) && AppExtensionsKt.isThisMonth(localDateTime) && localDateTime.getDayOfMonth() == LocalDateTime.now().getDayOfMonth();
	}

	public static final boolean isWithinLastHour(LocalDateTime localDateTime) {
		// 59 is the last whole minute accepted; 60 minutes or more falls through to the hour
		// branch.
		return AppExtensionsKt.isToday(localDateTime) && AppExtensionsKt.minutesSince(localDateTime) <= 59L;
	}

	public static final long minutesSince(LocalDateTime localDateTime) {
		// Duration.toMinutes truncates toward zero, so 90 s gives 1 and -90 s gives -1.
		final Duration between = Duration.between(localDateTime, LocalDateTime.now());
		return between.toMinutes();
	}

	/**
	 * Same order of checks as formatRelativeTime, but with compact suffixes such as "5m" and "3h"
	 * in place of localized phrases.
	 */
	public static final String formatShortRelativeTime(LocalDateTime localDateTime, Context context) {
		DateTimeFormatter ofPattern23;
		String daysBetween2;
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		if (AppExtensionsKt.isJustNow(localDateTime)) {
			return context.getString(R.string.just_now);
		}
		if (AppExtensionsKt.isWithinLastHour(localDateTime)) {
			return AppExtensionsKt.minutesSince(localDateTime) + "m";
		}
		if (AppExtensionsKt.isToday(localDateTime)) {
			return Duration.between(localDateTime, LocalDateTime.now()).toHours() + "h";
		}
		if (AppExtensionsKt.isYesterday(localDateTime)) {
			return context.getString(R.string.yesterday);
		}
		if (AppExtensionsKt.isThisWeek(localDateTime)) {
			ofPattern23 = DateTimeFormatter.ofPattern("EEEE");
			daysBetween2 = localDateTime.format(ofPattern23);
			Intrinsics.checkNotNullExpressionValue(daysBetween2, "{\n            val format\u2026 format(format)\n        }");
			return daysBetween2;
		}
		ofPattern23 = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		daysBetween2 = localDateTime.format(ofPattern23);
		Intrinsics.checkNotNullExpressionValue(daysBetween2, "{\n            val format\u2026 format(format)\n        }");
		return daysBetween2;
	}

	/**
	 * Today shows only HH:mm; yesterday puts the localized word first, as in "Yesterday, 18:40" in
	 * an English locale. Within the current year it shows "dd MMM, HH:mm", and other years add a
	 * two-digit year.
	 */
	public static final String formatMessageTime(LocalDateTime localDateTime, Context context) {
		DateTimeFormatter ofPattern;
		String format;
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		if (AppExtensionsKt.isToday(localDateTime)) {
			ofPattern = DateTimeFormatter.ofPattern("HH:mm");
			format = localDateTime.format(ofPattern);
			Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
			return format;
		}
		if (AppExtensionsKt.isYesterday(localDateTime)) {
			ofPattern = DateTimeFormatter.ofPattern("HH:mm");
			return context.getString(R.string.yesterday) + ", " + localDateTime.format(ofPattern);
		}
		if (AppExtensionsKt.isThisYear(localDateTime)) {
			ofPattern = DateTimeFormatter.ofPattern("dd MMM, HH:mm");
			format = localDateTime.format(ofPattern);
			Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
			return format;
		}
		ofPattern = DateTimeFormatter.ofPattern("dd MMM yy, HH:mm");
		format = localDateTime.format(ofPattern);
		Intrinsics.checkNotNullExpressionValue(format, "{\n            val format\u2026 format(format)\n        }");
		return format;
	}

	public static final boolean isSameDay(LocalDateTime localDateTime, LocalDateTime localDateTime2) {
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		Intrinsics.checkNotNullParameter(localDateTime2, "localDateTime");
		// Compares calendar fields only and ignores the time of day, so 23:59 and 00:00 of the
		// same date match. Neither value is shifted between zones first.
		boolean z = localDateTime.getYear() == localDateTime2.getYear() && localDateTime.getMonth() == localDateTime2.getMonth() && localDateTime.getDayOfMonth() == localDateTime2.getDayOfMonth();
		return z;
	}

	public static final Uri getNotificationSoundUri(Context context) {
		String str;
		Intrinsics.checkNotNullParameter(context, "context");
		final Resources resources = context.getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("android.resource://");
			builder.append(resources.getResourcePackageName(R.raw.sound_notify));
			builder.append('/');
			builder.append(resources.getResourceTypeName(R.raw.sound_notify));
			builder.append('/');
			builder.append(resources.getResourceEntryName(R.raw.sound_notify));
			str = builder.toString();
		} catch (Resources.NotFoundException e) {
			Timber.e(e, "Resource 2131820560 not found");
			str = null;
		}
		return Uri.parse(str);
	}

	/**
	 * Returns the hex MD5 of the UTF-8 bytes. BigInteger with signum 1 reads the digest as
	 * unsigned, and %032x restores leading zeros, so the output is always 32 lowercase hex
	 * characters. Any exception, including the checked NoSuchAlgorithmException, is rethrown
	 * unchanged.
	 */
	public static final String md5Hash(String str) {
		try {
			Intrinsics.checkNotNullParameter(str, "<this>");
			final MessageDigest instance = MessageDigest.getInstance("MD5");
			byte[] bytes = str.getBytes(Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
			byte[] digest = instance.digest(bytes);
			String format = String.format("%032x", new BigInteger(1, digest));
			return format;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final boolean isLifecycleStarted() {
		// ProcessLifecycleOwner reflects the whole app process, so this is true while its state is
		// STARTED or RESUMED.
		return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	/**
	 * The window is measured from the current instant rather than by calendar days: strictly after
	 * six days ago and strictly before one day ago, within the current year.
	 */
	public static final boolean isThisWeek(LocalDateTime localDateTime) {
		return AppExtensionsKt.isThisYear(localDateTime) && localDateTime.isBefore(LocalDateTime.now().minusDays(1L))
				&& localDateTime.isAfter(LocalDateTime.now().minusDays(6L));
	}

	public static final boolean isDebugBuild() {
		// Compares two fixed strings, so it returns false.
		return Intrinsics.areEqual("RELEASE", "DEBUG");
	}

	public static final boolean isQaBuild() {
		// Compares two fixed strings, so it returns false.
		return Intrinsics.areEqual("RELEASE", "QA");
	}

	public static final int stringHashCode(String str) {
		Intrinsics.checkNotNullParameter(str, "<this>");
		// String.hashCode depends only on the characters, so the same text gives the same value on
		// every run.
		return str.hashCode();
	}

	public static final LocalDateTime toUtc(LocalDateTime localDateTime) {
		// Reads the value as wall-clock time in the device zone and returns the wall-clock time of
		// the same instant in UTC. For example, 10:00 at UTC+01:00 becomes 09:00.
		LocalDateTime localDateTime2 = localDateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
		Intrinsics.checkNotNullExpressionValue(localDateTime2, "atZone(ZoneId.systemDefa\u2026et.UTC).toLocalDateTime()");
		return localDateTime2;
	}

	public static final LocalDateTime fromUtc(LocalDateTime localDateTime) {
		Intrinsics.checkNotNullParameter(localDateTime, "<this>");
		// The inverse of toUtc: 09:00 UTC becomes 10:00 in a UTC+01:00 device zone.
		LocalDateTime localDateTime2 = localDateTime.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
		Intrinsics.checkNotNullExpressionValue(localDateTime2, "atZone(ZoneOffset.UTC).w\u2026ault()).toLocalDateTime()");
		return localDateTime2;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic casts are erased, so the original throwable propagates as is. The
		// RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}
}
