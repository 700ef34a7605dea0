/*
 * Holds one ItemHolder reference, set at construction, and has no other behaviour.
 */
package unnamed;

public final class ViewHolderOwner {
    public final ItemHolder holder;

    public ViewHolderOwner(ItemHolder itemHolder) {
        this.holder = itemHolder;
    }
}
