package unnamed;

public final class KeyMaterial extends AsymmetricKeyBase {
  public final byte[] seed;
  public final byte[] key;
  public final byte[] iv;
  public final byte[] tag;

  /**
   * Arrays are positional as seed, key, iv, tag. All are byte[], so swapped arguments still
   * compile.
   */
  public KeyMaterial(KeyParameterSet parameters, byte[] bytes, byte[] bytes2,
      byte[] bytes3, byte[] bytes4) {
    super(true, parameters);
    this.seed = ActionDispatcher2.cloneBytes(bytes);
    this.key = ActionDispatcher2.cloneBytes(bytes2);
    this.iv = ActionDispatcher2.cloneBytes(bytes3);
    this.tag = ActionDispatcher2.cloneBytes(bytes4);
  }

  /**
   * Getters return cloneBytes of the field, yet the fields themselves are public.
   */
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
