package app.ipaddr.parse;

import app.supplier.f0_2;

import app.ipaddr.parse.a_2;
import app.ipaddr.parse.f_2;
import app.ipaddr.parse.g_2;
import app.ipaddr.parse.i_2;

import inet.ipaddr.IncompatibleAddressException;

import java.util.Objects;

/**
 * Parses the held character sequence into 6 or 8 byte-wide segments. q() builds the result once
 * and caches it.
 */
public final class IpAddressParser extends f_2 implements g_2 {

	public final f0_2 owner;
	public j9.a_2 cachedAddress;

	public IpAddressParser(f0_2 owner, CharSequence source) {
		super(source);
		this.owner = owner;
	}

	@Override
	public final j9.a_2 q() {
		if(cachedAddress == null) {
			synchronized(this) {
				if(cachedAddress == null) {
					cachedAddress = parse();
					l = null;
				}
			}
		}
		return cachedAddress;
	}

	public final j9.a_2 parse() {
		j9.b_2 network = owner.l.u;
		final j9.b_2.a_2 factory = (network == null ? b9.a_2.s() : network).l;
		CharSequence input = this.u;
		int count = this.m;
		j9.b_2 segmentNetwork = owner.l.u;
		final j9.b_2.a_2 segmentFactory = (segmentNetwork == null ? b9.a_2.s() : segmentNetwork).l;
		int kind = this.x;
		// Starts at 6 segments and widens to 8 when w is set or the input count needs it.
		int maxCount = 6;
		final int expectedCount;
		if(kind == 0) {
			if(this.w) {
				maxCount = 8;
			}
			expectedCount = maxCount;
		} else if(kind == 3) {
			expectedCount = this.w ? 4 : 3;
			if(count > 3 || this.w) {
				maxCount = 8;
			}
		} else {
			// When neither q nor v is set, more than 6 inputs also widens to 8.
			if(!q && !v ? count > 6 || this.w : this.w) {
				maxCount = 8;
			}
			expectedCount = maxCount;
		}
		// Slots still to fill. For example, kind 3 with w unset and 2 inputs gives 3 - 2 = 1 slot,
		// which is later expanded.
		int extraSlotsRemaining = expectedCount - count;
		boolean filledAllSlots = (extraSlotsRemaining <= 0);
		j9.f_2[] segments = segmentFactory.d(maxCount);
		int writeIndex = 0;
		for(int i = 0; i < count; i++) {
			long val = h(i, 2);
			long upperVal = h(i, 10);
			if(kind == 3) {
				// Splits a 16-bit value into high and low bytes. A range whose high bytes differ
				// must cover the whole low byte: 0x1200-0x13ff passes, 0x1200-0x1310 throws.
				int val11 = (int) val;
				int val12 = val11 >>> 8;
				int upperVal11 = (int) upperVal;
				int upperVal12 = upperVal11 >>> 8;
				int val21 = val11 & 0xff;
				int upperVal21 = upperVal11 & 0xff;
				if(val12 != upperVal12) {
					if(upperVal21 - val21 != 0xff) {
						throw new IncompatibleAddressException(input);
					}
				}
				// writeIndex is left on the low byte. The shared increment at the loop end moves
				// past it.
				segments[writeIndex++] = createSegment(input, val12, upperVal12, false, this, i, segmentFactory);
				segments[writeIndex] = createSegment(input, val21, upperVal21, false, this, i, segmentFactory);
			} else if(!q && !v) {
				segments[writeIndex] = createSegment(input, (int)val, (int)upperVal, true, this, i, segmentFactory);
			} else {
				// the final input segment takes up all the slots that are left over
				int j = i == count - 1 ? extraSlotsRemaining + 1 : 3;
				extraSlotsRemaining -= (j - 1);
				// Bytes are emitted most significant first. After a byte that is a range, each
				// lower byte must span 0x00-0xff, or it throws.
				boolean rangeFlagSegment = val != upperVal;
				boolean singleSegs = true;
				boolean prevRangeFlagSegment = false;
				for(int n = j - 1; n >= 0; n--) {
					int lowerVal, upperVal2;
					if(rangeFlagSegment) {
						int shift = n << 3;
						lowerVal = (int) (val >>> shift) & 0xff;
						upperVal2 = (int) (upperVal >>> shift) & 0xff;
						if(prevRangeFlagSegment && upperVal2 - lowerVal != 0xff) {
							throw new IncompatibleAddressException(input);
						}
						prevRangeFlagSegment = lowerVal != upperVal2;
						// singleSegs stays true only when the whole value fits in the lowest byte.
						// Once cleared, it stays false for the remaining bytes.
						if(n != 0 || lowerVal != val) {
							singleSegs = false;
						} else if(upperVal2 != upperVal) {
							l[(i << 4) | 0] &= ~0x80000;
						}
					} else {
						lowerVal = upperVal2 = (int) (val >> (n << 3)) & 0xff;
						if(n != 0 || lowerVal != val) {
							singleSegs = false;
						}
					}
					segments[writeIndex++] = createSegment(input, lowerVal, upperVal2, singleSegs, this, i, segmentFactory);
				}
				// This branch has already advanced writeIndex once per byte, so it skips the
				// expansion and the shared increment.
				continue;
			}

			// only the last segment flagged this way is expanded into the missing slots
			if(!filledAllSlots && l(i)) {
				int j = i + 1;
				boolean lastRange = true;
				for(; j < count; j++) {
					if(l(j)) {
						lastRange = false;
						break;
					}
				}
				if(lastRange) {
					// Each missing slot becomes a 0-0xff segment. For kind 3, one segment object
					// fills both bytes of the slot.
					for(int k = extraSlotsRemaining; k > 0; k--) {
						if(kind == 3) {
							j9.f_2 fullSegment = createSegment(input, 0, 0xff, false, this, i, segmentFactory);
							// Pre-increment, because writeIndex still points at the segment just
							// written.
							segments[++writeIndex] = fullSegment;
							segments[++writeIndex] = fullSegment;
						} else {
							segments[++writeIndex] = createSegment(input, 0, 0xff, false, this, i, segmentFactory);
						}
					}
					filledAllSlots = true;
				}
			}
			writeIndex++;
		}
		j9.e_2 section = (j9.e_2) segmentFactory.t((b9.g_2[]) segments);
		f0_2 owner = this.owner;
		Objects.requireNonNull(factory);
		j9.a_2 result = new j9.a_2(section);
		if(result.m instanceof f0_2) {
			result.m = owner;
		}
		return result;
	}

	/**
	 * A plain segment is built when isAddressSegment is false. Otherwise the source text and this
	 * index's option values are passed along, with a separate call for single values.
	 */
	public final <T extends j9.f_2> T createSegment(CharSequence input, int val, int upperVal, boolean isAddressSegment, a_2 options, int segmentIndex, i_2<?, ?, ?, T> provider) {
		T result;
		if(val != upperVal) {
			if(!isAddressSegment) {
				result = (T) ((j9.b_2.a_2) provider).c(val, upperVal, null);
			} else {
				result = (T) provider.i(val, upperVal, null, input, val, upperVal,
					options.d(segmentIndex, 262144),
					options.d(segmentIndex, 524288),
					options.e(segmentIndex, 6),
					options.e(segmentIndex, 7),
					options.e(segmentIndex, 15));
			}
		} else {
			if(!isAddressSegment) {
				result = (T) ((j9.b_2.a_2) provider).c(val, val, null);
			} else {
				result = (T) provider.j(val, null, input, val,
					options.d(segmentIndex, 262144),
					options.e(segmentIndex, 6),
					options.e(segmentIndex, 7));
			}
		}
		return result;
	}

}
