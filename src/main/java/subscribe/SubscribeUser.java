package subscribe;

/** A followed user of the contact lists. */
public class SubscribeUser {
}
