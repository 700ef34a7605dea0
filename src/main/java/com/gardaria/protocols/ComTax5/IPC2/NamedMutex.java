/*
 * A named mutex that passes its name to the inherited Init and keeps it for Name().
 */
package com.gardaria.protocols.ComTax5.IPC2;

class NamedMutex extends NamedMutexBase {
    private String _name;

    public NamedMutex(String name) {
        super();
        Init(name);
        _name = name;
    }

    public String Name() {
        return _name;
    }
}
