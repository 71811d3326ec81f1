package c.e.b.b;

/**
 * Stand-in for a client item of an outside library (not served under this name): it keeps the
 * client id it is given.
 */
public class c_2
{
    public final String clientId;

    public c_2(String clientId)
    {
        this.clientId = clientId;
    }
}
