/*
 * Counts the outcomes of repeated operations. Each success or coded failure also raises a running
 * total, and failures are kept per code in an array sized at construction.
 */
package com.gardaria.protocols.Tools;

import com.gardaria.protocols.Utils.Utilities;

public class ErrorCounter
	{

		public int[] Errors()
			{
				return _err;
			}

		public int ErrorsTot()
			{
				int tot = 0;
				for(int ix = 0; ix < _err.length; ix++)
					tot += _err[ix];
				return tot;
			}

		/**
		 * Error codes passed to IncErr must lie in 0 to maxErrors-1; any other code throws an
		 * array index exception.
		 */
		public ErrorCounter(int maxErrors)
			{
				_err = new int[maxErrors];
			}

		public void IncErr(int errCode)
			{
				_err[errCode]++;
				_tot++;
			}

		public void IncOk()
			{
				_ok++;
				_tot++;
			}

		public int Ok()
			{
				return _ok;
			}

		public void Reset()
			{
				_tot = 0;
				_ok = 0;
				for(int ix = 0; ix < _err.length; ix++)
					_err[ix] = 0;
			}

		public int Total()
			{
				return _tot;
			}

		@Override
		public String toString()
			{
				return "Tot: " + _tot + " Ok: " + _ok + " Err: " + ErrorsTot() + " [" + Utilities.ArrayPrint(",", false, _err) + "]";
			}

		int _tot = 0;
		int _ok = 0;
		int[] _err;
	}
