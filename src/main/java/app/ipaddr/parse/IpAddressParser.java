package app.ipaddr.parse;

import inet.ipaddr.MACAddressString;
import inet.ipaddr.format.validate.MACAddressProvider;
import inet.ipaddr.mac.MACAddress;

/**
 * Parses the held character sequence into 6 or 8 byte-wide segments. getAddress() builds the
 * result once and caches it.
 */
public final class IpAddressParser implements MACAddressProvider {

	public final MACAddressString owner;
	public final CharSequence source;
	public MACAddress cachedAddress;

	public IpAddressParser(MACAddressString owner, CharSequence source) {
		this.source = source;
		this.owner = owner;
	}

	@Override
	public final MACAddress getAddress() {
		if(cachedAddress == null) {
			synchronized(this) {
				if(cachedAddress == null) {
					cachedAddress = parse();
				}
			}
		}
		return cachedAddress;
	}

	/**
	 * Parses the held text with the owner's validation options. The library builds the 6 or 8
	 * byte-wide segments, widens a trailing range into the missing slots; text it cannot
	 * parse gives null.
	 */
	public final MACAddress parse() {
		return new MACAddressString(source.toString(), owner.getValidationOptions()).getAddress();
	}

}
