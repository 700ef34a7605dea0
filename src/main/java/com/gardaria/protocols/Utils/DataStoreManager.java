/*
 * Gives blocking typed reads and writes over a Jetpack DataStore Preferences file through its
 * RxJava2 wrapper. Each read takes the first emitted snapshot and each write waits for the update
 * to finish, so both block the calling thread. Reads fall back to a default for each type, and
 * writes report failure as false.
 */
package com.gardaria.protocols.Utils;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava2.RxDataStore;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Map;

public class DataStoreManager {

    RxDataStore<Preferences> _dataStoreRX;

    public DataStoreManager(Context context, String name)
    {
        // The name selects the preferences file; DataStore allows one active instance per file in
        // a process, so only one manager per name should be live.
        _dataStoreRX =
                new RxPreferenceDataStoreBuilder(context, name).build();
    }

    public boolean ValueGetBoolean(String key)
    {
        boolean val = (Boolean) ValueGet(PreferencesKeys.booleanKey(key), false);
        return val;
    }

    public byte[] ValueGetByteArray(String key)
    {
        byte[] val =  ValueGet(PreferencesKeys.byteArrayKey(key), new byte[0]);
        return val;
    }

    public double ValueGetDouble(String key)
    {
        double val = (Double) ValueGet(PreferencesKeys.doubleKey(key),  Double.NaN);
        return val;
    }

    public int ValueGetInt(String key)
    {
        int val = (int) ValueGet(PreferencesKeys.intKey(key),  Integer.MIN_VALUE);
        return val;
    }

    public long ValueGetLong(String key)
    {
        long val = (long) ValueGet(PreferencesKeys.longKey(key),  Long.MIN_VALUE);
        return val;
    }


    public String ValueGetString(String key)
    {
        String val =  ValueGet(PreferencesKeys.stringKey(key), "");
        return val;
    }

    private <T> T ValueGet(Preferences.Key<T> key, T def)
    {
        
        // A missing key makes get return null, which RxJava2's map turns into an error, so an
        // absent key and a failed read both yield def. For example, ValueGetInt on an unknown key
        // returns Integer.MIN_VALUE, as does a stored Integer.MIN_VALUE.
        return (T) _dataStoreRX.data()
                .firstOrError()
                .map(pref -> GetPreference(key, pref))
                .onErrorReturnItem(def)
                .blockingGet();
    }

    private static Object GetPreference(Preferences.Key key, Preferences pref)
    {
        return pref.get(key);
    }

    public <T> boolean ValuePut(Preferences.Key<T> key, T value)
    {
        
        // The transform returns a mutable copy with the key set, which DataStore then writes.
        Single putOperation = _dataStoreRX.updateDataAsync(pref -> PutPreference(key, value, pref));

        // A failed update is replaced by pref_error, and the identity check below turns it into
        // false.
        Preferences res = (Preferences)putOperation.onErrorReturnItem(pref_error)
                .blockingGet();

        if(res == pref_error)
            return false;
       
        return true;
    }

    /**
     * Empty sentinel snapshot, only compared by reference to detect a failed write.
     */
    Preferences pref_error =  new Preferences() {
        
        @Override
        public <T> boolean contains(Key<T> key) {
            return false;
        }

        @Override
        
        public <T> T get(Key<T> key) {
            return null;
        }

        @Override
        
        public Map<Key<?>, Object> asMap() {
            return Collections.emptyMap();
        }
    };

    private static Single PutPreference(Preferences.Key key, Object val, Preferences pref)
    {



        // Snapshots are read-only, so the update works on a mutable copy.
        MutablePreferences mutablePreferences = pref.toMutablePreferences();
        mutablePreferences.set(key,val);

        return Single.just(mutablePreferences);

    }

    public boolean ValuePut(String key, int value)
    {
        return ValuePut(PreferencesKeys.intKey(key), value);
    }

    public boolean ValuePut(String key, boolean value)
    {
        return ValuePut(PreferencesKeys.booleanKey(key), value);
    }

    public boolean ValuePut(String key, long value)
    {
        return ValuePut(PreferencesKeys.longKey(key), value);
    }

    public boolean ValuePut(String key, double value)
    {
        return ValuePut(PreferencesKeys.doubleKey(key), value);
    }

    public boolean ValuePut(String key, byte[] value)
    {
        return ValuePut(PreferencesKeys.byteArrayKey(key), value);
    }

    public boolean ValuePut(String key, String value)
    {
        return ValuePut(PreferencesKeys.stringKey(key), value);
    }




}
