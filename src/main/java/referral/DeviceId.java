/*
 * Mutable device id value with a flag telling whether it is real.
 */
package referral;

public class DeviceId {
    public boolean isReal;
    public String value;
}
