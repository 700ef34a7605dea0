package unnamed;

/** Told whether a purchase request went through. */
public interface PurchaseCallback {
    void apply(boolean success);
}
