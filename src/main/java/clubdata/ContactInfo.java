package clubdata;

/** A row of the contact list. */
public class ContactInfo {
}
