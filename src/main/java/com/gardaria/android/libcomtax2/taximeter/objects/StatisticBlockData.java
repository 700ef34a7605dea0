/*
 * Holds a decoded statistic block: a version, a flag byte, a block index and two arrays of memory
 * elements, each pairing a 16-bit memory ID with a long value. MemoryIDEnum maps IDs to named
 * constants grouped in ranges: amounts below 300, counts, distances and times from 300 to 347, and
 * per-tariff units, distances and waiting times from 400. MemoryElementGet searches the money
 * array first and then the other one, so an ID present in both resolves to the money entry.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;
import com.gardaria.protocols.Utils.Utilities;

public class StatisticBlockData {
	
	/**
	 * Codes are grouped in ranges with gaps; for example, 22 to 39 and 107 to 119 have no
	 * constant.
	 */
	public enum MemoryIDEnum {
		Unknown((short)0),
		AmountTotal((short)1),
		AmountFare((short)2),
		AmountTripStart((short)3),
		AmountUnit((short)4),
		AmountExtras((short)5),
		AmountVAT((short)6),
		AmountWaiting((short)7),
		AmountDistance((short)8),
		AmountCreditCard((short)9),
		AmountTip((short)10),
		AmountExtra1((short)11),
		AmountExtra2((short)12),
		AmountExtra3((short)13),
		AmountExtra4((short)14),
		AmountExtra5AndMore((short)15),
		AmountExtrasAutomatic((short)16),
		AmountExtrasProgressive((short)17),
		AmountExtrasSerial((short)18),
		AmountCreditCardFee((short)19),
		AmountDiscount((short)20),
		AmountForDistance((short)21),
		/**
		 * Uses the same code 21 as AmountForDistance; Value(short) stops at the earlier constant,
		 * so decoding 21 gives AmountForDistance.
		 */
		AmountMESTotal((short)21),
		AmountCustom1((short)40),
		AmountCustom2((short)41),
		AmountCustom3((short)42),
		AmountCustom4((short)43),
		AmountCustom5((short)44),
		AmountCustom6((short)45),
		AmountCustom7((short)46),
		AmountCustom8((short)47),
		
		/**
		 * Tariff n has its amount at 99 + n, its waiting amount at 119 + n and its distance amount
		 * at 139 + n; for example, tariff 3 distance is 142.
		 */
		AmountTariff1((short)100),
		AmountTariff2((short)101),
		AmountTariff3((short)102),
		AmountTariff4((short)103),
		AmountTariff5((short)104),
		AmountTariff6((short)105),
		AmountTariff7((short)106),
		AmountTariff1Waiting((short)120),
		AmountTariff2Waiting((short)121),
		AmountTariff3Waiting((short)122),
		AmountTariff4Waiting((short)123),
		AmountTariff5Waiting((short)124),
		AmountTariff6Waiting((short)125),
		AmountTariff7Waiting((short)126),
			
		AmountTariff1Distance((short)140),
		AmountTariff2Distance((short)141),
		AmountTariff3Distance((short)142),
		AmountTariff4Distance((short)143),
		AmountTariff5Distance((short)144),
		AmountTariff6Distance((short)145),
		AmountTariff7Distance((short)146),
			
		/**
		 * AmountMESn has code 199 + n, covering 200 to 247.
		 */
		AmountMES1((short)200),
		AmountMES2((short)201),
		AmountMES3((short)202),
		AmountMES4((short)203),
		AmountMES5((short)204),
		AmountMES6((short)205),
		AmountMES7((short)206),
		AmountMES8((short)207),
		AmountMES9((short)208),
		AmountMES10((short)209),
		AmountMES11((short)210),
		AmountMES12((short)211),
		AmountMES13((short)212),
		AmountMES14((short)213),
		AmountMES15((short)214),
		AmountMES16((short)215),
		AmountMES17((short)216),
		AmountMES18((short)217),
		AmountMES19((short)218),
		AmountMES20((short)219),
		AmountMES21((short)220),
		AmountMES22((short)221),
		AmountMES23((short)222),
		AmountMES24((short)223),
		AmountMES25((short)224),
		AmountMES26((short)225),
		AmountMES27((short)226),
		AmountMES28((short)227),
		AmountMES29((short)228),
		AmountMES30((short)229),
		AmountMES31((short)230),
		AmountMES32((short)231),
		AmountMES33((short)232),
		AmountMES34((short)233),
		AmountMES35((short)234),
		AmountMES36((short)235),
		AmountMES37((short)236),
		AmountMES38((short)237),
		AmountMES39((short)238),
		AmountMES40((short)239),
		AmountMES41((short)240),
		AmountMES42((short)241),
		AmountMES43((short)242),
		AmountMES44((short)243),
		AmountMES45((short)244),
		AmountMES46((short)245),
		AmountMES47((short)246),
		AmountMES48((short)247),
		
		/**
		 * Codes 300 to 323 are counts, distances and times with no per-tariff split.
		 */
		NumberOfTrips((short)300),
		NumberOfUnits((short)301),
		DistanceTotal((short)302),
		DistanceForHireOnCall((short)303),
		DistanceForHire((short)304),
		DistanceService((short)305),
		DistanceServicePaid((short)306),
		DistanceHiredOverThresholdSpeed((short)307),
		DistanceStopped((short)308),
		DistanceStoppedOverThresholdSpeed((short)309),
		DistanceBlackTrip((short)310),
		DistanceOverSpeed((short)311),
		DistanceShiftClosed((short)312),
		
		TimeTotal((short)313),
		TimeForHireMoving((short)314),
		TimeNotForHireMoving((short)315),
		TimeForHire((short)316),
		ServiceTime((short)317),
		TimeServicePaid((short)318),
		TimeHiredUnderThresholdSpeed((short)319),
		TimeHiredNotMoving((short)320),
		TimeStopped((short)321),
		TimeStoppedOverThresholdSpeed((short)322),
		TimeServiceOverThresholdSpeed((short)323),
		
		CustomMemory1((short)340),
		CustomMemory2((short)341),
		CustomMemory3((short)342),
		CustomMemory4((short)343),
		CustomMemory5((short)344),
		CustomMemory6((short)345),
		CustomMemory7((short)346),
		CustomMemory8((short)347),
		/**
		 * Per-tariff groups of seven follow: units from 400, service distance from 420 and waiting
		 * time from 440.
		 */
		UnitsTariff1((short)400),
		UnitsTariff2((short)401),
		UnitsTariff3((short)402),
		UnitsTariff4((short)403),
		UnitsTariff5((short)404),
		UnitsTariff6((short)405),
		UnitsTariff7((short)406),
			
		DistanceTariff1Service((short)420),
		DistanceTariff2Service((short)421),
		DistanceTariff3Service((short)422),
		DistanceTariff4Service((short)423),
		DistanceTariff5Service((short)424),
		DistanceTariff6Service((short)425),
		DistanceTariff7Service((short)426),
			
			
		TimeTariff1Waiting((short)440),
		TimeTariff2Waiting((short)441),
		TimeTariff3Waiting((short)442),
		TimeTariff4Waiting((short)443),
		TimeTariff5Waiting((short)444),
		TimeTariff6Waiting((short)445),
		TimeTariff7Waiting((short)446);
		
		
		private short _value;
		
		private MemoryIDEnum(short value) {
			_value = value;
		}

		public short Value() {
			return _value;
		}
		
		/**
		 * Scans the constants in declaration order; a code with no constant, such as 22, yields
		 * Unknown (code 0) rather than null.
		 */
		public static MemoryIDEnum Value(short value) {
			for(MemoryIDEnum item : MemoryIDEnum.values()) {
				if(item.Value() == value) {
					return item;
				}
			}
			
			return MemoryIDEnum.Unknown;
		}
	}
	
	/**
	 * Being a non-static inner class, each instance needs an enclosing StatisticBlockData.
	 */
	public class MemoryElement {
		public MemoryIDEnum MemoryID;
		public long Value;
		
		public MemoryElement(short memoryID, int value) {
			// An unassigned ID becomes Unknown, so the raw code is not kept.
			MemoryID = MemoryIDEnum.Value(memoryID);
			Value = Utilities.Unsigned2Long(value);
		}
	}
	
	public byte Version;
	
	public FlagContainerByte Flags;
	
	public byte BlockIndex;
	
	/**
	 * Both arrays stay null until they are assigned, and MemoryElementGet needs both of them set.
	 */
	public MemoryElement[] MoneyMemories;
	
	public MemoryElement[] OtherMemories;
	
	/**
	 * Returns the first element whose ID matches, or null if neither array has it; a null array
	 * throws NullPointerException. Passing Unknown matches any element whose code had no constant.
	 */
	public MemoryElement MemoryElementGet(MemoryIDEnum memoryID) {
		for(int i = 0; i < MoneyMemories.length; i++) {
			MemoryElement element = MoneyMemories[i];
			
			// Enum constants are singletons, so an identity comparison is enough.
			if(element.MemoryID == memoryID) {
				return element;
			}
		}
		
		for(int i = 0; i < OtherMemories.length; i++) {
			MemoryElement element = OtherMemories[i];
			
			if(element.MemoryID == memoryID) {
				return element;
			}
		}
		
		return null;
	}
}
