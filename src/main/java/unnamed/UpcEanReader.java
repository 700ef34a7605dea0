/*
 * Reads UPC/EAN barcodes, with variant selecting the format: 0 EAN-13, 1 UPC-E, 2 EAN-8 and 3
 * UPC-A. Variants 0 to 2 decode the digits themselves using a reusable four-slot counter array.
 * Variant 3 holds an inner EAN-13 reader, hands each decode to it and converts the result with
 * convertToUpcA.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import java.util.Map;

public final class UpcEanReader extends BarcodeRowReader
{
	public final int variant;
	/**
	 * Per-instance scratch counters that are reset at the start of each decodeMiddle call, or the
	 * inner EAN-13 reader for variant 3.
	 */
	public final Object decodeState;

	public UpcEanReader(int variant)
	{
		this.variant = variant;
		switch (variant)
		{
		case 1: this.decodeState = new int[4]; break;
		case 2: this.decodeState = new int[4]; break;
		case 3: this.decodeState = new UpcEanReader(0); break;
		default: this.decodeState = new int[4];
		}
	}

	/**
	 * Indexed by the leading digit; a parity mask equal to entry d means the first six digits
	 * imply leading digit d.
	 */
	public static final int[] LEFT_PARITY_PATTERNS = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};

	public static BarcodeResult convertToUpcA(BarcodeResult upceResult) throws PreallocatedException
	{
		String upceString = upceResult.text;

		// Only EAN-13 text starting with 0 converts; dropping that digit leaves the UPC-A code,
		// e.g. 0123456789012 becomes 123456789012. Points carry over, raw bytes do not.
		if (upceString.charAt(0) != '0')
		{
			throw PreallocatedException.getPreallocated();
		}

		BarcodeResult upcaResult = new BarcodeResult(upceString.substring(1), null, upceResult.points, BarcodeFormat.UPC_A);
		Map upceResultPoints = upceResult.metadata;

		if (upceResultPoints != null)
		{
			upcaResult.mergeMetadata(upceResultPoints);
		}

		return upcaResult;
	}

	@Override
	public boolean checkUpcEChecksum(String s) throws PreallocatedException
	{
		switch (variant)
		{
		case 1:
			char[] c = new char[6];
			// Expands the six data digits to the twelve-digit form before the base checksum; e.g.
			// s 01234565 gives c 123456, and the last digit 6 takes the default case, yielding 0,
			// 12345, 0000, 6 and then the check digit 5, so 012345000065.
			s.getChars(1, 7, c, 0);
			StringBuilder sb = new StringBuilder(12);
			sb.append(s.charAt(0));
			char ch = c[5];
			switch (ch)
			{
			case '0':
			case '1':
			case '2':
				sb.append(c, 0, 2);
				sb.append(ch);
				sb.append("0000");
				sb.append(c, 2, 3);
				break;
			case '3':
				sb.append(c, 0, 3);
				sb.append("00000");
				sb.append(c, 3, 2);
				break;
			case '4':
				sb.append(c, 0, 4);
				sb.append("00000");
				sb.append(c[4]);
				break;
			default:
				sb.append(c, 0, 5);
				sb.append("0000");
				sb.append(ch);
			}

			// The check digit is appended only when the input has at least eight characters.
			if (s.length() >= 8)
			{
				sb.append(s.charAt(7));
			}

			return super.checkUpcEChecksum(sb.toString());

		default:
			return super.checkUpcEChecksum(s);
		}
	}

	@Override
	public BarcodeResult decode(MultiRoleHolder image, Map hints) throws ChecksumException, PreallocatedException
	{
		switch (variant)
		{
		case 3:
			return convertToUpcA(((UpcEanReader) decodeState).decode(image, hints));

		default:
			return super.decode(image, hints);
		}
	}

	@Override
	public BarcodeResult decodeRow(int rowNumber, BitSet row, Map hints) throws ChecksumMismatchException, ChecksumException, PreallocatedException
	{
		switch (variant)
		{
		case 3:
			return convertToUpcA(((UpcEanReader) decodeState).decodeRow(rowNumber, row, hints));

		default:
			return super.decodeRow(rowNumber, row, hints);
		}
	}

	@Override
	public final int decodeMiddle(BitSet row, int[] startRange, StringBuilder resultString) throws ChecksumException
	{
		switch (variant)
		{
		case 1:
		{
				int[] decodeFinishCounters = (int[]) decodeState;
				// The counters are reused across digits and calls, so they are cleared before
				// decoding.
				decodeFinishCounters[0] = 0;
				decodeFinishCounters[1] = 0;
				decodeFinishCounters[2] = 0;
				decodeFinishCounters[3] = 0;
		
				int[][] decodeRowPatterns = L_AND_G_PATTERNS;
				int nextStart = startRange[1];
				int end = row.size;
				int lgPatternFound = 0;
		
				for (int x = 0; x < 6 && nextStart < end; ++x)
				{
					int bestMatch = decodeDigit(row, decodeFinishCounters, nextStart, decodeRowPatterns);
					// Indexes 10-19 are G patterns; %10 gives the digit, and bit 5-x records its
					// position in the parity mask.
					resultString.append((char) ('0' + bestMatch % 10));
		
					for (int counter : decodeFinishCounters)
					{
						nextStart += counter;
					}
		
					if (bestMatch >= 10)
					{
						lgPatternFound |= 1 << (5 - x);
					}
				}
		
				// Matching the mask against both rows yields the row index as the first character
				// and the entry index as the appended final digit; e.g. mask 7 matches row 1 entry
				// 0, giving prefix 1 and suffix 0. No match throws ChecksumException.
				for (int checkDigit = 0; checkDigit <= 1; ++checkDigit)
				{
					for (int d = 0; d < 10; ++d)
					{
						if (lgPatternFound == PARITY_PATTERNS[checkDigit][d])
						{
							resultString.insert(0, (char) ('0' + checkDigit));
							resultString.append((char) ('0' + d));
							return nextStart;
						}
					}
				}
		
				throw ChecksumException.INSTANCE;
		}

		case 2:
		{
			int[] decodeRowCounters = (int[]) decodeState;
			decodeRowCounters[0] = 0;
			decodeRowCounters[1] = 0;
			decodeRowCounters[2] = 0;
			decodeRowCounters[3] = 0;

			int[][] decodeRowPatterns = L_PATTERNS;
			int nextStart = startRange[1];
			int end = row.size;

			for (int i = 0; i < 4 && nextStart < end; ++i)
			{
				int bestMatch = decodeDigit(row, decodeRowCounters, nextStart, decodeRowPatterns);
				resultString.append((char) ('0' + bestMatch));

				for (int counter : decodeRowCounters)
				{
					nextStart += counter;
				}
			}

			// The middle guard separates the two four-digit halves, and decoding resumes at its
			// end.
			nextStart = findGuardPattern(row, nextStart, true, MIDDLE_PATTERN, new int[5])[1];
			decodeRowPatterns = L_PATTERNS;

			for (int i = 0; i < 4 && nextStart < end; ++i)
			{
				int bestMatch = decodeDigit(row, decodeRowCounters, nextStart, decodeRowPatterns);
				resultString.append((char) ('0' + bestMatch));

				for (int counter : decodeRowCounters)
				{
					nextStart += counter;
				}
			}

			return nextStart;
		}

		case 0:
		{
			int[] decodeRowCounters = (int[]) decodeState;
			decodeRowCounters[0] = 0;
			decodeRowCounters[1] = 0;
			decodeRowCounters[2] = 0;
			decodeRowCounters[3] = 0;

			int[][] decodeRowPatterns = L_AND_G_PATTERNS;
			int nextStart = startRange[1];
			int end = row.size;
			int lgPatternFound = 0;

			for (int i = 0; i < 6 && nextStart < end; ++i)
			{
				int bestMatch = decodeDigit(row, decodeRowCounters, nextStart, decodeRowPatterns);
				resultString.append((char) ('0' + bestMatch % 10));

				for (int counter : decodeRowCounters)
				{
					nextStart += counter;
				}

				if (bestMatch >= 10)
				{
					lgPatternFound |= 1 << (5 - i);
				}
			}

			// Mask 0, with all six left digits in L patterns, gives leading digit 0; G patterns at
			// positions 1, 3 and 4 set bits 16, 4 and 2, giving mask 22 and leading digit 8.
			for (int checkDigit = 0; checkDigit < 10; ++checkDigit)
			{
				if (lgPatternFound == LEFT_PARITY_PATTERNS[checkDigit])
				{
					resultString.insert(0, (char) ('0' + checkDigit));
					// Right-half digits are read only after a parity match, once the middle guard
					// is skipped.
					nextStart = findGuardPattern(row, nextStart, true, MIDDLE_PATTERN, new int[5])[1];
					decodeRowPatterns = L_PATTERNS;

					for (int i = 0; i < 6 && nextStart < end; ++i)
					{
						resultString.append((char) ('0' + decodeDigit(row, decodeRowCounters, nextStart, decodeRowPatterns)));

						for (int counter : decodeRowCounters)
						{
							nextStart += counter;
						}
					}

					return nextStart;
				}
			}

			throw ChecksumException.INSTANCE;
		}

		default:
			// Reached for variant 3, which delegates to the inner EAN-13 reader.
			return ((UpcEanReader) decodeState).decodeMiddle(row, startRange, resultString);
		}
	}

	@Override
	public final BarcodeFormat getBarcodeFormat()
	{
		switch (variant)
		{
		case 0: return BarcodeFormat.EAN_13;
		case 1: return BarcodeFormat.UPC_E;
		case 2: return BarcodeFormat.EAN_8;
		default: return BarcodeFormat.UPC_A;
		}
	}

	@Override
	public int[] findStartGuard(BitSet row, int rowOffset) throws ChecksumException
	{
		switch (variant)
		{
		case 1:
			int[] counters = new int[6];
			// For UPC-E the start guard search uses six unit-width modules and a fresh six-slot
			// counter array.
			return findGuardPattern(row, rowOffset, true, UNIT_WIDTHS, counters);

		default:
			return super.findStartGuard(row, rowOffset);
		}
	}

	@Override
	public BarcodeResult decodeRowWithStart(int rowNumber, BitSet row, int[] startGuardRange, Map hints) throws ChecksumMismatchException, ChecksumException, PreallocatedException
	{
		switch (variant)
		{
		case 3:
			return convertToUpcA(((UpcEanReader) decodeState).decodeRowWithStart(rowNumber, row, startGuardRange, hints));

		default:
			return super.decodeRowWithStart(rowNumber, row, startGuardRange, hints);
		}
	}

	public static final int[] UNIT_WIDTHS = { 1, 1, 1, 1, 1, 1 };

	/**
	 * Searched in decodeMiddle for UPC-E: the row index becomes the leading digit and the entry
	 * index the final digit.
	 */
	public static final int[][] PARITY_PATTERNS =
		{	{ 56, 52, 50, 49, 44, 38, 35, 42, 41, 37 },
			{ 7, 11, 13, 14, 19, 25, 28, 21, 22, 26 }
		};
}
