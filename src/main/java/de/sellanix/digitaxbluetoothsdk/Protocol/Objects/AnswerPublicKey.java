/*
 * Carries one byte array through a setter and getter; the reference is kept as given, so the
 * caller and this object share one array.
 */
package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class AnswerPublicKey
{
    private byte[]      timCardPublicKeyAnswer;

    public byte[]       getTimCardPublicKeyAnswer   ()                              { return timCardPublicKeyAnswer; }
    public void         setTimCardPublicKeyAnswer   (byte[] timCardPublicKeyAnswer) { this.timCardPublicKeyAnswer = timCardPublicKeyAnswer; }
}
