/*
 * Drives a CAN device over ComTax2 messages: each send call builds a setup, filter, frame or
 * version-request message, hands it to the base class's send path, then reports whether the data
 * source's channel is open. Inbound messages registered in the known-type table come back through
 * shouldFireEvent and onFireEvent, where each message decides for itself whether to fire and then
 * calls CanGenericHReceivedFire or CanGenericVersionReceivedFire to fan out to the shared handler
 * list. Overloads without an interface argument fill in the default interface chosen at
 * construction. The static factories open the serial CAN port at 115200 and start it before
 * building the manager.
 */
package com.gardaria.can.Generic.Manager;

import android.content.Context;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.ComTax2ManagerBase;
import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager2;
import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.android.libutility.logging.Log;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.can.Generic.TimedRequest;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CanGenericManagerCt2 extends ComTax2ManagerBase 
implements IDataSourceContainer, ICanGenericManager{
	
	/**
	 * Default interface used by the short ICanGenericManager overloads; replaced by the
	 * constructor argument.
	 */
	CanInterfaceEnum _defCan = CanInterfaceEnum.CAN1;
	
	/**
	 * Copy-on-write so handlers can be added or removed while a dispatch is iterating; the message
	 * classes also read it directly to skip firing when it is empty.
	 */
	List<ICanGenericHandler> _evList = new CopyOnWriteArrayList<ICanGenericHandler>();
	
	/**
	 * Each handler runs in its own try block, so one handler's exception is printed and the
	 * remaining handlers still receive the data.
	 */
	public void CanGenericHReceivedFire(Object sender, ICanGenericDataReceived data) {
		for (ICanGenericHandler fwh : _evList) {
			try {
				fwh.OnCanDataReceived(sender, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void CanGenericHandlerAdd(ICanGenericHandler fwh) {
		_evList.add(fwh);
	}

	@Override
	public void CanGenericHandlerRemove(ICanGenericHandler fwh) {
		_evList.remove(fwh);
	}

	/**
	 * Only handlers that also implement ICanGenericHandlerCt2 receive version strings; plain
	 * ICanGenericHandler entries are passed over.
	 */
	public void CanGenericVersionReceivedFire(Object sender, String str) {
		for (ICanGenericHandler fwh : _evList)
			if (fwh instanceof ICanGenericHandlerCt2) {
				ICanGenericHandlerCt2 _fwh = (ICanGenericHandlerCt2)fwh;			
				try {
					_fwh.OnCanVersionReceived(sender, str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
	
	public CanGenericManagerCt2(ComTax2ProtocolManager2 protocolManager,
			CanInterfaceEnum defCan) {
		super(protocolManager, "CANGENMNG");
		_defCan = defCan;
		// Registers the inbound command codes against their classes; these two are the types here
		// that implement ICanGenericMessageCt2, which onFireEvent and shouldFireEvent cast to.
		_knownTypes.put(MsgCanMessageReceived.COMMAND, MsgCanMessageReceived.class);
		_knownTypes.put(MsgVersionReceived.COMMAND, MsgVersionReceived.class);
	}

    @Override
    public DestinationDevices getManagedDestination() {
        return DestinationDevices.CAN;
    }

	public static CanGenericManagerCt2 CreateManagerOnSerial(Context context) {
		// The data source is started before the manager is constructed; the two factories differ
		// only in the default interface they pass.
		SerialPortDataSource ds = new SerialPortDataSource(context, SerialPorts.CAN, 115200, false);
		ComTax2ProtocolManager2 dsm = new ComTax2ProtocolManager2(null, ds);
		ds.ProtocolStart();
		return new CanGenericManagerCt2(dsm, CanInterfaceEnum.CAN1);
	}

	public static CanGenericManagerCt2 CreateManagerOnSerial(Context context, CanInterfaceEnum defCan) {
		SerialPortDataSource ds = new SerialPortDataSource(context, SerialPorts.CAN, 115200, false);
		ComTax2ProtocolManager2 dsm = new ComTax2ProtocolManager2(null, ds);
		ds.ProtocolStart();
		return new CanGenericManagerCt2(dsm, defCan);
	}


	public IProtocolData DataSourceGet() {
		return ((ComTax2ProtocolManager2)(_ct2m)).DataSourceGet();
	}
	
	/**
	 * The message is handed off first, then the result is OK if the data source's channel is open
	 * and PROTOCOL_NOT_RUNNING otherwise; SendSetup, SendFilters, SendFiltersClear and
	 * SendVersionRequest follow the same pattern.
	 */
	public <T extends CanData> SendDataResult SendCanMessage(CanInterfaceEnum caninter, T... messages) {
		onSendComTax2Message(new MsgCanMessageSend(messages));
		if (DataSourceGet().ProtocolComChannelIsOpen())
			return SendDataResult.OK;
		return SendDataResult.PROTOCOL_NOT_RUNNING;
	}
	
	public SendDataResult SendSetup(CanGenericBaudEnum cgbe, boolean termResOn, CanInterfaceEnum caninter) {
		onSendComTax2Message(new MsgCanSetup(cgbe, termResOn));
		if (DataSourceGet().ProtocolComChannelIsOpen())
			return SendDataResult.OK;
		return SendDataResult.PROTOCOL_NOT_RUNNING;
	}

	public <T extends CanFilter> SendDataResult SendFilters (CanInterfaceEnum caninter, T... ffilters) {
		onSendComTax2Message(new MsgCanFilterSet(ffilters));
		if (DataSourceGet().ProtocolComChannelIsOpen())
			return SendDataResult.OK;
		return SendDataResult.PROTOCOL_NOT_RUNNING;
	}

	public SendDataResult SendFiltersClear(CanInterfaceEnum caninter) {
		onSendComTax2Message(new MsgCanFilterReset());
		if (DataSourceGet().ProtocolComChannelIsOpen())
			return SendDataResult.OK;
		return SendDataResult.PROTOCOL_NOT_RUNNING;
	}
	
	public <T extends CanData> SendDataResult SendTimedRequest(boolean add, CanInterfaceEnum caninter, TimedRequest<T>... aRequests) {
		// TODO

		return null;
	}
	
	public SendDataResult SendVersionRequest() {
		onSendComTax2Message(new MsgVersionAsk());
		if (DataSourceGet().ProtocolComChannelIsOpen())
			return SendDataResult.OK;
		return SendDataResult.PROTOCOL_NOT_RUNNING;
	}


    /**
     * The cast is unconditional, so every message reaching here must implement
     * ICanGenericMessageCt2 or a ClassCastException is thrown.
     */
    @Override
    public void onFireEvent(ComTax2Message msg) {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.i(TAG, "Firing event for ComTax2 msg " + msg.getClass().getSimpleName());
        }
        ((ICanGenericMessageCt2)msg).fire(this);
    }

    /**
     * Both inbound types here return false when no handler is registered, so payloads nobody will
     * read are not decoded or dispatched.
     */
    @Override
    public boolean shouldFireEvent(ComTax2Message msg) {
        return ((ICanGenericMessageCt2)msg).shouldFire(this);
    }

    /**
     * These overrides forward to the explicit-interface versions, supplying the default interface
     * from the constructor.
     */
    @Override
	public <T extends CanData> SendDataResult SendCanMessage(T... messages) {
		return SendCanMessage(_defCan, messages);
	}
	
	@Override
	public SendDataResult SendSetup(CanGenericBaudEnum cgbe, boolean termResOn) {
		return SendSetup(cgbe, termResOn, _defCan);
	}

	@Override
	public <T extends CanFilter> SendDataResult SendFilters(T... ffilters) {
		return SendFilters(_defCan, ffilters);
	}

	@Override
	public SendDataResult SendFiltersClear() {
		return SendFiltersClear(_defCan);
	}

	@Override
	public <T extends CanData> SendDataResult SendTimedRequest(boolean add, TimedRequest<T>... aRequests) {
		return SendTimedRequest(add, _defCan, aRequests);
	}


}
