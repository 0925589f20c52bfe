package galmerix.voicesearch.model;

/**
 * One phone number of a contact, with the contact's name.
 */
public class ContactModel {

    private String name;
    private String number;

    public ContactModel(String name, String number) {
        this.name = name;
        // Kept as read, surrounding spaces included, e.g. " 555 0102 ".
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
