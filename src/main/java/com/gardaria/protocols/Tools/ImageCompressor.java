/*
 * Run-length encodes bitmaps into records of a colour index and a repeat count, and decodes them
 * back into RGB_565 bitmaps. Compress reduces each pixel to 16-bit 565 form and looks it up in a
 * ColorTable that persists across frames and grows as new colours appear. GetTable serialises that
 * table as two bytes per entry, and Decompress needs those bytes to turn indices back into
 * colours. The table also counts, per entry, how many frames have ended without using it, so stale
 * colours can be pruned.
 */
package com.gardaria.protocols.Tools;

import android.graphics.Bitmap;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulatorResizable;
import com.gardaria.protocols.Utils.LinkedList;
import com.gardaria.protocols.Utils.LinkedListElement;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

/*
 * Data Format RLE
 * XXXXXXXX  YYYYYYYY  ZZZZZZZZ
 *
 * Z+1 Rep
 *
 * if x & 0x80 then
 *		short ColorIdx = (short)((((int)X & 0x7F) << 8) | Y)
 *	else
 *		byte ColorIdx = X
 *		move Y
 *
 */
public class ImageCompressor
	{

		/**
		 * Indices up to 127 take one byte with the high bit clear. Larger indices take two bytes,
		 * with the high byte flagged by 0x80; for example 300 becomes 0x81 then 0x2C.
		 */
		private void InsertColorIdx(int colorIdx)
			{
				if(colorIdx <= 127)
					_acc.Add((byte)(colorIdx & 0x7F));
				else
					{
						byte b1 = (byte)((colorIdx / 256) | 0x80);
						byte b2 = (byte)(colorIdx % 256);
						_acc.Add(b1);
						_acc.Add(b2);
					}

			}

		/**
		 * newColors is set when any run added a table entry, which means the data from GetTable
		 * has grown since the last frame.
		 */
		public byte[] Compress(Bitmap bmp, final RefBoolean newColors)
			{
				RefBoolean newCol = new RefBoolean(false);
				newColors.V = false;
				_acc.Reset();
				// Change to 888

				if(_pixels != null)
					{
						// The pixel buffer is reused between calls and is reallocated only when
						// the pixel count changes.
						if(_pixels.length != bmp.getHeight() * bmp.getWidth())
							_pixels = new int[bmp.getHeight() * bmp.getWidth()];
					}
				else
					_pixels = new int[bmp.getHeight() * bmp.getWidth()];
				bmp.getPixels(_pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
				int act = _pixels[0];
				int cnt = 1;
				// The first pixel already opens the current run
				for(int ix = 1; ix < _pixels.length; ix++)
					{
						// A run closes on a colour change or at 256 pixels, because the count byte
						// stores cnt-1 in the range 0 to 255.
						if(act != _pixels[ix] || cnt == 256)
							{
								// Runs are split on the full 888 value, so two neighbouring pixels
								// that reduce to the same 565 colour still produce two records
								// with the same index.
								int idx = _ct.GetColor(ConvertRgb888To565(act), newCol);
								InsertColorIdx(idx);
								newColors.V |= newCol.V;
								_acc.Add((byte)((cnt - 1) & 0x00FF));
								cnt = 1;
								act = _pixels[ix];
							}
						else
							cnt++;
					}
				// Write the last run
				int lastIdx = _ct.GetColor(ConvertRgb888To565(act), newCol);
				InsertColorIdx(lastIdx);
				newColors.V |= newCol.V;
				_acc.Add((byte)((cnt - 1) & 0x00FF));
				// Entries not looked up during this frame have their unused-frame count raised.
				_ct.FrameEnded();
				return _acc.GetData();
			}

		public Bitmap Decompress(int width, int height, byte[] imgData, byte[] colorTable)
			{
				Bitmap bmpOut = null;
				int[] pixels = new int[width * height];
				int colorIdx = 0;
				int pos = 0;
				for(int ix = 0; ix < imgData.length; ix++)
					{
						byte x = imgData[ix];
						if((x & 0x80) == 0)
							{
								// For a one-byte index, ix now points at the count byte.
								ix++;
								colorIdx = x;
							}
						else
							{
								// Extended Index
								colorIdx = (x & 0x7F) << 8;
								ix++;
								if(ix >= imgData.length)
									break;
								colorIdx |= imgData[ix] & 0xFF;
								ix++;
							}
						// Decoding stops on truncated data, or on an index whose two table bytes
						// lie past the table's end; any pixels not yet written stay 0.
						if(ix >= imgData.length || colorIdx * 2 + 1 >= colorTable.length)
							break;
						int color = ConvertRgb565To888(SerializeData.ShortDeSer(colorTable, colorIdx * 2));
						int cnt = Utilities.Unsigned2Int(imgData[ix]);
						// Each record writes cnt+1 pixels, clipped at the end of the buffer.
						for(int ix1 = 0; ix1 < (cnt + 1) && pos < pixels.length; ix1++)
							{
								pixels[pos++] = color;
							}
					}

				bmpOut = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
				return bmpOut;
			}

		public byte[] GetTable()
			{
				return _ct.GetTableData();
			}

		public Bitmap NewBitmap(int width, int height)
			{
				return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			}

		ColorTable _ct = new ColorTable();
		ByteAccumulatorResizable _acc = new ByteAccumulatorResizable(327679);
		int[] _pixels;

		/**
		 * Each field is widened to 8 bits with rounding. For example, a 5-bit value of 31 gives
		 * (31*527+23)>>6 = 255, and a 6-bit value of 63 gives 255. The low 5 bits go to the low
		 * byte, and full alpha is added.
		 */
		static public int ConvertRgb565To888(int rgb)
			{
				int r5 = (rgb & 0x001f);
				int g6 = (rgb>>5) & 0x003f;
				int b5 = (rgb>>11) & 0x1f;

				int r = (r5 * 527 + 23) >> 6;
				int g = (g6 * 259 + 33) >> 6;
				int b = (b5 * 527 + 23) >> 6;

				int ret = (255 << 24) | (b << 16) | (g << 8) | r;
				return ret;
			}

		/**
		 * This mirrors ConvertRgb565To888: the top 5 bits of the low byte go to bits 0 to 4, the
		 * top 6 bits of the middle byte to bits 5 to 10, and the top 5 bits of the third byte to
		 * bits 11 to 15. Alpha is dropped.
		 */
		static public int ConvertRgb888To565(int rgb)
			{
				int ret = (rgb & 0x000000F8) >> 3; // Blue
				ret |= (rgb & 0x0000FC00) >> 5; // Green
				ret |= (rgb & 0x00F80000) >> 8; // RED
				return ret;

			}

		/**
		 * An entry's position in the list is its colour index, so removing or reordering entries
		 * changes the meaning of indices already sent.
		 */
		public class ColorTable
			{

				private ColorTable()
					{
					}

				public void Clear()
					{
						_list.Clear();
					}

				/*
				 * Clear All Colors not used in {cntFrames} Frames
				 */
				public void ClearNotUsed(final int cntFrames)
					{
						// Pruning happens only once the table exceeds 127 entries, which is the
						// point where some indices need two bytes.
						if(_list.Count() > 127)
							_list.Remove((col) -> col.cntNot >= cntFrames);
					}

				/*
				 * Joka Telaio Terminato
				 */
				public void FrameEnded()
					{
						// incFrm marks entries used in the frame just ended; it is cleared here so
						// the next frame starts unmarked.
						_list.PerformOperation((itm) -> {
							if(!itm.incFrm)
								itm.cntNot++;
							itm.incFrm = false;
						});
					}

				/**
				 * The search is linear, and the index is the entry's position. A missing colour is
				 * appended, so its index equals the previous entry count.
				 */
				public int GetColor(int color, RefBoolean newCol)
					{
						int id = 0;
						newCol.V = false;
						LinkedListElement current = _list.First();
						ColorTableItem currentItem;

						synchronized(_list)
							{
								while(current != null)
									{
										currentItem = (ColorTableItem)current.Value;
										if(currentItem.Color == color)
											{
												((ColorTableItem)current.Value).cnt++;
												((ColorTableItem)current.Value).incFrm = true;
												return id;
											}
										id++;
										current = current.Next();
									}
								// Come Here if Not Found
								newCol.V = true;
								_list.LastAdd(new ColorTableItem(color));
								return id;
							}
					}

				/**
				 * Each entry is written as two bytes in list order, which matches the colorIdx*2
				 * offset that Decompress reads.
				 */
				public byte[] GetTableData()
					{
						final byte[] col = new byte[_list.Count() * 2];
						final RefInt idx = new RefInt(0);
						idx.V = 0;
						_list.PerformOperation((actItm) -> {
							SerializeData.ShortSer((short)(actItm.Color & 0x0000FFFF), col, idx.V);
							idx.V += 2;
						});
						return col;
					}

				/**
				 * Sorts by use count in ascending order, which renumbers the indices.
				 */
				public void Sort()
					{
						_list.Sort((itm1, itm2) -> {
							if(itm1.cnt > itm2.cnt)
								return 1;
							else if(itm1.cnt < itm2.cnt)
								return -1;
							else
								return 0;
						});
					}

				LinkedList<ColorTableItem> _list = new LinkedList<ColorTableItem>();

			}

		/**
		 * cnt counts lookups, cntNot counts consecutive ended frames without a lookup, and incFrm
		 * records use within the current frame.
		 */
		public class ColorTableItem
			{
				public ColorTableItem(int col)
					{
						Color = col;
						cnt = 1;
						incFrm = true;
					}
				int Color;
				int cnt;
				int cntNot; // Count of frames NOT used
				boolean incFrm;
			}
	}
