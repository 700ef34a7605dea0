/*
 * Splits a J1939 frame into header and body, each as bytes or hex text.
 */
package com.gardaria.can.Elm327Parser;

public interface IJ1939Data {

    byte[] HeaderBinaryGet();

    String HeaderGet();

    byte[] BodyBinaryGet();

    String BodyGet();

}
