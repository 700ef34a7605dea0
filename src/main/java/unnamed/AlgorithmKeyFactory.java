/*
 * A key factory for the Dilithium key family. It rebuilds BcPrivateKey and BcPublicKey objects
 * from parsed key info and exports them as PKCS#8 or X.509 key specs. generatePrivate and
 * generatePublic parse the structure, cast the result to the Dilithium key type, and set the
 * algorithm name by passing the parameter set's name through Base643.normalize. The no-argument
 * constructor hands the six identifiers in supportedOids to the base class, and the other
 * constructor hands over a single identifier. engineTranslateKey lets through only the two Bc key
 * types.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

public class AlgorithmKeyFactory extends BaseKeyFactory {

  public AlgorithmKeyFactory(ObjectIdentifier algo) {
    super(algo);
  }

  /**
   * Private keys export only to PKCS8EncodedKeySpec and public keys only to X509EncodedKeySpec.
   * The check needs cls to be that class or a subclass, so a request for a general type such as
   * KeySpec.class ends in the unknown-specification exception.
   */
  @Override
  public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
    BcPrivateKey bcPrivateKey;
    BcPublicKey bcPublicKey;
    if (key instanceof BcPrivateKey) {
      bcPrivateKey = (BcPrivateKey) key;
      if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls))
        return new PKCS8EncodedKeySpec(bcPrivateKey.getEncoded());
    } else {
      if (!(key instanceof BcPublicKey)) {
        throw new InvalidKeySpecException(
            "Unsupported key type: " + String.valueOf(key.getClass()) + ".");
      }
      bcPublicKey = (BcPublicKey) key;
      if (X509EncodedKeySpec.class.isAssignableFrom(cls))
        return new X509EncodedKeySpec(bcPublicKey.getEncoded());
    }
    // Reached when the key type matched but the requested spec class did not.
    throw new InvalidKeySpecException(
        Asn1Set.concat("Unknown key specification: ", cls, "."));
  }

  /**
   * Filled once in the static block below and passed to the base class by the no-argument
   * constructor.
   */
  public static final HashSet supportedOids;

  static {
    HashSet oids = new HashSet<>();
    supportedOids = oids;
    oids.add(Oids.dilithium2);
    oids.add(Oids.dilithium3);
    oids.add(Oids.dilithium5);
    oids.add(Oids.dilithium2Aes);
    oids.add(Oids.dilithium3Aes);
    oids.add(Oids.dilithium5Aes);
  }

  public AlgorithmKeyFactory() {
    super(supportedOids);
  }

  /**
   * Returns the same instance for either Bc key type. Any other key goes to ExceptionUtils.fail.
   */
  @Override
  public final Key engineTranslateKey(Key keyIn) {
    if (keyIn instanceof BcPrivateKey) {
      return keyIn;
    } else if (keyIn instanceof BcPublicKey) {
      return keyIn;
    } else {
      ExceptionUtils.fail("Unsupported key type");
      return null;
    }
  }

  @Override
  public final PrivateKey generatePrivate(PrivateKeyInfo privKeyInfo) throws IOException {
    BcPrivateKey bcPrivateKey = new BcPrivateKey();
    // The cast throws ClassCastException if the parser yields any key type other than
    // DilithiumPrivateKey.
    DilithiumPrivateKey privateKey = (DilithiumPrivateKey) PrivateKeyParser.parse(privKeyInfo);
    // Only the private key carries the attributes over from the key info.
    bcPrivateKey.attributes = privKeyInfo.attributes;
    bcPrivateKey.params = privateKey;
    bcPrivateKey.algorithm = Base643.normalize(((DilithiumParameters) privateKey.parameters).name);
    return bcPrivateKey;
  }

  @Override
  public final PublicKey generatePublic(PublicKeyInfo info) {
    BcPublicKey bcPublicKey = new BcPublicKey();
    DilithiumPublicKey pubKey = (DilithiumPublicKey) PublicKeyParser.parse(info);
    bcPublicKey.params = pubKey;
    bcPublicKey.algorithm = Base643.normalize(((DilithiumParameters) pubKey.parameters).name);
    return bcPublicKey;
  }
}
