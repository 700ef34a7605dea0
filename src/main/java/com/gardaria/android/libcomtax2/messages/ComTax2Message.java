/*
 * Holds one ComTax2 message: a command and sub-command byte, source and destination devices, an
 * optional raw body, an id and a list of body fields. Every constructor ends in the six-argument
 * one, which stores the values and then builds the field list from the body, so _body must already
 * be assigned when getMessageBodyDefinition runs. The Ct2... methods expose the same state through
 * IComTax2Message, and toString and getMessageName show the two command bytes as characters.
 */
package com.gardaria.android.libcomtax2.messages;

import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.protocols.ComTax2.IComTax2Message;
import com.gardaria.protocols.SerializeData;

public class ComTax2Message implements IComTax2Message {

    protected byte _command;
    protected byte _subCommand;
    protected DestinationDevices _destination;
    protected DestinationDevices _source;
    protected byte[] _body;

    /**
     * By default a single CT2ByteArray field that covers the whole body, built by the main
     * constructor; setBody and setFields do not update each other.
     */
    protected MessageField[] _fields;
    /**
     * Stays 0 unless setId is called or the copy constructor copies it from another message.
     */
    protected int _id;

    public String bodyToString() {
        // Bodies over 50 bytes show only their length; a 64-byte body gives " [64 bytes]". Shorter
        // bodies are shown in hex. A null body is shown as " []".
        if (_body == null) {
            return " []";
        }
        return _body.length > 50 ? String.format(" [%1$d bytes]", _body.length) : " [" + SerializeData.ToHexString(_body) + "]";
    }

    public byte[] getBody() {
        return _body;
    }

    public MessageField[] getFields() {
        return this._fields;
    }

    public int getId() {
        return this._id;
    }

    public byte getCommand() { return _command; }

    public byte getSubCommand() { return _subCommand; }

    public String getMessageName() {
        // Each byte is converted to a char with sign extension: command 0x53 and sub-command 0x54
        // give "ST", but 0x80 becomes U+FF80 rather than U+0080.
        char[] c = new char[] { (char)_command, (char)_subCommand };
        return new String(c);
    }

    /*** COMTAX2 INTERFACE IMPLEMENTATION ***/

    @Override
    public byte Ct2CommandGet() {
        return _command;
    }

    @Override
    public byte Ct2SubCommandGet() {
        return _subCommand;
    }

    @Override
    public byte[] Ct2BodyGet() {
        return _body;
    }

    @Override
    public String Ct2CommandStringGet() {
        return getMessageName();
    }

    @Override
    public byte[] Ct2CommandArrayGet() {
        // A new two-byte array is built on each call, so changing it does not affect the message.
        return new byte[] { _command, _subCommand };
    }

    @Override
    public short SourceIDGet() {
        // Precondition: _source is non-null; the same holds for _destination below.
        return _source.getValue();
    }

    @Override
    public short DestinationIDGet() {
        return _destination.getValue();
    }

    /*** COMTAX2 INTERFACE IMPLEMENTATION ***/

    public ComTax2Message(byte[] commandBytes, byte[] body, DestinationDevices source, DestinationDevices destination)
    {
        // commandBytes needs at least two bytes; any bytes after the first two are ignored.
        this(commandBytes[0], commandBytes[1], body, source, destination);
    }

    public ComTax2Message(String commandString, DestinationDevices source, DestinationDevices destination)
    {
        this(commandString, null, source, destination);
    }

    public ComTax2Message(String commandString,  byte[] body, DestinationDevices source, DestinationDevices destination) {
        // Only the low 8 bits of each of the first two characters are kept, so the string needs at
        // least two characters; "ST" gives command 0x53 and sub-command 0x54.
        this((byte)commandString.charAt(0), (byte)commandString.charAt(1), body, source, destination);
    }

    public ComTax2Message(byte command, byte subcommand, DestinationDevices source, DestinationDevices destination) {
        this(command, subcommand, null, source, destination);
    }

    public ComTax2Message(byte command, byte subcommand, byte[] body, DestinationDevices source, DestinationDevices destination) {
        // A null body counts as length 0, so the default field then holds an empty byte array.
        this(command, subcommand, body, (body == null) ? 0 : body.length, source, destination);
    }

    public ComTax2Message(byte command, byte subcommand,  int bodyLength, DestinationDevices source, DestinationDevices destination) {
        // With no body, the default field gets a zero-filled array of bodyLength bytes, e.g. 8
        // gives new byte[8]; a negative length makes the array allocation throw.
        this(command, subcommand, null, bodyLength, source, destination);
    }

    /**
     * The source message's body must be non-null, because its length is read directly; unmatched
     * source or destination ids become DestinationDevices.Unknown.
     */
    public ComTax2Message(IComTax2Message instance) {
        this(
                instance.Ct2CommandGet(),
                instance.Ct2SubCommandGet(),
                instance.Ct2BodyGet(),
                instance.Ct2BodyGet().length,
                DestinationDevices.getValue(instance.SourceIDGet()),
                DestinationDevices.getValue(instance.DestinationIDGet()));
    }

    public ComTax2Message(ComTax2Message instance) {
        this(instance._command, instance._subCommand, instance._body, instance._source, instance._destination);
        // _id is copied after delegating because no delegated constructor takes it; the copy keeps
        // a reference to the same body array rather than cloning it.
        this._id = instance._id;
    }

    public ComTax2Message(byte command, byte subcommand, byte[] body, int bodyLength, DestinationDevices source, DestinationDevices destination) {
        this._command = command;
        this._subCommand = subcommand;
        this._body = body;
        this._source = source;
        this._destination = destination;
        // Runs after _body is assigned because the body definition reads this._body; when body is
        // non-null its own length takes the place of bodyLength.
        this._fields =  getMessageBodyDefinition(bodyLength, body);
    }

    public DestinationDevices getDestination() {
        return this._destination;
    }

    public void setDestination(DestinationDevices destination) {
        this._destination = destination;
    }

    public DestinationDevices getSource() {
        return this._source;
    }

    public void setSource(DestinationDevices source) {
        this._source = source;
    }

    public MessageField[] getMessageBodyDefinition(int bodyLength, byte[] body) {
        // bodyLength is used only when body is null; otherwise the length comes from this._body,
        // which the main constructor has already set to body.
        return getMessageBodyDefinition(body != null ? this._body.length : bodyLength);
    }

    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The field shares this._body when there is one, so later changes to the body array show
        // up in the field value.
        return new MessageField[] { new MessageField<byte[]>(FieldType.CT2ByteArray,bodyLength,this._body == null ? new byte[bodyLength] : this._body) };
    }

    public String getDescription()
    {
        // onGetMessageDescription is public and not final, so a subclass can override it to change
        // this text.
        return onGetMessageDescription();
    }

    public String onGetMessageDescription() {
        return "Generic ComTax2 message";
    }

    @Override
    public String toString() {
        // %c prints each command byte as a character and the enums print their names, giving e.g.
        // "ST PC -> TAX" followed by the body text.
        return String.format("%1$c%2$c %3$s -> %4$s %5$s",
                _command,
                _subCommand,
                _source.toString(),
                _destination.toString(),
                bodyToString());
    }

    public static boolean is(byte message, int value) {
        // True only when every bit of value is set in the unsigned byte: 0x85 with value 0x05 is
        // true, with 0x06 it is false; a value with bits above 0xFF can never match.
        return ((message & 0xFF) & value) == value ;
    }

    public void setCommand(byte _command) {
        this._command = _command;
    }

    public void setSubCommand(byte _subCommand) {
        this._subCommand = _subCommand;
    }

    public void setBody(byte[] _body) {
        // This does not rebuild _fields, so call setFields as well if the field list has to follow
        // the new body.
        this._body = _body;
    }

    public void setFields(MessageField[] _fields) {
        this._fields = _fields;
    }

    public void setId(int _id) {
        this._id = _id;
    }
}
