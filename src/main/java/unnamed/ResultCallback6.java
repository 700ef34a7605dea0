package unnamed;

/**
 * Single-method callback that receives a FieldModulus.
 */
public interface ResultCallback6 {

    void onResult(FieldModulus modulus);

}
