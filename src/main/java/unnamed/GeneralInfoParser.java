/*
 * Builds a GeneralInfo from the already decoded fields array, trimming the text fields and reading
 * the hardware id only from frames of 115 bytes or more.
 */
package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.GeneralInfo;

public final class GeneralInfoParser extends AbstractTask
{
	public GeneralInfo info;

	@Override
	public final void parse()
	{
		info = new GeneralInfo();
		info.VehicleID = ((String) fields[0].payload).trim();
		info.DriverID = (int) fields[1].payload;
		// Status bytes 1 to 4 and 0xFF are kept, with 0xFF matched as the byte -1 and stored as
		// 255; any other byte becomes 0.
		switch ((byte) fields[2].payload) {
			case 1:
				info.TaximeterStatus = 1;
				break;
			case 2:
				info.TaximeterStatus = 2;
				break;
			case 3:
				info.TaximeterStatus = 3;
				break;
			case 4:
				info.TaximeterStatus = 4;
				break;
			case (byte) 0xFF:
				info.TaximeterStatus = 255;
				break;
			default:
				info.TaximeterStatus = 0;
				break;
		}
		info.FirmwareCountryName = ((String) fields[13].payload).trim();
		info.TariffsCrc = (int) fields[19].payload;
		info.FirmwareName = ((String) fields[24].payload).trim();

		// Only longer frames carry the hardware id field
		if (block.data.length >= 115) {
			info.HardwareID = (String) fields[25].payload;
		}
	}
}
