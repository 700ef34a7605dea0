package unnamed;

/**
 * Single-instance element that serves as its own key.
 */
public final class ContextElement
  implements h20, i20
{
  public static final ContextElement INSTANCE = new ContextElement();
  
  @Override
  public final j20 g(i20 key)
  {
    // Removing its own key yields ni0.a. Any other key leaves this element in place.
    if (m11.e(this, key)) {
      return ni0.a;
    }
    return this;
  }
  
  @Override
  public final i20 getKey()
  {
    return this;
  }
  
  @Override
  public final Object m(Object initial, zq0 operation)
  {
    return operation.i(initial, this);
  }
  
  @Override
  public final j20 n(j20 context)
  {
    return cb1.e0(this, context);
  }
  
  @Override
  public final h20 p(i20 key)
  {
    if (m11.e(this, key)) {
      return this;
    }
    return null;
  }
}
