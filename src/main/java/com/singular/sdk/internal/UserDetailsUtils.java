/*
 * Turns raw email and phone values into normalized variants keyed by payload key, hashes each to
 * lowercase SHA-256 hex, checks raw and pre-hashed input, and builds the JSON payload that carries
 * a "pii_m" marker. normalize yields the variants, the caller runs each through sha256Hex and
 * stages them, and buildUserDetailsPayloadJson copies that staged map and appends the hashing
 * mode. All members are static and no mutable state is held.
 */
package com.singular.sdk.internal;

import com.singular.sdk.SingularUserDetails;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** User details normalization, hashing, and payload building helpers. */
final class UserDetailsUtils {
	/**
	 * isValidRawPhone counts digits after stripping everything else, so "(555) 12-3" has 6 digits
	 * and passes.
	 */
	static final int MIN_PHONE_DIGITS = 6;
	/**
	 * A 32-byte SHA-256 digest renders as 64 hex characters, the length SHA256_HEX_REGEX matches.
	 */
	static final int SHA256_HEX_LENGTH = 64;
	private static final SingularLog logger = SingularLog.getLogger("UserDetailsUtils");
	/**
	 * Lowercase digits keep sha256Hex output in the same form addManualHash gives accepted
	 * pre-hashed values.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private static final String PII_M_HASHING_MODE_KEY = "pii_m";

	private UserDetailsUtils() {
	}

	// Build user_details JSON payload from final hashed values.

	public static JSONObject buildUserDetailsPayloadJson(Map<String, String> finalHashedUserDetails, HashingMode hashingMode) throws JSONException {
		JSONObject payload = new JSONObject();
		for (Map.Entry<String, String> entry : finalHashedUserDetails.entrySet()) {
			payload.put(entry.getKey(), entry.getValue());
		}
		// Put after the staged entries, so it overwrites any staged "pii_m" key.
		payload.put(PII_M_HASHING_MODE_KEY, hashingMode.value);
		return payload;
	}

	// True for addresses on the gmail.com or googlemail.com domains.
	private static boolean isGmail(String emailLower) {
		return emailLower.endsWith(UserDetailsLiterals.GMAIL_DOMAIN)
				|| emailLower.endsWith(UserDetailsLiterals.GOOGLEMAIL_DOMAIN);
	}

	public static boolean isUserDetailsPayloadEmpty(JSONObject payload) {
		if (payload == null) return true;
		Iterator<String> keys = payload.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			// Any key besides the marker makes the payload non-empty; {} and {"pii_m":1} both
			// count as empty.
			if (!PII_M_HASHING_MODE_KEY.equals(k)) return false;
		}
		return true;
	}
	// True when `value` looks like a SHA-256 hex string (>= 64 hex chars). Accepting >= 64
	// rather than exactly 64 also catches hashed-looking values of the wrong length passed as raw input.

	public static boolean isUserDetailsValueHashed(String value) {
		if (Utils.isEmptyOrNull(value)) return false;
		// matches() must cover the whole trimmed string, so 63 hex characters, or 64 plus a
		// non-hex character, are not treated as hashed.
		return value.trim().matches(UserDetailsLiterals.SHA256_HEX_PREFIX_REGEX);
	}

	// Pre-hashed input must be a SHA-256 hex string. Reject raw-looking values and wrong-shaped hex.

	public static boolean isValidHashedValue(String value) {
		if (Utils.isEmptyOrNull(value)) return false;
		String nospace = value.trim();
		// Checked before the regex so a raw email gets its own log message; either way the value
		// is rejected.
		if (nospace.contains(UserDetailsLiterals.AT)) {
			logger.error("setUserDetails: pre-hashed value looks like a raw email (contains '@'). Pass raw email/phone and the SDK will hash them, or pass a SHA-256 hex string to the pre-hashed setters.");
			return false;
		}
		// Exactly 64 hex characters of either case; the caller lowercases accepted values.
		if (!nospace.matches(UserDetailsLiterals.SHA256_HEX_REGEX)) {
			logger.error("setUserDetails: pre-hashed value is not a valid SHA-256 hex string.");
			return false;
		}
		return true;
	}

	// Email must look like an email address and Telephone number must have at least MIN_PHONE_DIGITS digits.

	public static boolean isValidRawEmail(String email) {
		if (Utils.isEmptyOrNull(email)) return false;
		String nospace = email.trim();
		int at = nospace.indexOf(UserDetailsLiterals.AT);
		// Rejects no "@" and more than one "@".
		if (at < 0 || nospace.indexOf(UserDetailsLiterals.AT, at + 1) != -1) return false;
		int dot = nospace.indexOf(UserDetailsLiterals.DOT, at + 1);
		return dot != -1 && dot < nospace.length() - 1;
	}

	public static boolean isValidRawPhone(String phone) {
		if (Utils.isEmptyOrNull(phone)) return false;
		// Not trimmed first, but whitespace is a non-digit and is stripped anyway.
		String digits = phone.replaceAll(UserDetailsLiterals.NON_DIGIT_REGEX, "");
		return digits.length() >= MIN_PHONE_DIGITS;
	}

	// Normalize raw user values into sub-hash fields keyed by their payload keys.

	public static Map<String, String> normalize(SingularUserDetails singularUserDetails) {
		Map<String, String> hashesMap = new LinkedHashMap<>();
		if (singularUserDetails == null) return hashesMap;
		// Email variants go in before phone variants, and the LinkedHashMap keeps that order for
		// the caller's staging.
		normalizeEmailInto(singularUserDetails.getEmail(), hashesMap);
		normalizePhoneInto(singularUserDetails.getPhoneNumber(), hashesMap);
		return hashesMap;
	}

	private static void normalizeEmailInto(String email, Map<String, String> out) {
		String methodName = "normalize: ";
		if (Utils.isEmptyOrNull(email)) {
			logger.debug(methodName + "no email provided, skipping email variants");
			return;
		}
		try {
			String trimmedAndLowerCase = normalizeEmailStandard(email);
			if (!Utils.isEmptyOrNull(trimmedAndLowerCase)) {
				out.put("em_s256_std", trimmedAndLowerCase);
				if (isGmail(trimmedAndLowerCase)) {
					out.put("em_s256_nd", normalizeGmailLocalPart(trimmedAndLowerCase));
				}
			}
		} catch (Throwable t) {
			logger.error(methodName + "failed to normalize email", t);
			SingularInstance.collectError("e175");
		}
	}

	private static String normalizeEmailStandard(String value) {
		return value.trim().toLowerCase(Locale.ROOT);
	}

	private static String normalizeGmailLocalPart(String email) {
		int at = email.indexOf(UserDetailsLiterals.AT);
		if (at < 0) return email;
		String localPart = email.substring(0, at);
		String domainPart = email.substring(at);
		// The plus-tag regex drops the first "+" and everything after it in the local part, then
		// dots are removed; the domain keeps its dots.
		return localPart.replaceAll(UserDetailsLiterals.PLUS_TAG_REGEX, "").replace(UserDetailsLiterals.DOT, "") + domainPart;
	}

	private static String normalizePhoneDigits(String value) {
		String digits = value.replaceAll(UserDetailsLiterals.NON_DIGIT_REGEX, "");
		return Utils.isEmptyOrNull(digits) ? null : digits;
	}

	private static String normalizePhoneE164(String value) {
		String trimmed = value.trim();
		// Only a "+" that is the first character after trimming survives; "+1 (555) 123-4567"
		// gives "+15551234567", without the "+" it gives "15551234567".
		boolean hasPlus = trimmed.startsWith(UserDetailsLiterals.PLUS);
		String digits = trimmed.replaceAll(UserDetailsLiterals.NON_DIGIT_REGEX, "");
		if (Utils.isEmptyOrNull(digits)) return null;
		return hasPlus ? (UserDetailsLiterals.PLUS + digits) : digits;
	}

	private static void normalizePhoneInto(String phone, Map<String, String> out) {
		String methodName = "normalize: ";
		if (Utils.isEmptyOrNull(phone)) {
			logger.debug(methodName + "no phone provided, skipping phone variants");
			return;
		}
		// Each variant has its own try block, so a failure in one still lets the other be stored.
		try {
			String e164 = normalizePhoneE164(phone);
			if (!Utils.isEmptyOrNull(e164)) out.put("ph_s256_e1", e164);
		} catch (Throwable t) {
			logger.error(methodName + "failed to normalize phone to E.164", t);
			SingularInstance.collectError("e176");
		}
		try {
			String digits = normalizePhoneDigits(phone);
			if (!Utils.isEmptyOrNull(digits)) out.put("ph_s256_d", digits);
		} catch (Throwable t) {
			logger.error(methodName + "failed to normalize phone to digits", t);
			SingularInstance.collectError("e177");
		}
	}

	// Hash a normalized value to lowercase SHA-256 hex. Returns null for null/empty input.

	public static String sha256Hex(String value) {
		String methodName = "sha256Hex: ";
		if (Utils.isEmptyOrNull(value)) {
			logger.debug(methodName + "empty or null value, nothing to hash");
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			byte[] digestBuffer = messageDigest.digest(value.getBytes(StandardCharsets.UTF_8));
			char[] hexChars = new char[digestBuffer.length * 2];
			for (int i = 0; i < digestBuffer.length; i++) {
				// Masking with 0xFF stops sign extension; byte -85 becomes 171 (0xAB), giving 'a'
				// then 'b' instead of a negative index.
				int byteValue = digestBuffer[i] & 0xFF;
				hexChars[i * 2] = HEX[byteValue >>> 4];
				hexChars[i * 2 + 1] = HEX[byteValue & 0x0F];
			}
			return new String(hexChars);
		} catch (Throwable t) {
			logger.error(methodName + "failed to hash user details value", t);
			SingularInstance.collectError("e180");
			return null;
		}
	}

	public interface UserDetailsLiterals {
		/**
		 * Open-ended length, used only to spot hashed-looking raw input; pre-hashed setters use
		 * the exact-length regex below.
		 */
		String SHA256_HEX_PREFIX_REGEX = "[0-9a-fA-F]{64,}";
		String SHA256_HEX_REGEX = "[0-9a-fA-F]{64}";
		String NON_DIGIT_REGEX = "[^0-9]";
		String GMAIL_DOMAIN = "@gmail.com";
		String GOOGLEMAIL_DOMAIN = "@googlemail.com";
		String AT = "@";
		String DOT = ".";
		String PLUS = "+";
		/**
		 * Matches from the first "+" to the end, so "a+b+c" becomes "a".
		 */
		String PLUS_TAG_REGEX = "\\+.*";
	}

	// SDK hashing mode applied to a final payload; serialized as the "pii_m" marker.
	public enum HashingMode {
		/**
		 * storeUserDetails picks DEV_HASHED when any pre-hashed identifier was accepted, else
		 * SDK_HASHED; the int value is what lands under "pii_m".
		 */
		DEV_HASHED(0),
		SDK_HASHED(1);

		final int value;

		HashingMode(int value) {
			this.value = value;
		}
	}
}
