package unnamed;

import java.util.ArrayList;

/**
 * A customer contact as the server sends it for the contact screen: name, company, address, note,
 * web site, and the phone numbers and mail addresses (contacts) the screen sorts by their form.
 */
public class ContactDetails {
    private static final String[] CONTACT_KEYS = {"Phone", "Phone2", "Mobile", "Fax", "Email"};

    public long id;
    public String name;
    public String firstName;
    public String lastName;
    public String company;
    public String street;
    public String city;
    public String note;
    public String website;
    public final ArrayList<String> contacts = new ArrayList<>();

    /** The "Contact" node of the answer; a null node leaves every field empty. */
    public ContactDetails(EventSource source) {
        final EventSource contact = source == null ? null : (source.getChild("Contact") != null ? source.getChild("Contact") : source);
        if (contact == null) {
            return;
        }
        id = contact.getLong("ContactID", 0L);
        firstName = contact.getString("FirstName", "");
        lastName = contact.getString("LastName", "");
        name = contact.getString("Name", (firstName + " " + lastName).trim());
        company = contact.getString("Company", "");
        street = contact.getString("Street", "");
        city = contact.getString("City", "");
        note = contact.getString("Note", "");
        website = contact.getString("Website", "");
        for (String key : CONTACT_KEYS) {
            final String value = contact.getString(key, null);
            if (value != null && !value.isEmpty()) {
                contacts.add(value);
            }
        }
    }
}
