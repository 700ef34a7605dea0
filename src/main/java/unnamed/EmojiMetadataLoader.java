/*
 * Callback that receives a single FieldModulus result.
 */
package unnamed;

public interface EmojiMetadataLoader {

    void onResult(FieldModulus modulus);

}
