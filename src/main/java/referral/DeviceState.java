/*
 * Mutable pair of an override id string and an integer mode.
 */
package referral;

public class DeviceState {
    public String overrideId;
    public int mode;
}
