/*
 * Holds four byte arrays (seed, key, iv, tag) together with a key parameter set. Each array goes
 * through ActionDispatcher2.cloneBytes when it is stored and again when its getter returns it.
 */
package unnamed;

public final class KeyMaterial extends AsymmetricKeyBase {
  /**
   * These fields are public, so code can read them directly and bypass the cloneBytes call made by
   * the getters.
   */
  public final byte[] seed;
  public final byte[] key;
  public final byte[] iv;
  public final byte[] tag;

  public KeyMaterial(KeyParameterSet parameters, byte[] seed, byte[] key,
      byte[] iv, byte[] tag) {
    super(true, parameters);
    this.seed = ActionDispatcher2.cloneBytes(seed);
    this.key = ActionDispatcher2.cloneBytes(key);
    this.iv = ActionDispatcher2.cloneBytes(iv);
    this.tag = ActionDispatcher2.cloneBytes(tag);
  }

  public final byte[] getSeed() {
    return ActionDispatcher2.cloneBytes(this.seed);
  }

  public final byte[] getTag() {
    return ActionDispatcher2.cloneBytes(this.tag);
  }

  public final byte[] getKey() {
    return ActionDispatcher2.cloneBytes(this.key);
  }

  public final byte[] getIv() {
    return ActionDispatcher2.cloneBytes(this.iv);
  }
}
