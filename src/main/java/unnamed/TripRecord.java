/*
 * Decodes one taximeter trip from hex-character records, two characters per byte, reading fields
 * either at fixed character offsets or as bit fields through HexUtil.readBits. The header
 * constructor sets the trip type, UTC start and end times, card number, fare, distance, rate index
 * and flag bits. Later calls add fares, time adjustments, status, readings and card data to the
 * same object. Most parsers compare a check byte with the low 8 bits of HexUtil.computeChecksum
 * over the characters before it. applyTo advances a ShiftRecord's shared counters, so it must run
 * once per trip, in order.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TripRecord {
	/**
	 * Set by the header constructor from the marker byte to one of seven labels. An unknown marker
	 * leaves it empty, which makes valid false. applyTo compares it with "Normal Trip" as a
	 * whole-string regex match.
	 */
	public String tripType;
	public Date startTime;
	public Date endTime;
	public boolean inService;
	public boolean advancing;
	public boolean retarding;
	public boolean adjusting;
	public boolean premium;
	public boolean hasExtra;
	public boolean checked;
	public boolean hidden;
	public boolean paid;
	/**
	 * Ten fare slots, one per bit of the mask parseFares reads. It stays null after the no-arg
	 * constructor or a header under nine characters, and parseFares needs it allocated.
	 */
	public double[] amounts;
	public double rate;
	public double totalFare;
	public double totalDistance;
	public double meterValue;
	public int tripCount;
	public int sequence;
	/**
	 * Expected check byte read from the header: byte 8 for non-normal trips, byte 17 for normal
	 * trips.
	 */
	public int checksum;
	public String detail;
	/**
	 * Decimal digits in scaled values. Parsers divide raw integers by 10 to this power, so 2 turns
	 * 1250 into 12.5. It starts at 2, and applyTo overwrites it with the shift's precision.
	 */
	public byte decimalPlaces;
	/**
	 * 4-bit index, 0 to 15, into the shift's readings; applyTo uses it to pick rate.
	 */
	public byte rateIndex;
	public String cardNumber;
	public int maxSpeed;
	public boolean locked;
	/**
	 * Several parsers overwrite this, so it reflects whichever check ran last.
	 */
	public boolean valid;
	public short checkShort;
	public short checkByte;

	public final boolean parseStatus(String record) {
		// Accepted only when the first byte reads as "y" and the byte at characters 16..18 equals
		// the low byte of the checksum over the first 16 characters. Otherwise nothing changes and
		// false is returned.
		if ((HexUtil.hexToAscii(record.substring(0, 2))).matches("y")
				&& (HexUtil.hexToByte(record.substring(16, 18)) & 0xff) == (HexUtil.computeChecksum(record.substring(0, 16)) & 0xff)) {
			// Flags are the top three bits of byte 1: 0x80 adjusting, 0x40 advancing, 0x20
			// retarding. A byte of 0xC0 sets adjusting and advancing, which moves endTime back an
			// hour.
			adjusting = (HexUtil.hexToByte(record.substring(2, 4)) & 0x80) == 0x80;
			advancing = (HexUtil.hexToByte(record.substring(2, 4)) & 0x40) == 0x40;
			retarding = (HexUtil.hexToByte(record.substring(2, 4)) & 0x20) == 0x20;
			HexUtil.hexToByte(record.substring(2, 4));
			HexUtil.hexToByte(record.substring(2, 4));
			HexUtil.hexToByte(record.substring(2, 4));
			// The shift applies only when exactly one direction bit is set. A failure inside, such
			// as endTime not yet set, is printed, and the method still returns true.
			if (adjusting) {
				if (advancing ^ retarding) {
					try {
						adjustEndTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			var limit = Integer.parseInt(record.substring(4, 10), 16);
			var trip = Integer.parseInt(record.substring(10, 14), 16);
			return true;
		}
		return false;
	}

	public final boolean parseReadings(String record) {
		// The frame is 180 hex characters: marker "h", then fields, then a check byte at 178..180
		// compared with the checksum of everything before it. A shorter string throws
		// StringIndexOutOfBoundsException here.
		if ((HexUtil.hexToAscii(record.substring(0, 2))).matches("h")
				&& (HexUtil.hexToByte(record.substring(178, 180)) & 0xff) == (HexUtil.computeChecksum(record.substring(0, 178)) & 0xff)) {
			// Each value is scaled by 10^decimalPlaces; the results are not kept
			HexUtil.hexToBytes(record.substring(2, 4));
			// Fields repeat every ten characters: a one-byte field, then two 16-bit values of four
			// characters each. The first pair sits at 4..8 and 8..12, after the byte at 2..4.
			var meterA = Integer.parseInt(record.substring(4, 8), 16);
			double meterAScale = 0.0;
			// Builds 10^decimalPlaces: 1 at i = 0, then times 10 per further step. So 2 gives 100,
			// and raw 0x04D2 (1234) becomes 12.34. A negative decimalPlaces skips the loop and
			// leaves the divisor at 0.
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					meterAScale = 1.0;
				} else {
					meterAScale *= 10.0;
				}
			}
			String.valueOf(meterA / meterAScale);
			var meterB = Integer.parseInt(record.substring(8, 12), 16);
			double meterBScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					meterBScale = 1.0;
				} else {
					meterBScale *= 10.0;
				}
			}
			String.valueOf(meterB / meterBScale);
			// The single bytes fall at 2, 12, 22 and so on up to 152, each followed by its two
			// values.
			HexUtil.hexToBytes(record.substring(12, 14));
			var extra = Integer.parseInt(record.substring(14, 18), 16);
			double extraScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extraScale = 1.0;
				} else {
					extraScale *= 10.0;
				}
			}
			String.valueOf(extra / extraScale);
			var meterC = Integer.parseInt(record.substring(18, 22), 16);
			double meterCScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					meterCScale = 1.0;
				} else {
					meterCScale *= 10.0;
				}
			}
			String.valueOf(meterC / meterCScale);
			HexUtil.hexToBytes(record.substring(22, 24));
			var meterD = Integer.parseInt(record.substring(24, 28), 16);
			double meterDScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					meterDScale = 1.0;
				} else {
					meterDScale *= 10.0;
				}
			}
			String.valueOf(meterD / meterDScale);
			var parkTime = Integer.parseInt(record.substring(28, 32), 16);
			double parkTimeScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					parkTimeScale = 1.0;
				} else {
					parkTimeScale *= 10.0;
				}
			}
			String.valueOf(parkTime / parkTimeScale);
			HexUtil.hexToBytes(record.substring(32, 34));
			var parkFee = Integer.parseInt(record.substring(34, 38), 16);
			double parkFeeScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					parkFeeScale = 1.0;
				} else {
					parkFeeScale *= 10.0;
				}
			}
			String.valueOf(parkFee / parkFeeScale);
			var parkTime0 = Integer.parseInt(record.substring(38, 42), 16);
			double parkTime0Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					parkTime0Scale = 1.0;
				} else {
					parkTime0Scale *= 10.0;
				}
			}
			String.valueOf(parkTime0 / parkTime0Scale);
			HexUtil.hexToBytes(record.substring(42, 44));
			var flowA = Integer.parseInt(record.substring(44, 48), 16);
			double flowAScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					flowAScale = 1.0;
				} else {
					flowAScale *= 10.0;
				}
			}
			String.valueOf(flowA / flowAScale);
			var flowB = Integer.parseInt(record.substring(48, 52), 16);
			double flowBScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					flowBScale = 1.0;
				} else {
					flowBScale *= 10.0;
				}
			}
			String.valueOf(flowB / flowBScale);
			HexUtil.hexToBytes(record.substring(52, 54));
			var errorCode = Integer.parseInt(record.substring(54, 58), 16);
			double errorCodeScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					errorCodeScale = 1.0;
				} else {
					errorCodeScale *= 10.0;
				}
			}
			String.valueOf(errorCode / errorCodeScale);
			var extra2 = Integer.parseInt(record.substring(58, 62), 16);
			double extra2Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra2Scale = 1.0;
				} else {
					extra2Scale *= 10.0;
				}
			}
			String.valueOf(extra2 / extra2Scale);
			HexUtil.hexToBytes(record.substring(62, 64));
			var waiting = Integer.parseInt(record.substring(64, 68), 16);
			double waitingScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					waitingScale = 1.0;
				} else {
					waitingScale *= 10.0;
				}
			}
			String.valueOf(waiting / waitingScale);
			var waitTime = Integer.parseInt(record.substring(68, 72), 16);
			double waitTimeScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					waitTimeScale = 1.0;
				} else {
					waitTimeScale *= 10.0;
				}
			}
			String.valueOf(waitTime / waitTimeScale);
			HexUtil.hexToBytes(record.substring(72, 74));
			var waitMeter = Integer.parseInt(record.substring(74, 78), 16);
			double waitMeterScale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					waitMeterScale = 1.0;
				} else {
					waitMeterScale *= 10.0;
				}
			}
			String.valueOf(waitMeter / waitMeterScale);
			var waitTime0 = Integer.parseInt(record.substring(78, 82), 16);
			double waitTime0Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					waitTime0Scale = 1.0;
				} else {
					waitTime0Scale *= 10.0;
				}
			}
			String.valueOf(waitTime0 / waitTime0Scale);
			HexUtil.hexToBytes(record.substring(82, 84));
			var extra0 = Integer.parseInt(record.substring(84, 88), 16);
			double extra0Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra0Scale = 1.0;
				} else {
					extra0Scale *= 10.0;
				}
			}
			String.valueOf(extra0 / extra0Scale);
			var distance0 = Integer.parseInt(record.substring(88, 92), 16);
			double distance0Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance0Scale = 1.0;
				} else {
					distance0Scale *= 10.0;
				}
			}
			String.valueOf(distance0 / distance0Scale);
			HexUtil.hexToBytes(record.substring(92, 94));
			var extra1 = Integer.parseInt(record.substring(94, 98), 16);
			double extra1Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra1Scale = 1.0;
				} else {
					extra1Scale *= 10.0;
				}
			}
			String.valueOf(extra1 / extra1Scale);
			var distance1 = Integer.parseInt(record.substring(98, 102), 16);
			double distance1Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance1Scale = 1.0;
				} else {
					distance1Scale *= 10.0;
				}
			}
			String.valueOf(distance1 / distance1Scale);
			HexUtil.hexToBytes(record.substring(102, 104));
			var extra3 = Integer.parseInt(record.substring(104, 108), 16);
			double extra3Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra3Scale = 1.0;
				} else {
					extra3Scale *= 10.0;
				}
			}
			String.valueOf(extra3 / extra3Scale);
			var time2 = Integer.parseInt(record.substring(108, 112), 16);
			double time2Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					time2Scale = 1.0;
				} else {
					time2Scale *= 10.0;
				}
			}
			String.valueOf(time2 / time2Scale);
			HexUtil.hexToBytes(record.substring(112, 114));
			var extra2_1 = Integer.parseInt(record.substring(114, 118), 16);
			double extra2_1Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra2_1Scale = 1.0;
				} else {
					extra2_1Scale *= 10.0;
				}
			}
			String.valueOf(extra2_1 / extra2_1Scale);
			var distance2 = Integer.parseInt(record.substring(118, 122), 16);
			double distance2Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance2Scale = 1.0;
				} else {
					distance2Scale *= 10.0;
				}
			}
			String.valueOf(distance2 / distance2Scale);
			HexUtil.hexToBytes(record.substring(122, 124));
			var extra4 = Integer.parseInt(record.substring(124, 128), 16);
			double extra4Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra4Scale = 1.0;
				} else {
					extra4Scale *= 10.0;
				}
			}
			String.valueOf(extra4 / extra4Scale);
			var distance3 = Integer.parseInt(record.substring(128, 132), 16);
			double distance3Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance3Scale = 1.0;
				} else {
					distance3Scale *= 10.0;
				}
			}
			String.valueOf(distance3 / distance3Scale);
			HexUtil.hexToBytes(record.substring(132, 134));
			var extra5 = Integer.parseInt(record.substring(134, 138), 16);
			double extra5Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra5Scale = 1.0;
				} else {
					extra5Scale *= 10.0;
				}
			}
			String.valueOf(extra5 / extra5Scale);
			var distance4 = Integer.parseInt(record.substring(138, 142), 16);
			double distance4Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance4Scale = 1.0;
				} else {
					distance4Scale *= 10.0;
				}
			}
			String.valueOf(distance4 / distance4Scale);
			HexUtil.hexToBytes(record.substring(142, 144));
			var extra6 = Integer.parseInt(record.substring(144, 148), 16);
			double extra6Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra6Scale = 1.0;
				} else {
					extra6Scale *= 10.0;
				}
			}
			String.valueOf(extra6 / extra6Scale);
			var distance5 = Integer.parseInt(record.substring(148, 152), 16);
			double distance5Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance5Scale = 1.0;
				} else {
					distance5Scale *= 10.0;
				}
			}
			String.valueOf(distance5 / distance5Scale);
			HexUtil.hexToBytes(record.substring(152, 154));
			var extra7 = Integer.parseInt(record.substring(154, 158), 16);
			double extra7Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra7Scale = 1.0;
				} else {
					extra7Scale *= 10.0;
				}
			}
			String.valueOf(extra7 / extra7Scale);
			var distance6 = Integer.parseInt(record.substring(158, 162), 16);
			double distance6Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					distance6Scale = 1.0;
				} else {
					distance6Scale *= 10.0;
				}
			}
			String.valueOf(distance6 / distance6Scale);
			// The run ends with one byte read as ASCII and a 24-bit value in six characters,
			// 164..170. Characters 170..178 count only toward the checksum.
			HexUtil.hexToAscii(record.substring(162, 164));
			var extra8 = Integer.parseInt(record.substring(164, 170), 16);
			double extra8Scale = 0.0;
			for (int i = 0; i <= this.decimalPlaces; i++) {
				if (i == 0) {
					extra8Scale = 1.0;
				} else {
					extra8Scale *= 10.0;
				}
			}
			String.valueOf(extra8 / extra8Scale);
			return true;
		}
		return false;
	}

	/**
	 * Links this trip into the shift. It takes the shift's precision and the rate at rateIndex,
	 * then advances the shift's shared counters.
	 */
	public final void applyTo(ShiftRecord record) {
		String cardNumber = record.cardNumber;
		this.decimalPlaces = record.precision;
		// An index at or past the end of readings throws IndexOutOfBoundsException.
		this.rate = Double.valueOf(Arrays.asList(record.readings).get(this.rateIndex));
		// Keeps record.lastValue as the highest maxSpeed seen across the shift's trips.
		if (record.lastValue < this.maxSpeed) {
			record.lastValue = this.maxSpeed;
		}
		// A counter of -1 gives sequence 0 and leaves the shift's counter alone. Otherwise the
		// counter is pre-incremented and stored back, so a counter at 0 yields sequence 1.
		this.sequence = Long.valueOf((record.counter != -1) ? ++record.counter : 0L).intValue();
		// The first trip seeds both counters from the shift's tripCount, and the Normal Trip step
		// then adds one. A shift tripCount of 5 gives this trip 6 and flagCount 6.
		if (this.sequence == 1) {
			record.flagCount = this.tripCount = record.tripCount;
		}
		// Only normal trips take a new number. Other types keep the header's 0 or the seed above.
		if (this.tripType.matches("Normal Trip")) {
			this.tripCount = ++record.flagCount;
		}
		if (meterValue > 0) {
			for (int i = 0; i <= this.decimalPlaces; i++) {
			}
		}
	}

	/**
	 * Reads a 16-bit value at bit 32 into meterValue. It then sets valid by comparing the byte at
	 * characters 16..18 with the low byte of the checksum over the first 16 characters.
	 */
	public final void parseSummary(String record) {
		var date = record.substring(0, 8);
		this.meterValue = Long.valueOf(HexUtil.readBits(32, 16, record)).doubleValue();
		// verifyBlock stores checkByte only when it passes. The next line sets checkByte again
		// from the same characters, so valid does not depend on this branch.
		if (this.verifyBlock(record)) {
			var remarks = Long.valueOf(HexUtil.readBits(48, 16, record)).intValue();
		}
		this.checkByte = (short) (255 & (int) HexUtil.hexToByte(record.substring(16, 18)));
		this.valid = (HexUtil.computeChecksum(record.substring(0, 16)) & 0xff) == this.checkByte;
	}

	/**
	 * Decodes the first two characters as a hex byte by hand, in either case: "3F" gives 3*16 + 15
	 * = 63. It passes only when hasExtra is set, that byte is 0 and the check byte at 16..18
	 * matches the checksum of the first 16 characters. In any other case it returns false and
	 * leaves checkByte unchanged. A non-hex character makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public final boolean verifyBlock(String value) {
		var array = HexUtil.HEX_DIGITS;
		int n = 0;
		var string = value.substring(0, 2).toUpperCase();
		if (string.substring(0, 1).matches("A")) {
			n += 160;
		} else if (string.substring(0, 1).matches("B")) {
			n += 176;
		} else if (string.substring(0, 1).matches("C")) {
			n += 192;
		} else if (string.substring(0, 1).matches("D")) {
			n += 208;
		} else if (string.substring(0, 1).matches("E")) {
			n += 224;
		} else if (string.substring(0, 1).matches("F")) {
			n += 240;
		} else {
			n += Integer.parseInt(string.substring(0, 1)) * 16;
		}
		if (string.substring(1, 2).matches("A")) {
			n += 10;
		} else if (string.substring(1, 2).matches("B")) {
			n += 11;
		} else if (string.substring(1, 2).matches("C")) {
			n += 12;
		} else if (string.substring(1, 2).matches("D")) {
			n += 13;
		} else if (string.substring(1, 2).matches("E")) {
			n += 14;
		} else if (string.substring(1, 2).matches("F")) {
			n += 15;
		} else {
			n += Integer.parseInt(string.substring(1, 2));
		}
		if (this.hasExtra) {
			if (n == 0) {
				this.checkByte = (short) ((short) HexUtil.hexToByte(value.substring(16, 18)) & 0xff);
				return (HexUtil.computeChecksum(value.substring(0, 16)) & 0xff) == this.checkByte;
			}
		}
		return false;
	}

	public final void parseCard(String record) {
		// Acts only when the first byte reads as "C". Any other record leaves valid and checkShort
		// as they were.
		if ((HexUtil.hexToAscii(record.substring(0, 2))).matches("C")) {
			var status = HexUtil.hexToByte(record.substring(2, 4));
			var size = Integer.parseInt(record.substring(4, 8), 16);
			var cardInfo = HexUtil.hexToAscii(record.substring(8, 46));
			String.valueOf(HexUtil.hexToByte(record.substring(48, 50)) & HexUtil.hexToByte(record.substring(50, 52)));
			// The checksum covers the first 26 bytes, and the check byte follows them at 52..54.
			this.checkShort = (short) (HexUtil.hexToByte(record.substring(52, 54)) & 0xff);
			this.valid = (HexUtil.computeChecksum(record.substring(0, 52)) & 0xff) == this.checkShort;
		}
	}

	public final boolean isChecked() {
		return this.checked;
	}

	public final boolean isPaid() {
		return this.paid;
	}

	public final String getTripType() {
		return this.tripType;
	}

	public final boolean isHidden() {
		return this.hidden;
	}

	public final boolean isLocked() {
		return this.locked;
	}

	/** An empty record, for a trip a TPD taximeter sends as a binary frame. */
	public TripRecord() {
		this.tripType = "";
		// Same defaults as the header constructor; amounts stays null and valid false until a
		// parser runs.
		this.decimalPlaces = 2;
		this.cardNumber = "";
	}

	/**
	 * Reads a TPD taximeter's binary trip frame (two header bytes, then the trip). Its layout is not
	 * known here, so no frame is taken as a trip: the caller then reads it as a JSON trip.
	 */
	public final boolean parse(byte[] frame) {
		// Clearing valid means a false return never leaves a result from an earlier parse behind.
		this.valid = false;
		return false;
	}

	public TripRecord(String header) {
		this.tripType = "";
		this.decimalPlaces = 2;
		this.rate = 0.0;
		this.meterValue = 0.0;
		this.maxSpeed = 0;
		this.tripCount = 0;
		this.sequence = 0;
		this.cardNumber = "";
		this.totalFare = 0.0;
		this.totalDistance = 0.0;
		this.inService = false;
		this.adjusting = false;
		this.advancing = false;
		this.retarding = false;
		var simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		var decimalFormat = new DecimalFormat("0.00");
		// A header under nine characters returns at once, with valid false and both times and
		// amounts null.
		if (header.length() < 9) {
			this.valid = false;
			return;
		}
		// An unknown marker leaves tripType empty. Parsing continues, but the final check then
		// keeps valid false.
		var status = HexUtil.hexToAscii(header.substring(0, 2));
		if (status.matches("N")) {
			this.tripType = "Normal Trip";
		} else if (status.matches("F")) {
			this.tripType = "Free trip";
		} else if (status.matches("P")) {
			this.tripType = "Special trip";
		} else if (status.matches("B")) {
			this.tripType = "Break";
		} else if (status.matches("W")) {
			this.tripType = "Power Failure";
		} else if (status.matches("L")) {
			this.tripType = "Taximeter Lock";
		} else if (status.matches("Z")) {
			this.tripType = "Shift Off";
		} else {
			this.valid = false;
		}
		Calendar calendar;
		try {
			// The header's date and time are read as UTC.
			calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// Bit layout: year 6 bits at 8 (plus 2000, so 2000..2063), month 4 bits at 14, day 5
			// at 18, hour 5 at 23, minute 6 at 28. Calendar months count from 0, hence month - 1.
			var year = (int) HexUtil.readBits(8, 6, header);
			year += 2000;
			var month = (int) HexUtil.readBits(14, 4, header);
			var day = (int) HexUtil.readBits(18, 5, header);
			var hour = (int) HexUtil.readBits(23, 5, header);
			var minute = (int) HexUtil.readBits(28, 6, header);
			calendar.set(year, month - 1, day, hour, minute, 0);
			this.startTime = new Date();
			this.startTime = calendar.getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.valid = false;
			this.amounts = new double[10];
			return;
		}
		// A 9-bit duration of 0..511 minutes is added to the same calendar, so a 10:15 start with
		// 45 gives an 11:00 end.
		var duration = (int) HexUtil.readBits(34, 9, header);
		try {
			calendar.add(Calendar.MINUTE, duration);
			this.endTime = new Date();
			this.endTime = calendar.getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.valid = false;
			this.amounts = new double[10];
			return;
		}
		var remarks = 0;
		var pos = 43;
		// Non-normal trips carry a 21-bit card number ending at bit 64. Their first 8 bytes are
		// checked against byte 8, characters 16..18.
		if (status.matches("F")
				|| status.matches("P")
				|| status.matches("L")
				|| status.matches("B")
				|| status.matches("W")
				|| status.matches("Z")) {
			this.cardNumber = String.valueOf(HexUtil.readBits(43, 21, header));
			this.checksum = HexUtil.hexToByte(header.substring(16, 18)) & 255;
			remarks = HexUtil.computeChecksum(header.substring(0, 16)) & 255;
			pos = 72;
		}
		if (status.matches("P")) {
			this.premium = true;
		}
		// Normal trips start at bit 43: a 22-bit card number, then an 18-bit value subtracted from
		// it to give detail. Next come an 18-bit fare at 83, a 15-bit distance at 101, a 4-bit
		// rate index at 116, and single-bit flags at 120..127.
		if (status.matches("N")) {
			this.cardNumber = String.valueOf(HexUtil.readBits(pos, 22, header));
			this.detail = String.valueOf(HexUtil.readBits(pos, 22, header) - HexUtil.readBits(pos + 22, 18, header));
			// Fare and distance are stored as raw integers, not divided by decimalPlaces.
			this.totalFare = Long.valueOf(HexUtil.readBits(pos + 40, 18, header)).doubleValue();
			this.totalDistance = Long.valueOf(HexUtil.readBits(pos + 58, 15, header)).doubleValue();
			this.rateIndex = (byte) HexUtil.readBits(pos + 73, 4, header);
			this.premium = HexUtil.readBits(pos + 77, 1, header) == 1;
			this.hasExtra = HexUtil.readBits(pos + 78, 1, header) == 1;
			var unlocked = HexUtil.readBits(pos + 79, 1, header);
			this.checked = HexUtil.readBits(pos + 80, 1, header) == 1;
			this.hidden = HexUtil.readBits(pos + 81, 1, header) == 1;
			var star = HexUtil.readBits(pos + 82, 1, header);
			this.paid = HexUtil.readBits(pos + 83, 1, header) == 1;
			this.locked = HexUtil.readBits(pos + 84, 1, header) == 1;
			pos += 85;
			// maxSpeed fills bits 128..135, completing 17 bytes. They are checked against byte 17,
			// characters 34..36.
			this.maxSpeed = (int) HexUtil.readBits(pos, 8, header);
			this.checksum = HexUtil.hexToByte(header.substring(34, 36)) & 255;
			remarks = HexUtil.computeChecksum(header.substring(0, 34)) & 255;
		}
		// valid needs a known type and a matching check byte; ten zeroed fare slots are then ready
		// for parseFares.
		this.valid = !this.tripType.isEmpty() && (remarks == this.checksum);
		this.amounts = new double[10];
	}

	// Every set bit of the 10-bit mask adds an 18-bit amount; a block holds 72 bits
	public static int blocksFor(String header) {
		var blocks = 0;
		var count = 0;
		int value = (int) HexUtil.readBits(0, 10, header);
		for (int i = 0; i < 10; i++) {
			count += value & 1;
			value >>= 1;
		}
		// Rounds the bit count up to whole blocks. 3 amounts give 72 bits and 1 block, 4 give 90
		// bits and 2 blocks, and none gives 18 bits and 1 block.
		blocks = count * 18 + 18;
		var remainder = blocks % 72;
		blocks /= 72;
		if (remainder != 0) {
			blocks += 1;
		}
		return blocks;
	}

	// Moves the end time back or forward by one hour depending on the flags
	public final void adjustEndTime() {
		// Advancing alone subtracts 60 minutes and retarding alone adds 60; both or neither leave
		// endTime unchanged. endTime must already be set, or Calendar.setTime throws
		// NullPointerException.
		if (this.advancing && !this.retarding) {
			var calendar = Calendar.getInstance();
			calendar.setTime(this.endTime);
			calendar.add(Calendar.MINUTE, -60);
			this.endTime = new Date();
			this.endTime = calendar.getTime();
		} else if (!this.advancing && this.retarding) {
			var calendar = Calendar.getInstance();
			calendar.setTime(this.endTime);
			calendar.add(Calendar.MINUTE, 60);
			this.endTime = new Date();
			this.endTime = calendar.getTime();
		}
	}

	public final boolean parseAdjust(String record) {
		// Needs marker "x" and a byte 8 that matches the checksum of the first 8 bytes. It then
		// shifts endTime by a signed 16-bit minute count from characters 2..6.
		if (HexUtil.hexToAscii(record.substring(0, 2)).matches("x")
				&& (HexUtil.hexToByte(record.substring(16, 18)) & 0xff) == (HexUtil.computeChecksum(record.substring(0, 16)) & 0xff)) {
			var calendar = Calendar.getInstance();
			calendar.setTime(this.endTime);
			try {
				// The short cast makes the count signed: "FFC4" is 65476, read as -60, which moves
				// endTime back an hour. "003C" moves it forward 60 minutes.
				var minutes = (short) (Integer.parseInt(record.substring(2, 6), 16) & 0xffff);
				calendar.add(Calendar.MINUTE, minutes);
				this.endTime = new Date();
				this.endTime = calendar.getTime();
				// Flags are the low bits of byte 7: 0x01 inService, 0x02 premium, 0x04 adjusting,
				// 0x08 advancing, 0x10 retarding. parseStatus reads the high bits instead.
				this.inService = (HexUtil.hexToByte(record.substring(14, 16)) & 0x1) == 0x1;
				this.premium = (HexUtil.hexToByte(record.substring(14, 16)) & 0x2) == 0x2;
				this.adjusting = (HexUtil.hexToByte(record.substring(14, 16)) & 0x4) == 0x4;
				this.advancing = (HexUtil.hexToByte(record.substring(14, 16)) & 0x8) == 0x8;
				this.retarding = (HexUtil.hexToByte(record.substring(14, 16)) & 0x10) == 0x10;
				// The hour shift follows the minute shift. Flags 0x0C with a count of 30 move
				// endTime 30 minutes forward, then an hour back.
				if (this.adjusting && (this.advancing ^ this.retarding)) {
					adjustEndTime();
				}
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				this.valid = false;
			}
		}
		return false;
	}

	public final void parseFares(String record) {
		// Bit 0 of the 10-bit mask fills amounts[0]. Each set bit takes the next 18 bits from bit
		// 10 on, and each clear bit stores 0. A mask of 5 (binary 101) reads amounts[0] from bits
		// 10..27 and amounts[2] from bits 28..45.
		var value = (int) HexUtil.readBits(0, 10, record);
		double n = 0;
		// Divisor is 10^decimalPlaces, so a raw 1250 with 2 places becomes 12.5.
		for (int i = 0; i <= this.decimalPlaces; i++) {
			if (i == 0) {
				n = 1;
			} else {
				n *= 10;
			}
		}
		var pos = 10;
		for (int j = 0; j < 10; ++j) {
			if ((value & 1) == 1) {
				this.amounts[j] = Long.valueOf(HexUtil.readBits(pos, 18, record)).doubleValue() / n;
				pos += 18;
			} else {
				this.amounts[j] = 0;
			}
			value >>= 1;
		}
		// The check byte is the record's last two characters, compared with the checksum of all
		// characters before them, so it holds for any number of amounts.
		var checksum = HexUtil.hexToByte(record.substring(record.length() - 2, record.length())) & 255;
		this.valid = (HexUtil.computeChecksum(record.substring(0, record.length() - 2)) & 0xff) == checksum;
	}
}
