/*
 * Replaces a block of 64-bit words with a value built from byte-indexed lookup tables, with
 * variant choosing the width: 8 words, 2 words, or 4 words for any other value. Each variant
 * starts from the table row for the block's highest byte, then walks the remaining bytes downward.
 * For each byte it shifts the accumulator left by 8 bits across its words, folds the byte pushed
 * out of the top word back into word 0, and XORs in the row for that byte. tables must be set
 * beforehand, with at least 256 rows of the matching width.
 */
package unnamed;

public final class TableTransform
{
	public final int variant;
	public long[][] tables;

	public TableTransform(int variant)
	{
		this.variant = variant;
	}

	public final void transformBlock(long[] block)
	{
		switch (variant)
		{
		case 0:
				long[] reg5 = new long[8];
	
				ByteTableOps.copy(tables[(int) (block[7] >>> 56) & 0xFF], reg5);
	
				for (int roundNum = 62; roundNum >= 0; --roundNum)
				{
					long v0 = reg5[0];
					long v1 = reg5[1];
					long v2 = reg5[2];
					long v3 = reg5[3];
					long v4 = reg5[4];
					long v5 = reg5[5];
					long v6 = reg5[6];
					long v7 = reg5[7];
	
					long hi = v7 >>> 56;
					reg5[0] = hi ^ (hi << 2) ^ (hi << 5) ^ (hi << 8) ^ (v0 << 8);
	
					reg5[1] = v1 << 8 | v0 >>> 56;
					reg5[2] = v2 << 8 | v1 >>> 56;
					reg5[3] = v3 << 8 | v2 >>> 56;
					reg5[4] = v4 << 8 | v3 >>> 56;
					reg5[5] = v5 << 8 | v4 >>> 56;
					reg5[6] = v6 << 8 | v5 >>> 56;
					reg5[7] = v7 << 8 | v6 >>> 56;
	
					// Byte roundNum sits in word roundNum/8 at bit offset 8*(roundNum%8); e.g.
					// roundNum 9 reads bits 8-15 of block[1].
					long[] table = tables[(int) (block[roundNum >>> 3] >>> ((roundNum & 7) << 3)) & 0xFF];
					ByteTableOps.xor(table, reg5, reg5);
				}
	
				ByteTableOps.copy(reg5, block);
				break;
		case 1:
				long[] p = new long[2];
				long accHigh = 0;
	
				long[] row = tables[(int) (block[1] >>> 56) & 0xFF];
	
				p[0] = row[0];
				p[1] = row[1];
	
				for (int k = 14; k >= 0; --k)
				{
					long low = p[0];
					long high = p[1];
	
					long mask = high >>> 56;
	
					p[0] = mask ^ (mask << 1) ^ (mask << 2) ^ (mask << 7) ^ (low << 8);
					accHigh = low >>> 56 | (high << 8);
					p[1] = accHigh;
	
					long[] sum = tables[(int) (block[k >>> 3] >>> ((k & 7) << 3)) & 0xFF];
					p[0] = sum[0] ^ p[0];
					p[1] = p[1] ^ sum[1];
				}
	
				block[0] = p[0];
				block[1] = p[1];
				break;
		default:
				long[] acc = new long[4];
	
				StringUtils.copy(tables[(int) (block[3] >>> 56) & 0xFF], acc);
	
				for (int idx = 30; idx >= 0; --idx)
				{
					long t0 = acc[0];
					long t1 = acc[1];
					long t2 = acc[2];
					long t3 = acc[3];
	
					long top = t3 >>> 56;
	
					acc[0] = top ^ (top << 10) ^ (top << 5) ^ (top << 2) ^ (t0 << 8);
					acc[1] = t1 << 8 | t0 >>> 56;
					acc[2] = t2 << 8 | t1 >>> 56;
					acc[3] = t3 << 8 | t2 >>> 56;
	
					StringUtils.xor(tables[(int) (block[idx >>> 3] >>> ((idx & 7) << 3)) & 0xFF], acc, acc);
				}
	
				StringUtils.copy(acc, block);
		}
	}
}
