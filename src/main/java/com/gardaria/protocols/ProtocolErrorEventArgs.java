/*
 * Bundles an error's exception, description, sender and sender tag for
 * IProtocolErrorHandler.OnError and formats them in toString. The fields are set only by the
 * constructors and read through getters.
 */
package com.gardaria.protocols;

public class ProtocolErrorEventArgs {

	private Exception _protocolException;
	public Exception ProtocolExceptionGet() {
		return _protocolException;
	}


	private String _description;
	public String DescriptionGet() {
		return _description;
	}
	
	
	private Object _sender;
	public Object SenderGet() {
		return _sender;
	}


	/**
	 * Starts empty and is never null, since the four-argument constructor maps a null tag to
	 * empty; toString depends on that when it calls isEmpty.
	 */
	private String _senderTAG = "";
	public String SenderTAGGet() {
		return _senderTAG;
	}


	public ProtocolErrorEventArgs(Exception ProtocolExceptionP, String DescriptionP) {
		this._protocolException = ProtocolExceptionP;
		this._description = DescriptionP;
	}	
	
	
	public ProtocolErrorEventArgs(Exception ProtocolExceptionP, String DescriptionP, Object Sender) {
		this._protocolException = ProtocolExceptionP;
		this._description = DescriptionP;
		this._sender = Sender;
	}


	public ProtocolErrorEventArgs(Exception ProtocolExceptionP, String DescriptionP, Object Sender, String SenderTag) {
		this._protocolException = ProtocolExceptionP;
		this._description = DescriptionP;
		this._sender = Sender;
		this._senderTAG  = SenderTag != null ? SenderTag : "";
	}
	
	
	@Override
	public String toString() {
		// Absent parts are skipped: tag SERIAL, exception message timeout and description write
		// failed give "SERIAL: timeout - write failed", while a description alone yields just that
		// text.
		StringBuilder StringBuilderpri = new StringBuilder ();
		return StringBuilderpri.append(_senderTAG.isEmpty() ? "" : _senderTAG + ": ").append(_protocolException == null ? "" : _protocolException.getMessage() + " - ").append(_description == null ? "" : _description).toString();
	}
	
}
