package com.gardaria.protocols.Utils;

import unnamed.Report;

/**
 * Bit matrix
 */
public class MatrixBit {

	/**
	 * bits[y] is row y and x/8 is the byte within it. Bit x = 0 is the high bit (0x80) of the
	 * row's first byte.
	 */
	int _width;
	int _height;
	private byte[][] bits;


	/**
	 * Set bit
	 * @param x positive index
	 * @param y positive index
	 * @param bit bit value, 0 clears the bit
	 */
	public void Set(int x, int y, byte bit){
		if (x < _width && y < _height && x >=0 && y >=0){
			// Example: for x = 10 the byte is 1 and the mask is 0x80 >> 2 = 0x20.
			if (bit!=0) bits[y][x/8] |= (0x80) >> x % 8;
			if (bit==0) bits[y][x/8] = (byte)((~((0x80) >> x % 8)) & bits[y][x/8]);			
		}else Report.logOutOfRange("Index out of range");
	}

	/** Get value
	 * @param x x
	 * @param y y
	 * @return bit value (0 or 1)
	 */
	public byte Get(int x, int y){
		byte ret=0;
		if (x < _width && y < _height && x >=0 && y >=0){
			// Uses the same bit order as Set. For x = 10 it shifts byte 1 right by 5 and masks
			// with 0x01.
			ret = (byte)((this.bits[y][x/8] >> (7 - x % 8)) & 0x01);
		}
		else Report.logOutOfRange("Index out of range");
		return ret;
	}

	/**
	 * The logical width in bits. It can be smaller than the bytes per row times 8.
	 */
	public int Width() {return _width;}
	/**
	 * Update matrix width with his phisical width
	 */
	public void WidthSetToPhysical() {_width = bits[0].length*8;}
	public int Height() {return _height;}
	/**
	 * Counts stored bytes, including the padding bits in the last byte of each row.
	 */
	public int SizeBytes(){return bits.length * bits[0].length;}
	public int Size()
	{
		return _width * _height;
	}


	public  byte[][] MatrixByteGet()
	{
		// Returns the backing array itself, so writes through it change the matrix.
		return bits;
	}
	/**
	 * Returns bitmatrix as a byte array
	 */
	public byte[] MatrixToByteArray()
	{		
		// Rows are laid out back to back. Example: 3 rows of 2 bytes give 6 bytes, and row 2
		// starts at offset 4.
		byte[] bytes = new byte[bits.length*bits[0].length]; 
		int baStep = bits[0].length;
		for (int r = 0;  r < bits.length; r++){
			Utilities.ArrayCopy(bits[r], 0, bytes, baStep * r, bits[0].length );  
		}
		return bytes;
	}

	/**
	 * Returns bitmatrix as a byte array
	 * @param from start row in bits
	 * @param rows number of row to coppy in returned array
	 */
	public byte[] MatrixToByteArray(int from, int rows)
	{ 
		// from + rows must not exceed the number of rows.
		byte[] bytes = new byte[bits[0].length * rows]; 
		for (int r = 0;  r < rows; r++){
			Utilities.ArrayCopy(bits[r + from], 0, bytes, bits[0].length * r, bits[0].length );  
		}
		return bytes;
	}
	
	/**
	 * Get a specific row data
	 */
	public byte[] GetRow(int row){  
		// Returns the row array itself, not a copy.
		return bits[row];   
	}
	/**
	 * Set row bits
	 */
	public void SetRow(int row, byte[] rowBits)
	{
		if (row < 0 || row > Height() - 1 || bits[row].length == rowBits.length){
			if ((row >= 0) && (row <= Height() - 1)) 
				Utilities.ArrayCopy(rowBits, 0, bits[row], 0, rowBits.length);
			else {
				Report.logInvalidArgument("invalid index, index out of range");
			}
		}
		else {
			Report.logInvalidArgument("Parameter data has an incorrect length");
		}
	}

	/**
	 * Create an instance
	 * @param xBits bits number for each row
	 * @param yRows rows number
	 */
	public MatrixBit(int xBits, int yRows)
	{
		_height = yRows;
		_width = xBits;
		// Bytes per row are rounded up. Example: 10 bits need 2 bytes.
		int ysize = xBits/8;
		if (xBits % 8 != 0) ysize++;
		bits = new byte[yRows][ysize];		
	}

	/**
	 * Create an instance and set bits
	 * @param b byte matrix to set 
	 */
	public MatrixBit(byte[][] b)
	{
		_height = b.length;
		_width = b[0].length * 8;
		// The array is kept as is, without a copy.
		bits = b;		
	}
	
	/**
	 * Create an instance and set bits
	 * @param xBits bits number for each row
	 * @param yRows rows number
	 * @param b byte matrix to set 
	 */
	public MatrixBit(int xBits, int yRows, byte[][] b)
	{
		_height = yRows;
		_width = xBits;
		// b is used as given. Its dimensions are not checked against xBits and yRows.
		bits = b;		
	}
}
