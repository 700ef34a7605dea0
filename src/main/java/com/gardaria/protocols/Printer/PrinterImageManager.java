/*
 * Turns monochrome images into byte payloads for a receipt printer. Android bitmaps and QR codes
 * become MatrixBit grids, which can be scaled, split, padded and aligned. A grid is then either
 * wrapped as GS v 0 raster commands, or run-length compressed and packed into a logo file for
 * positions 1 to 6. Compression writes alternating run lengths behind a header whose first two
 * bytes are the width, starting with a run of 0-bits; the chunked variant splits at row boundaries
 * so each chunk fits a size limit. The logo packers copy the first 4 bytes of the compressed array
 * as its header and frame the rest with sizes and checksums. All members are static and share no
 * state.
 */
package com.gardaria.protocols.Printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulator;
import com.gardaria.protocols.Utils.ByteAccumulatorResizable;
import com.gardaria.protocols.Utils.MatrixBit;
import com.gardaria.protocols.Utils.RefShort;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Report;
import unnamed.BitMatrix;
import unnamed.QrErrorLevel;
import unnamed.QrEncodeException;
import unnamed.QrEncodeHint;
import unnamed.FieldModulus;

public abstract class PrinterImageManager
{
	public static final int PRINTER_SPOOLER_IMAGE_MAXWIDTH_BYTE = 36;
	/**
	 * Upper bound on the compressed array length, checked by both logo packers, which report an
	 * error and return null above it.
	 */
	public static final int COMPRESSED_IMAGE_MAX_SIZE = 5424;

	/**
	 * Run-length encodes like the single-array overload, but starts a new array whenever the next
	 * row would not fit maxChunkSize. Each array is then a complete image of a band of rows:
	 * width, row count at offset 2, the runs, and one trailing run byte. The run state (colour and
	 * pending count) carries across rows, but is reset to a fresh 0-bit run at each chunk start.
	 */
	public static List<byte[]> CompressImage(MatrixBit input, int maxChunkSize)
	{
		List<byte[]> res = new ArrayList<byte[]>();

		// Serialized as a placeholder after the width; ShortSer later writes the row count over it
		// at offset 2.
		int filler = 0;
		ByteAccumulatorResizable output = new ByteAccumulatorResizable(input.Width() * input.Height() / 8);//initial size
		ByteAccumulatorResizable tempRow = new ByteAccumulatorResizable(input.Width() / 8);// initial capacity

		// Must precede the header, which records Width() as it is after this call; both loops also
		// use that width.
		input.WidthSetToPhysical();

		//header:
		//2 bytes 
		byte[] tmp = SerializeData.ToByteArray((short)input.Width());
		output.Add(tmp);

		//filler 
		output.Add(SerializeData.ToByteArray(filler));

		//rest of the data
		int count = 0;
		Boolean isBlack = true;
		short rowsAdded = 0;
		for (int y = 0; y < input.Height(); ++y)
		{
			tempRow.Reset();
			// the run length is only committed once the row is accepted
			int rowCount = count;
			for (int x = 0; x < input.Width(); ++x)
			{
				byte bit = input.Get(x, y);

				// Example for row bits 0,0,0,1,1,0: three 0-bits count to 3; the 1 at x=3 stores
				// 3, switches state, and the ++ below counts that pixel as 1; the next 1 makes 2;
				// the final 0 stores 2 and starts a count of 1, left pending for the next row or
				// the trailing byte.
				if (isBlack)
				{
					if (bit == 0)
					{
						// A run never passes 255, so it fits one byte; a longer run becomes 255, a
						// zero-length run of the other colour, then the rest, e.g. 300 zeros give
						// 255, 0 and a pending 45.
						if (++rowCount != 255)
							continue;

						// run is full: store it and switch colour
						tempRow.Add((byte)rowCount);
						isBlack = false;
						rowCount = 0;
						continue;
					}

					tempRow.Add((byte)rowCount);
					isBlack = false;
					rowCount = 0;
				}
				else
				{// current state is white
					if (bit == 1)
					{
						if (++rowCount != 255)
							continue;

						// run is full: store it and switch colour
						tempRow.Add((byte)rowCount);
						isBlack = true;
						rowCount = 0;
						continue;
					}

					tempRow.Add((byte)rowCount);
					isBlack = true;
					rowCount = 0;
				}

				// Counts the pixel that just ended the previous run as the first pixel of the new
				// one.
				++rowCount;
			}

			// the current row must not increase the chunk size beyond maxChunkSize
			if (output.Index() + tempRow.Index() > maxChunkSize - 1)//notice the -1 : it's not a mistake!
			{
				// finish the current image:
				output.Add((byte)count);
				tmp = output.GetData();
				// Overwrites the placeholder after the width with this chunk's row count; count is
				// still the run pending from the last accepted row, while the rejected row's runs
				// in tempRow are dropped.
				SerializeData.ShortSer(rowsAdded, tmp, 2);
				res.add(tmp);

				// clear the output and continue the process with the current row:
				output.Reset();
				tmp = SerializeData.ToByteArray((short)input.Width());
				output.Add(tmp);

				//filler 
				output.Add(SerializeData.ToByteArray(filler));

				count = 0;
				rowsAdded = 0;
				isBlack = true;
				// Together with the state reset above, this re-encodes the rejected row from
				// scratch as the first row of the new chunk.
				--y;// this is not a mistake, we backup a line! it's like we split the image to 2!
			}
			else
			{
				output.Add(tempRow.GetData());
				rowsAdded += 1;
				// Accepting the row commits its pending run so the next row continues counting it.
				count = rowCount;
			}
		}
		// The last pending run is always written, even when it is zero.
		output.Add((byte)count);

		//write rows count:
		tmp = output.GetData();
		SerializeData.ShortSer(rowsAdded, tmp, 2);
		res.add(tmp);
	
		return res;
	}

	/**
	 * Encodes the whole matrix into one array: 2-byte width, 2-byte height, then alternating run
	 * lengths starting with 0-bits, each at most 255, ending with the pending run. Runs continue
	 * across row ends, so rows are only recoverable with the width. No size limit applies here.
	 */
	public static byte[] CompressImage(MatrixBit input)
	{
		int maxSize = input.Width() * input.Height() / 8;
		ByteAccumulatorResizable output = new ByteAccumulatorResizable(maxSize);//initial size
		input.WidthSetToPhysical();

		//header:
		//2 bytes 
		byte[] tmp = SerializeData.ToByteArray((short)input.Width());
		output.Add(tmp);

		//2 bytes of height
		tmp = SerializeData.ToByteArray((short)input.Height());
		output.Add(tmp);

		//rest of the data
		int count = 0;
		Boolean isBlack = true;
		for (int y = 0; y < input.Height(); ++y)
		{
			for (int x = 0; x < input.Width(); ++x)
			{
				byte bit = input.Get(x, y);

				if (isBlack)
				{
					if (bit == 0)
					{
						if (++count != 255)
							continue;

						// run is full: store it and switch colour
						output.Add((byte)count);
						isBlack = false;
						count = 0;
						continue;
					}

					output.Add((byte)count);
					isBlack = false;
					count = 0;
				}
				else
				{// current state is white
					if (bit == 1)
					{
						if (++count != 255)
							continue;

						// run is full: store it and switch colour
						output.Add((byte)count);
						isBlack = true;
						count = 0;
						continue;
					}

					output.Add((byte)count);
					isBlack = true;
					count = 0;
				}

				++count;
			}
		}
		// The loops only write a run when it ends, so the final run is appended here.
		output.Add((byte)count);

		return output.GetData();
	}

	/**
	 * Packs each chunk with the single-array overload, numbering positions from
	 * imagePositionStart, e.g. three chunks from 4 get 4, 5 and 6. A chunk whose position falls
	 * outside 1..6 or whose size exceeds the limit yields a null entry.
	 */
	public static List<byte[]> CreateImageFilePrinter(List<byte[]> compressedImages, byte imagePositionStart)
	{
		List<byte[]> res = new ArrayList<>(compressedImages.size());
		for (int i = 0; i < compressedImages.size(); ++i)
			res.add(CreateImageFilePrinter(compressedImages.get(i), (byte)(imagePositionStart + i)));

		return res;
	}

	/**
	 * Builds a logo record: position byte, a 2-byte zero, 'A', the 4-byte image header, the
	 * payload length, a CRC16 of the payload, then the payload, where payload means the bytes
	 * after the header. The input must hold at least the 4 header bytes; a bad position or size is
	 * reported and gives null.
	 */
	public static byte[] CreateImageFileF4(byte[] compressedImage, byte imagePosition)
	{
		if ((imagePosition < 1) || (imagePosition > 6))
		{
			Report.error("logo position must be between 1 and 6");
			return null;
		}

		if (compressedImage.length > COMPRESSED_IMAGE_MAX_SIZE)
		{
			Report.error("Compressed image is too big , maximum allowed size is 5424 bytes");
			return null;
		}

		ByteAccumulator accumulator = new ByteAccumulator(compressedImage.length + 100);

		accumulator.Add(imagePosition);
		accumulator.Add(SerializeData.ToByteArray((short)0));
		accumulator.Add((byte)'A');

		//image header (first 4 bytes of the compressed image)
		accumulator.Add(compressedImage, 0, 4);

		//payload size and crc
		accumulator.Add(SerializeData.ToByteArray((short)(compressedImage.length - 4)));
		// The checksum covers exactly the range the length field before it counts, from index 4 to
		// the end.
		accumulator.Add(SerializeData.ToByteArray(Utilities.EvaluateCrc16(compressedImage, 4, compressedImage.length - 4)));

		//payload
		accumulator.Add(compressedImage, 4, compressedImage.length - 4);

		return accumulator.GetData();
	}

	/**
	 * Builds a logo file: 4 zero bytes, 14, 'L' and the position digit, then framed image data;
	 * every byte from index 6 on is then inverted and escaped. Before escaping, with 2-byte
	 * shorts, the file size is at 7..8, the header LRC at 9 and the data LRC at 10. The data size
	 * is at 11..12, the image header at 13..16, the position at 17..18 and 'A' at 19, followed by
	 * six 0xff bytes at 20..25 and the payload from 26.
	 */
	public static byte[] CreateImageFilePrinter(byte[] compressedImage, byte imagePosition)
	{
		if ((imagePosition < 1) || (imagePosition > 6))
		{
			Report.error("logo position must be between 1 and 6");
			return null;
		}

		if (compressedImage.length > COMPRESSED_IMAGE_MAX_SIZE)
		{
			Report.error("Compressed image is too big , maximum allowed size is 5424 bytes");
			return null;
		}

		ByteAccumulator accumulator = new ByteAccumulator(62 + compressedImage.length);

		//4 leading zero bytes
		accumulator.Add((byte)0);
		accumulator.Add((byte)0);
		accumulator.Add((byte)0);
		accumulator.Add((byte)0);

		accumulator.Add((byte)14);

		//file name: 'L' followed by the image position digit
		accumulator.Add((byte)'L');
		// Position 1..6 becomes the character '1'..'6'.
		accumulator.Add((byte)((byte)'0' + imagePosition));

		//file size
		accumulator.Add(SerializeData.ToByteArray((short)(13 + compressedImage.length)));

		//lrc of the 5 bytes starting at index 4
		byte lrc = EvalueteLrcBuff(accumulator.Buffer(), 4, 5);
		// Header LRC over indexes 4..8: the 14, 'L', the digit and the file size.
		accumulator.Add(lrc);

		//placeholder for the data lrc, set below
		accumulator.Add((byte)0);

		//data size
		accumulator.Add(SerializeData.ToByteArray((short)(11 + compressedImage.length)));

		//image header (first 4 bytes of the compressed image)
		for (int ii = 0; ii < 4; ii++)
			accumulator.Add(compressedImage[ii]);
 
		//image position
		accumulator.Add(SerializeData.ToByteArray((short)imagePosition));

		accumulator.Add((byte)'A');

		accumulator.Add((byte)0xff);
		accumulator.Add((byte)0xff);
		accumulator.Add((byte)0xff);
		accumulator.Add((byte)0xff);
		accumulator.Add((byte)0xff);
		accumulator.Add((byte)0xff);

		//append image-data
		accumulator.Add(compressedImage, 4, compressedImage.length - 4);

		// The data LRC spans index 11 to the end: 2 size bytes, 4 header bytes, 2 position bytes,
		// 'A', six 0xff and length-4 payload bytes make 11 + length. The data size field holds the
		// same count, and the file size of 13 + length adds the two LRC bytes at 9 and 10.
		lrc = EvalueteLrcBuff(accumulator.Buffer(), 11, 11 + compressedImage.length);

		// The placeholder can only be filled once the payload is appended; escaping comes after,
		// so both LRCs are computed on the unescaped bytes.
		accumulator.Buffer()[10] = lrc;


		//escape everything after the first 6 bytes
		ByteAccumulator accumulator1 = new ByteAccumulator(accumulator.Index() * 2);
		// The first 6 bytes go out raw; from the position digit on, each byte may grow to two,
		// hence the doubled capacity.
		accumulator1.Add(accumulator.Buffer(), 0, 6);

		for (int i = 6; i < accumulator.Index(); ++i)
			AddEscapedData(accumulator1, accumulator.Buffer()[i]);


		return accumulator1.GetData();
	}


	// lrc over "length" bytes starting at "start"
	private static byte EvalueteLrcBuff(byte[] buff, int start, int length)
	{
		// Each step adds the next byte, then XORs the running sum with its 1-based step number,
		// e.g. 14 then 76 give (0+14)^1 = 15, then (15+76)^2 = 89. Bytes are sign-extended, but
		// only the low 8 bits are kept, and addition and XOR leave those independent of the sign.
		int lrcInt = 0;
		int idx = 0;
		for (idx = 0; idx < length; idx++)
			lrcInt = (lrcInt + buff[idx + start]) ^ (idx + 1);

		byte lrc = (byte)(lrcInt & 0xff);

		return lrc;
	}

	// inverts the byte and escapes control values with 0x10
	private static int AddEscapedData(ByteAccumulator accumulator, byte b)
	{
		// The test runs on the inverted value: a byte whose inverse is one of the nine listed
		// values is sent as 0x10 followed by that value plus 0x20, e.g. 0xEF inverts to 0x10 and
		// goes out as 0x10, 0x30. The return value is the number of bytes written.
		b = (byte)~b;
		if ((b == '\020') ||
			(b == '\f') ||
			(b == '\r') ||
			(b == '\030') ||
			(b == '\n') ||
			(b == '\016') ||
			(b == '\036') ||
			(b == '\033') ||
			(b == '\017'))
		{
			accumulator.Add((byte)'\020');

			b += 0x20;
			accumulator.Add(b);

			return 2;
		}

		accumulator.Add(b);
		return 1;
	}

	/**
	 * Escapes the bytes in order and returns the total written, which can be up to twice
	 * data.length.
	 */
	private static int AddEscapedData(ByteAccumulator accumulator, byte[] data)
	{
		int count = 0;
		for (int i = 0; i < data.length; ++i)
			count += AddEscapedData(accumulator, data[i]);

		return count;
	}

	/**
	 * Only pixels exactly equal to Color.WHITE become 0; any other colour, shade or alpha becomes
	 * 1, so a light grey pixel prints as 1.
	 */
	public static MatrixBit BitmapToMatrix(Bitmap bitmap)
	{
		MatrixBit output = new MatrixBit(bitmap.getWidth(), bitmap.getHeight());
		for (int y = 0; y < bitmap.getHeight(); ++y)
		{
			for (int x = 0; x < bitmap.getWidth(); ++x)
			{
				byte dot = (bitmap.getPixel(x, y) == Color.WHITE) ? (byte)0 : (byte)1;
				output.Set(x, y, dot);
			}
		}

		return output;
	}

	public static Bitmap MatrixToBitmap(MatrixBit input)
	{
		// RGB_565 suffices because only black and white are written, with 1 as black.
		Bitmap output = Bitmap.createBitmap(input.Width(), input.Height(), Bitmap.Config.RGB_565);
		for (int y = 0; y < output.getHeight(); ++y)
			for (int x = 0; x < output.getWidth(); ++x)
				output.setPixel(x, y, (input.Get(x, y) == 1) ? Color.BLACK : Color.WHITE);

		return output;
	}

	/**
	 * Scales one byte row horizontally: each input byte becomes expandFactor output bytes. Bit i
	 * moves to bits expandFactor*i through expandFactor*i+expandFactor-1 of a long, e.g. factor 2
	 * turns 0x81 into 0xC003. The 8 input bits times the factor must fit in 64 bits, hence the
	 * 1..8 range.
	 */
	private static void ExpandRow(byte[] inputRow, byte[] outputRow, int expandFactor)//expandFactor in [1 .. 8]
	{
		byte[] scratch = new byte[8];
		for (int rowIndex = 0; rowIndex < inputRow.length; ++rowIndex)
		{
			long inRowLong = Utilities.Unsigned2Long(inputRow[rowIndex]);
			long outLong = (long)0;

			// bit i is repeated at positions expandFactor * i .. expandFactor * i + expandFactor - 1
			for (int i = 0; i < 8; ++i)
				for (int p = 0; p < expandFactor; ++p)
					outLong |= ((inRowLong & (long)Math.pow((double)(long)2, (double)i)) << ((expandFactor - 1) * i) + p);

			// copy them to the output:
			SerializeData.LongSer(outLong, scratch, 0);
			// Output byte rowIndex*expandFactor+i takes scratch byte expandFactor-i-1, so scratch
			// is read from index expandFactor-1 down to 0. Positions past the end of outputRow are
			// skipped.
			for (int i = 0; i < expandFactor; ++i)
			{
				if (outputRow.length > rowIndex * expandFactor + i)
					outputRow[rowIndex * expandFactor + i] = scratch[expandFactor - i - 1];
			}
		}
	}

	/**
	 * Enlarges in both directions: each byte row is expanded once into scratchRow, then copied
	 * into expandFactor consecutive output rows. This overload relies on the caller for the 1..8
	 * range.
	 */
	public static MatrixBit MatrixExpand(MatrixBit input, int expandFactor)//expandFactor in [1 .. 8]
	{
		MatrixBit output = new MatrixBit(input.Width() * expandFactor, input.Height() * expandFactor);
		byte[] scratchRow = new byte[output.MatrixByteGet()[0].length];

		for (int rowIndex = 0; rowIndex < input.Height(); ++rowIndex)
		{
			ExpandRow(input.MatrixByteGet()[rowIndex], scratchRow, expandFactor);

			for (int i = 0; i < expandFactor; ++i)
			{
				Utilities.ArrayCopy(scratchRow, 0, output.MatrixByteGet()[rowIndex * expandFactor + i], 0, scratchRow.length);
			}
		}

		return output;
	}

	/**
	 * Returns the input array itself for factor 1 and null outside 1..8. The first row's byte
	 * length sets every row's width, so the input must be non-empty and rectangular.
	 */
	public static byte[][] MatrixExpand(byte[][] input, int expandFactor)//expandFactor in [1 .. 8]
	{
		if (expandFactor == 1)
			return input;

		if (expandFactor < 1 || expandFactor > 8)
			return null;

		// calculate output byte-size:
		int outputHeight = input.length * expandFactor;
		int outputWidth = input[0].length * expandFactor;

		byte[][] output = new byte[outputHeight][outputWidth];
		int outRowSize = input[0].length * expandFactor;
		byte[] scratchRow = new byte[outRowSize];

		for (int rowIndex = 0; rowIndex < input.length; ++rowIndex)
		{
			ExpandRow(input[rowIndex], scratchRow, expandFactor);

			for (int i = 0; i < expandFactor; ++i)
			{
				Utilities.ArrayCopy(scratchRow, 0, output[rowIndex * expandFactor + i], 0, outRowSize);
			}
		}

		return output;
	}

	/**
	 * Cuts the matrix into consecutive horizontal bands; when the height does not divide evenly,
	 * the first bands get one extra row each, e.g. height 10 into 3 parts gives 4, 3, 3. Parts are
	 * capped at the height. For at most one part or a height of 1, the input itself is returned in
	 * a one-element array.
	 */
	public static MatrixBit[] MatrixSplit(MatrixBit input, int numberOfParts)// the input is treated as consisting of byte-rows.
	{
		if ((numberOfParts <= 1) || (input.Height() <= 1))
			return new MatrixBit[] { input };

		if (numberOfParts > input.Height())// can't split to more splits than byte-rows
			numberOfParts = input.Height();

		MatrixBit[] output = new MatrixBit[numberOfParts];
		int splitLength = input.Height() / numberOfParts;
		int remainder = input.Height() % numberOfParts;
		int rowIndex = 0;

		for (int i = 0; i < numberOfParts; ++i)
		{
			//the first one(s) receive the remainder:
			int rows = splitLength + ((remainder > 0) ? 1 : 0);
			output[i] = new MatrixBit(input.Width(), rows);

			// set the rows:
			for (int line = 0; line < output[i].Height(); ++line)
				output[i].SetRow(line, input.GetRow(rowIndex + line));

			rowIndex += output[i].Height();
			// Once the extra rows run out, remainder turns zero or negative, which the > 0 test
			// reads as no extra row.
			--remainder;
		}

		return output;
	}

	public static MatrixBit MatrixAlignRight(MatrixBit input, int alignToSize)
	{
		return new MatrixBit(MatrixAlignRight(input.MatrixByteGet(), alignToSize));
	}

	/**
	 * Each output row is alignToSize bytes, with the input row copied to its right end and zero
	 * bytes to the left. alignToSize must be at least the input row length, and every row is taken
	 * to be as long as the first.
	 */
	public static byte[][] MatrixAlignRight(byte[][] input, int alignToSize)
	{
		int rows = input.length;
		int columns = alignToSize;

		byte[][] output = new byte[rows][columns];
		for (int i = 0; i < input.length; ++i)
		{
			Utilities.ArrayCopy(input[i], 0, output[i], columns - input[0].length, input[0].length);
		}

		return output;
	}

	public static MatrixBit MatrixAlignCenter(MatrixBit input, int alignToSize)
	{
		return new MatrixBit(MatrixAlignCenter(input.MatrixByteGet(), alignToSize));
	}

	/**
	 * Pads only on the left: the output is (alignToSize - w)/2 + w bytes wide for row width w,
	 * e.g. 36 and 20 give 28 bytes with the row at offset 8, so rows are not filled out to
	 * alignToSize.
	 */
	public static byte[][] MatrixAlignCenter(byte[][] input, int alignToSize)
	{
		int alignAt = (alignToSize - input[0].length) / 2 + input[0].length;
		int rows = input.length;

		byte[][] output = new byte[rows][alignAt];
		for (int i = 0; i < input.length; ++i)
		{
			Utilities.ArrayCopy(input[i], 0, output[i], alignAt - input[0].length, input[0].length);
		}

		return output;
	}

	public static MatrixBit MatrixInsertBlankLines(MatrixBit input, int lines)
	{
		return new MatrixBit(input.Width(), input.Height() + lines, MatrixInsertBlankLines(input.MatrixByteGet(), lines));
	}

	/**
	 * Prepends lines zero rows at the top, with the original rows following unchanged.
	 */
	public static byte[][] MatrixInsertBlankLines(byte[][] input, int lines)
	{
		int rows = input.length + lines;
		int columns = input[0].length;

		byte[][] output = new byte[rows][columns];

		for (int i = lines; i < output.length; ++i)
		{
			Utilities.ArrayCopy(input[i - lines], 0, output[i], 0, input[i - lines].length);
		}

		return output;
	}

	/**
	 * Repeats one byte row lines times, giving a band lines rows high.
	 */
	public static byte[][] MatrixExpandVertical(byte[] input, int lines)
	{
		byte[][] output = new byte[lines][input.length];

		for (int i = 0; i < lines; ++i)
		{
			Utilities.ArrayCopy(input, 0, output[i], 0, input.length);
		}

		return output;
	}

	public static byte[] MatrixToPrintableArray(MatrixBit input, RefShort realWidthInBits, RefShort realHeightInBits)
	{
		return MatrixToPrintableArray(input.MatrixByteGet(), realWidthInBits, realHeightInBits);
	}

	/**
	 * Concatenates the rows in order and reports the size in bits: the width as bytes per row
	 * times 8, so padding bits count, and the height as the row count, both cast to short.
	 */
	public static byte[] MatrixToPrintableArray(byte[][] input, RefShort realWidthInBits, RefShort realHeightInBits)
	{
		byte[] output = new byte[input.length * input[0].length];
		int startIndex = 0;
		for (int i = 0; i < input.length; ++i)
		{
			Utilities.ArrayCopy(input[i], 0, output, startIndex, input[i].length);
			startIndex += input[i].length;
		}

		realWidthInBits.V = (short)(input[0].length * 8);
		realHeightInBits.V = (short)input.length;

		return output;
	}

	/**
	 * Splits the image into bands of lineHeightInBits rows, each a separate GS v 0 raster command.
	 * Each command is 29, 'v', 0x30 and mode 0, then the width in whole bytes and the band height,
	 * each as low then high byte, then the band's pixel bytes. E.g. height 100 with bands of 24
	 * gives 5 commands, the last 4 rows high.
	 */
	public static List<byte[]> MatrixToEscPosCommand(MatrixBit input, int lineHeightInBits)
	{
		int sections = input.Height() / lineHeightInBits;
		if ((input.Height() % lineHeightInBits) != 0)
			++sections;

		List<byte[]> output = new ArrayList<>();
		ByteAccumulatorResizable accumulator = new ByteAccumulatorResizable();

		for (int i = 0; i < sections; ++i)
		{
			int currSectionSize = ((i == sections - 1) && ((input.Height() % lineHeightInBits) != 0)) ? (input.Height() % lineHeightInBits) : lineHeightInBits;

			accumulator.Reset();
			accumulator.Add((byte)29);
			accumulator.Add((byte)'v');
			accumulator.Add((byte)0x30);
			accumulator.Add((byte)0);

			accumulator.Add((byte)((input.Width() / 8) % 256));
			accumulator.Add((byte)((input.Width() / 8) / 256));

			accumulator.Add((byte)(currSectionSize % 256));
			accumulator.Add((byte)(currSectionSize / 256));

			accumulator.Add(input.MatrixToByteArray(lineHeightInBits * i, currSectionSize));
			output.add(accumulator.GetData());
		}

		return output;
	}

	/**
	 * The same raster command for the whole image at once, with the full height in the height
	 * bytes.
	 */
	public static byte[] MatrixToEscPosCommand(MatrixBit input)
	{
		ByteAccumulatorResizable accumulator = new ByteAccumulatorResizable();

		accumulator.Add((byte)29);
		accumulator.Add((byte)'v');
		accumulator.Add((byte)0x30);
		accumulator.Add((byte)0);

		accumulator.Add((byte)((input.Width() / 8) % 256));
		accumulator.Add((byte)((input.Width() / 8) / 256));

		accumulator.Add((byte)(input.Height() % 256));
		accumulator.Add((byte)(input.Height() / 256));

		accumulator.Add(input.MatrixToByteArray());

		return accumulator.GetData();
	}

	/**
	 * Encodes the text into a QR module grid with default settings, mapping each set module to 1;
	 * on an encoding failure it prints the stack trace and returns null.
	 */
	public static MatrixBit GenerateQR(String content)
	{
		BitMatrix result = null;

		try
		{
			result = FieldModulus.encode(content, null);
		}
		catch (QrEncodeException e)
		{

			e.printStackTrace();

			return null;
		}

		// rows holds the grid width and bounds x, not y.
		int rows = result.width;
		MatrixBit output = new MatrixBit(rows, result.height);

		for (int y = 0; y < output.Height(); ++y)
			for (int x = 0; x < rows; ++x)
				output.Set(x, y, (result.get(x, y) == true) ? (byte)1 : (byte)0);

		return output;
	}

	/**
	 * Same as the one-argument overload, but passes the requested error correction level as an
	 * encoding hint.
	 */
	public static MatrixBit GenerateQR(String content, QrErrorLevel level)
	{
		BitMatrix result = null;

		try
		{
			HashMap<QrEncodeHint, Object> hintMap = new HashMap<QrEncodeHint, Object>();

			hintMap.put(QrEncodeHint.ERROR_CORRECTION, level);

			result = FieldModulus.encode(content, hintMap);
		}
		catch (QrEncodeException e)
		{

			e.printStackTrace();

			return null;
		}

		int rows = result.width;
		MatrixBit output = new MatrixBit(rows, result.height);

		for (int y = 0; y < output.Height(); ++y)
			for (int x = 0; x < rows; ++x)
				output.Set(x, y, (result.get(x, y) == true) ? (byte)1 : (byte)0);

		return output;
	}
}
