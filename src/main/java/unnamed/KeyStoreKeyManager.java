/*
 * Supplies TLS key material from one KeyStore by delegating to the X509 key manager that a
 * KeyManagerFactory builds from that store and password. When the delegate returns null for the
 * client alias, certificate chain or private key, the KeyStore is read directly. The server-alias
 * methods and getClientAliases only forward. Every method uses the delegate, and a failed setup
 * throws from the constructor, so no instance exists without one.
 */
package unnamed;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

public final class KeyStoreKeyManager implements X509KeyManager {
    public X509KeyManager delegate;
    public final KeyStore keyStore;
    public final String password;

    public KeyStoreKeyManager(KeyStore keyStore, String password) {
        this.password = password;
        this.keyStore = keyStore;
        try {
            KeyManagerFactory factory = KeyManagerFactory.getInstance("X509");
            // A null password throws here and is reported below as a setup failure.
            factory.init(keyStore, password.toCharArray());
            // Only the first key manager is kept. A failed cast to X509KeyManager is a
            // RuntimeException, so it is wrapped like any other setup error.
            this.delegate = (X509KeyManager) factory.getKeyManagers()[0];
            return;
        } catch (Exception ex) {
            throw new IllegalStateException("Key manager setup failed", ex);
        }
    }

    @Override
    public final String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        String alias = delegate.chooseClientAlias(keyTypes, issuers, socket);

        if (alias == null) {
            try {
                // Falls back to the first alias the store lists, without checking it against
                // keyTypes or issuers. An empty store throws NoSuchElementException, which leaves
                // the alias null.
                alias = (String) keyStore.aliases().nextElement();
            } catch (Exception ex) {
                // no alias available, stays null
            }
        }

        return alias;
    }

    @Override
    public final String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return delegate.chooseServerAlias(keyType, issuers, socket);
    }

    @Override
    public final String[] getClientAliases(String keyType, Principal[] issuers) {
        return delegate.getClientAliases(keyType, issuers);
    }

    @Override
    public final X509Certificate[] getCertificateChain(String alias) {
        X509Certificate[] chain = delegate.getCertificateChain(alias);

        if (chain == null) {
            try {
                // getCertificate returns null for an unknown alias, and then the chain stays null.
                X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                if (certificate != null) {
                    // The fallback chain holds only the single certificate stored under the alias.
                    chain = new X509Certificate[]{certificate};
                }
            } catch (Exception ex) {
                // no certificate available, stays null
            }

            if (chain != null && chain.length > 0) {
                // every entry is dereferenced
                for (int i = 0; i < chain.length; i++) {
                    chain[i].toString();
                }
            }
        }

        return chain;
    }

    @Override
    public final PrivateKey getPrivateKey(String alias) {
        PrivateKey key = delegate.getPrivateKey(alias);

        if (key == null) {
            try {
                // Reuses the store password as the key password, so a key protected by another
                // password yields null.
                key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
            } catch (Exception ex) {
                // no key available, stays null
            }
        }

        return key;
    }

    @Override
    public final String[] getServerAliases(String keyType, Principal[] issuers) {
        return delegate.getServerAliases(keyType, issuers);
    }
}
