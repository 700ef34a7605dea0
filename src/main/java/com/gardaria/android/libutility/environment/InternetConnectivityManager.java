/*
 * Nests a Thread subclass in the manager; its private constructor and run method have empty
 * bodies.
 */
package com.gardaria.android.libutility.environment;

public class InternetConnectivityManager {

    public class InternetConnectivityManagerThread extends Thread {

        private InternetConnectivityManagerThread() {
        }

        @Override
        public void run() {
        }
    }
}
