/*
 * GPIO line handle returned by GpioManagerFactory.get for one pin: open and close, value,
 * direction string and active-low flag.
 */
package com.gardaria.android.libplatforms;

public interface GpioManagerInterface {
    int openGpio();

    void closeGpio();

    void writeGpio(int value);

    int readGpio();

    void setDirGpio(String value);

    String getDirGpio();

    void setActiveLow(int value);

    int getActiveLow();
}
