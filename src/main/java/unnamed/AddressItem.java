package unnamed;

/**
 * One result of the address search: the address's id and its text, as the search returns them.
 */
public final class AddressItem {
    public String id;
    public String text;

    public AddressItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public final String toString() {
        return text;
    }
}
